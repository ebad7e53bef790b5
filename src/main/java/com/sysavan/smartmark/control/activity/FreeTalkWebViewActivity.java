/*
 * Shows a free-talk marking report in the inherited web view, with the layout chosen by the
 * FREE_TALK_STATE passed in the extras. MARKING and FAIL hide the progress, colour the top bar and
 * show their own status layout; FAIL and SUCCESS also show an edit icon. The right button restarts
 * FreeTalkActivity for the same question id and name. Back first walks the web history; once none
 * is left, it finishes this screen together with every open FreeTalkActivity and
 * QuestionDetailActivity. The my-test button clears the stack back to MainActivity's homework tab.
 */
package com.sysavan.smartmark.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.common.Keys;
import com.sysavan.smartmark.control.SMApp;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.control.fragment.HomeWorkTabFragment;

import java.util.List;

public class FreeTalkWebViewActivity extends WebViewActivity {

    public enum FREE_TALK_STATE {
        MARKING, FAIL, SUCCESS;
    }

    private WebView mWebView;
    private String id, questionName;
    /**
     * Stays MARKING only when the intent has no extras; otherwise it is replaced by whatever the
     * extras hold.
     */
    private FREE_TALK_STATE state = FREE_TALK_STATE.MARKING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_writing_mark_report);
        setRightImageBtn1Visible(true);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("QUESTION_ID");
            questionName = extras.getString("QUESTION_NAME");
            state = (FREE_TALK_STATE) extras.get("FREE_TALK_STATE");
        }
        mWebView = getWebView();
        Button btnGoToMyTest = (Button) findViewById(R.id.goto_mytest_btn);
        btnGoToMyTest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToMyTestFragment();
            }
        });

        RelativeLayout topbar = (RelativeLayout) findViewById(R.id.base_webview_topbar);
        // SUCCESS never calls hideProgress, so the inherited progress stays until the base class
        // clears it, presumably when the page loads.
        switch (state) {
            case MARKING:
                hideProgress();
                topbar.setBackgroundResource(R.color.greenStyle2);
                RelativeLayout markingLayout = (RelativeLayout) findViewById(R.id.layout_marking);
                markingLayout.setVisibility(View.VISIBLE);
                break;
            case FAIL:
                hideProgress();
                setRightButtonRes(R.drawable.icon_edit_freetalk);
                topbar.setBackgroundResource(R.color.greenStyle2);
                RelativeLayout failLayout = (RelativeLayout) findViewById(R.id.layout_marking_fail);
                failLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                setRightButtonRes(R.drawable.icon_edit_freetalk);
                break;
        }

    }

    @Override
    protected void onClickRight() {
        Intents.startFreeTalkActivity(this, id, questionName);
    }

    @Override
    protected void onClickBack() {
        if (mWebView == null) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishAndGoBack();
        }
    }

    /**
     * Unlike goToMyTestFragment, this loop covers every entry in the list, including the last, and
     * finishes only the task and question-detail screens, so activities of other types stay open.
     */
    private void finishAndGoBack() {
        List<Activity> activityList = SMApp.getInstance().getActivityList();
        for (int i = activityList.size() - 1; i >= 0; i--) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (mWebView == null) {
            finish();
        } else {
            // Only Back with web history is consumed here. Otherwise Back finishes this screen and
            // its chain, and false is returned. Other keys go to the default handler.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            finishAndGoBack();
        }
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.sm_activity_free_talk_web_view;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    /**
     * Same stack walk as in FreeTalkActivity: the last list entry is skipped and every other
     * non-MainActivity is finished. The lowest-indexed MainActivity is switched to the homework
     * tab and the cache flags are reset; this screen then finishes.
     */
    private void goToMyTestFragment() {
        MainActivity tempActivity = null;

        List<Activity> activityList = SMApp.getInstance().getActivityList();
        for (int i = activityList.size() - 2; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof MainActivity) {
                tempActivity = (MainActivity) activity;
            } else {
                activity.finish();
            }
        }

        if (tempActivity != null) {
            tempActivity.GoToPager(1, 1,
                    HomeWorkTabFragment.Type.HOMEWORK, null);
            Keys.Cache.CHOOSE_QUESTION_BACK = -1;
            Keys.Cache.IS_CHOOSE_QUESTION = false;
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
