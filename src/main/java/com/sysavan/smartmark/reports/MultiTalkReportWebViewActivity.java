/*
 * Shows a multi-role talk report in the shared web view screen, with the report theme colour and
 * no vertical scroll bar. Question, refer and student ids come from the launch extras. They feed
 * the two screens it can open: the role chooser from the top-right button, and the answer history
 * when the page navigates to a to-multi-detail url. Leaving, by the back button or a
 * return-app-list url, finishes every question detail screen in the app's activity list before
 * closing.
 */
package com.sysavan.smartmark.reports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.widget.ProgressWebView;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.EmptyUtils;
import unnamed.HomeWorkSubmitDialog;
import unnamed.IntentNavigator;
import kotlin.text.StringsKt;

public final class MultiTalkReportWebViewActivity extends WebViewActivity {

    public String questionId;
    public String referId;
    public String studentId;

    @Override
    public void onRetry() {

    }

    @Override
    public void onPageLoaded() {
        super.onPageLoaded();
        // The base class has just made the share button visible, so this either swaps in the
        // do-again icon or hides the button, depending on canShowShare.
        if (HomeWorkSubmitDialog.canShowShare(referId, questionId)) {
            setShareBackground(R.drawable.icon_do_again);
        } else {
            setShareVisibility(View.GONE);
        }
    }

    @Override
    public void onBackAction() {
        // Only QuestionDetailActivity instances are finished, walking the list from its end to its
        // start.
        List<Activity> activityList = SMApp.getInstance().getActivities();

        int activitySize = activityList.size();
        for (int i = activitySize - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof QuestionDetailActivity) {
                activity.finish();
            }
        }

        ActivityRouter.clearStack(4
                , 2
                , 1
                , 3
        );
        finish();
    }

    @Override
    public void onDetailClick() {
        // The base onDetailClick is empty; the role chooser opens with the same question and refer
        // ids.
        super.onDetailClick();
        IntentNavigator.openChooseMultiRoles(this, questionId, referId);
    }

    @Override
    public boolean handleUrl(WebView view, String url) {
        if (EmptyUtils.isEmptyString(url)) {
            return false;
        }


        // Matches are case-sensitive, and return-app-list is tested first, so a url containing
        // both keywords only goes back.
        if (StringsKt.contains(url, "return-app-list", false)) {
            onBackAction();
            return true;
        }

        if (StringsKt.contains(url, "to-multi-detail", false)) {
            IntentNavigator.openMultiTalkAnswerHistory(this, questionId, referId, studentId);
            return true;
        }

        return false;
    }

    @Override
    public void onExtrasReceived(Bundle extras) {
        super.onExtrasReceived(extras);
        // Each id is null when there are no extras or the key is missing.
        questionId = extras != null ? extras.getString("QUESTION_ID") : null;
        referId = extras != null ? extras.getString("REFER_ID", null) : null;
        studentId = extras != null ? extras.getString("STUDENT_ID", null) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because the base onCreate builds the views and tints
        // the progress bar, splash and reveal views with this colour.
        setThemeColor(R.color.report_theme);
        super.onCreate(savedInstanceState);
        ProgressWebView progressWebView = getWebView();
        if (progressWebView != null) {
            progressWebView.setVerticalScrollBarEnabled(false);
        }
    }

    @Override
    public int getStatusBarMode() {
        return -1;
    }
}
