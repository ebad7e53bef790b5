/*
 * Shows a writing report in a web view and decides how leaving it works. Extras supply the
 * question id, refer id, question name and an optional theme color before the page loads. Once the
 * page loads, the share button becomes a rewrite button when HomeWorkSubmitDialog.isSameQuestion
 * accepts the refer and question ids, and is hidden otherwise. Back presses and page links
 * containing "return-app-list" both go through onBackAction, which can also close the marking and
 * question screens behind this one.
 */
package com.sysavan.smartmark.reports;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.question.activity.QuestionDetailActivity;
import com.sysavan.smartmark.writting.activity.WritingMarkActivity;

import java.util.List;

import unnamed.EmptyUtils;
import unnamed.HomeWorkSubmitDialog;
import unnamed.IntentNavigator;

public class WritingReportWebViewActivity extends WebViewActivity {
    public int themeColorId = 0;
    public WebView webView3;
    public String questionId;
    public String referId;
    public String questionName;

    @Override
    public int getStatusBarMode() {
        return -1;
    }

    @Override
    public void onPageLoaded() {
        super.onPageLoaded();
        if (HomeWorkSubmitDialog.isSameQuestion(referId, questionId))
            setShareBackground(R.drawable.btn_rewrite);
        else {
            setShareVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onBackAction() {
        // webView3 is only set in onCreate from getWebView; while it is still null only this
        // screen is finished, otherwise the WritingMarkActivity and QuestionDetailActivity screens
        // are closed too.
        if (webView3 == null) {
            finish();
        } else {
            finishMarkingActivities();
        }
    }

    @Override
    public void onDetailClick() {
        super.onDetailClick();
        IntentNavigator.openWritingMarkWithName(this, questionId, referId, questionName);

    }

    /**
     * 结束批改的相关Activity
     */
    public final void finishMarkingActivities() {
        final List<Activity> activities = SMApp.getInstance().getActivities();
        // Walks the app's activity list from the last index down to 0 and finishes only the two
        // marking-related types; any other activity stays open.
        for (int i = (activities.size() - 1); i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof WritingMarkActivity) {
                activity.finish();
            }
            if (activity instanceof QuestionDetailActivity) {
                activity.finish();
            }
        }
        finish();

    }

    @Override
    public void onExtrasReceived(Bundle bundle) {
        super.onExtrasReceived(bundle);
        if (bundle != null) {
            questionId = bundle.getString("QUESTION_ID");
            referId = bundle.getString("REFER_ID", null);
            questionName = bundle.getString("QUESTION_NAME");
            themeColorId = bundle.getInt("THEME_COLOR_ID", 0);
        }
        // A theme color of 0 is also the default when the extra is missing, so in that case the
        // parent's color is left unchanged.
        if (themeColorId != 0) {
            setThemeColor(themeColorId);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView3 = getWebView();
        webView3.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleUrl(WebView view, String url) {
        // Returns true to mark the URL as handled here; a null, empty or other URL returns false.
        if (!EmptyUtils.isEmptyString(url) && url.contains("return-app-list")) {
            onBackAction();
            return true;
        }
        return false;
    }
}
