/*
 * Shows a free-talk report page in the shared web view screen and shapes its header by the
 * FreeTalkState passed in the launch extras. onExtrasReceived fills questionId, referId,
 * questionName and state, and onCreate reads those fields to choose the title, top bar colour and
 * which of the marking or fail panels to show. Leaving goes one of two ways. The back button, the
 * system back key and a page url containing return-app-list finish the free-talk and question
 * detail screens. goBackToListBtn finishes every tracked screen except MainActivity.
 */
package com.sysavan.smartmark.reports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.MainActivity;
import com.sysavan.smartmark.common.widget.ProgressWebView;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;
import com.sysavan.smartmark.speaking.activity.FreeTalkActivity;
import com.sysavan.smartmark.user.utils.AccountManager;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.EmptyUtils;
import unnamed.HomeWorkSubmitDialog;
import unnamed.IntentNavigator;
import unnamed.ReportHelper;
import unnamed.TextMeasure;

public class FreeTalkWebViewActivity extends WebViewActivity {

    /**
     * The report's phase. MARKING and FAIL each reveal their own panel in onCreate, while SUCCESS
     * only affects the share button once the page has loaded.
     */
    public enum FreeTalkState {
        MARKING, FAIL, SUCCESS
    }

    public String questionId;
    public String referId;
    public String questionName;
    /**
     * Starts as MARKING, but onExtrasReceived overwrites it from the FREE_TALK_STATE extra
     * whenever extras are present.
     */
    public FreeTalkState state = FreeTalkState.MARKING;
    /**
     * Copy of the base web view taken in onCreate; onBackAction checks it for null to choose
     * between a plain finish and finishToTalkList.
     */
    public ProgressWebView webView2;
    public Unbinder unbinder;
    public Button goBackToListBtn;
    public RelativeLayout markingRelativeLayout;

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_free_talk_web_view;
    }

    @Override
    public void onPageLoaded() {
        super.onPageLoaded();
        // Only a successful report adjusts the share button here. This runs after the base class
        // made the button visible, so canShowShare either swaps in the do-again icon or hides the
        // button again.
        if (state == FreeTalkState.SUCCESS) {
            if (HomeWorkSubmitDialog.canShowShare(referId, questionId)) {
                setShareBackground(R.drawable.icon_do_again);
            } else {
                setShareVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onBackAction() {
        // webView2 is null only if onCreate stored no web view; the screen then just closes
        // itself.
        if (webView2 == null) {
            finish();
        } else {
            finishToTalkList();
        }
    }

    @Override
    public void onDetailClick() {
        // The top-right button reopens the free-talk question with the same question and refer
        // ids, passing null as the last argument.
        IntentNavigator.openFreeTalk(this, questionId, referId, null);
    }

    /**
     * Walks the app's tracked activities from the end of the list to the start and finishes every
     * FreeTalkActivity and QuestionDetailActivity it meets, not just the nearest one. It then
     * closes itself. With an empty list it only finishes this activity.
     */
    public final void finishToTalkList() {
        List<Activity> activityList = SMApp.getInstance().getActivities();

        int activitySize = activityList.size();
        for (int i = activitySize - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof FreeTalkActivity) {
                activity.finish();
            }
            if (activity instanceof QuestionDetailActivity) {
                activity.finish();
            }
        }
        finish();
    }

    public final void finishToMainActivity() {
        List<Activity> activityList = SMApp.getInstance().getActivities();

        // starts below the current activity, which finishes itself at the end
        int activitySize = activityList.size();
        // With three tracked activities the loop visits indices 1 and 0 only; index 2 is this one,
        // which finish() closes below.
        for (int i = activitySize - 2; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }

        ActivityRouter.clearStack(4
                , 2
                , 1
                , 3
        );

        // A missing refer id gives 1 and any refer id gives 0. The same null test picks the
        // practice or homework label for goBackToListBtn in onCreate.
        ReportHelper.markReferState(referId == null ? 1 : 0);

        finish();
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        if (extras != null) {
            questionId = extras.getString("QUESTION_ID");
            // REFER_ID defaults to null and QUESTION_NAME to "2" when the key is absent.
            referId = extras.getString("REFER_ID", null);
            questionName = extras.getString("QUESTION_NAME", "2");
            // Bundle.get returns Object, so the value is cast on the assumption that the extra
            // holds a FreeTalkState.
            state = (FreeTalkState) extras.get("FREE_TALK_STATE");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate so the layout is already inflated; goBackToListBtn,
        // the panels and the title used below are null before this line.
        unbinder = ButterKnife.bind(this);

        webView2 = getWebView();

        // Teachers never see the back-to-list button. For everyone else its label depends on
        // whether a refer id was passed.
        if(AccountManager.isTeacher()) {
            goBackToListBtn.setVisibility(View.GONE);
        } else {
            goBackToListBtn.setVisibility(View.VISIBLE);
            goBackToListBtn.setText(TextMeasure.getStringRes(referId == null ? R.string.go_back_practice : R.string.go_back_homework));
        }
        // SUCCESS leaves both panels as the layout declares them; its share button is handled in
        // onPageLoaded instead.
        switch (state) {
            case MARKING:
                titleTv.setText(questionName);
                topbar.setBackgroundResource(R.color.report_theme);
                markingRelativeLayout.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                break;
            case FAIL:
                titleTv.setText(questionName);
                if (HomeWorkSubmitDialog.canShowShare(referId, questionId)) {
                    setShareBackground(R.drawable.icon_do_again);
                    setShareVisibility(View.VISIBLE);
                }

                topbar.setBackgroundResource(R.color.report_theme);
                failRelativeLayout.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the button's click listener; a second unbind would
        // throw from the binding class.
        unbinder.unbind();
        ActivityRouter.clearCache(new int[]{5});
    }


    @Override
    public boolean handleUrl(WebView view, String url) {
        // A null or empty url is never handled here. Any url containing return-app-list follows
        // the back-button path and is consumed by returning true.
        if (!EmptyUtils.isEmptyString(url) && url.contains("return-app-list")) {
            onBackAction();
            return true;
        }
        return false;
    }

    public RelativeLayout topbar;
    public RelativeLayout failRelativeLayout;
    public TextView titleTv;

    public ImageButton backBtn;

    /**
     * The view binding calls this on goBackToListBtn clicks, so that button leads to
     * finishToMainActivity rather than onBackAction.
     */
    public void onClick() {
        finishToMainActivity();
    }
}
