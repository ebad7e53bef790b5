/*
 * Shows a speaking-mark report in the shared web view screen, with the speaking report theme
 * colour and no vertical scroll bar. Going back, by the back button or a page url containing
 * return-app-list, finishes the speaking mark list and question detail screens in the app's
 * activity list before closing.
 */
package com.sysavan.smartmark.reports;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;
import com.sysavan.smartmark.speaking.activity.SpeakingMarkListActivity;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.EmptyUtils;

public class SpeakingMarkReportWebViewActivity extends WebViewActivity {
    @Override
    public void onRetry() {

    }

    @Override
    public void onBackAction() {
        List<Activity> activityList = SMApp.getInstance().getActivities();

        int activitySize = activityList.size();
        // Walks from the end of the list to the start and finishes every matching instance, not
        // only the nearest.
        for (int i = activitySize - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof SpeakingMarkListActivity) {
                activity.finish();
            }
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
    public boolean handleUrl(WebView view, String url) {
        if (!EmptyUtils.isEmptyString(url) && url.contains("return-app-list")) {
            onBackAction();
            return true;
        }

        return false;
    }

    @Override
    public int getStatusBarMode() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base views are tinted with the speaking colour.
        setThemeColor(R.color.speaking_report_theme);
        super.onCreate(savedInstanceState);
        // The web view is found in the base onCreate, so it is available here.
        getWebView().setVerticalScrollBarEnabled(false);
    }
}
