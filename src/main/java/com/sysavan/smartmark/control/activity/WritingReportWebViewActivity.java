/*
 * Shows a writing mark report in a web view with the top bar hidden, taking the question id and
 * name from the intent extras. The right button reopens the writing mark screen for that same
 * question. The on-screen back button and the hardware back key both step back through web history
 * first. Once the history is at its start, finishAndGoBack closes every WritingMarkActivity and
 * QuestionDetailActivity in the app's activity list, sets two shared cache flags and finishes this
 * screen.
 */
package com.sysavan.smartmark.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.Intents;
import com.sysavan.smartmark.common.Keys;
import com.sysavan.smartmark.control.SMApp;
import com.sysavan.smartmark.control.base.BaseFragment;

import java.util.List;

public class WritingReportWebViewActivity extends WebViewActivity {

    ImageButton baseBackBtn;
    ImageButton baseRightImageBtn1;
    private WebView mWebView;
    private String id;
    private String questionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_writing_mark_report);
        hideTopBar();
        setRightButtonRes(R.drawable.icon_re_writing);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, id and questionName stay null and are passed on as null by
            // onClickRight.
            id = bundle.getString("QUESTION_ID");
            questionName = bundle.getString("QUESTION_NAME");
        }

        mWebView = getWebView();

        mWebView.setVerticalScrollBarEnabled(false);

    }

    @Override
    protected void onClickBack() {
        if (mWebView == null) { // 容错处理
            finish();
        } else if (mWebView.canGoBack()) { // 后退web
            mWebView.goBack();
        } else { // web已经后退到头了，那么就返回acitivty级别的后退
            finishAndGoBack();
        }
    }

    private void finishAndGoBack() {
        List<Activity> activityList = SMApp.getInstance().getActivityList();
        // Walks the app's activity list from newest to oldest and finishes each matching screen;
        // this activity is finished last.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof WritingMarkActivity) {
                activity.finish();
            }
            if (activity instanceof QuestionDetailActivity) {
                activity.finish();
            }
        }
        // These static flags are set before finishing so that later screens read the updated
        // values.
        Keys.Cache.IS_CHOOSE_QUESTION = false;
        Keys.Cache.CHOOSE_QUESTION_BACK = 1;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebView == null) { // 对于mWebView非空判断，避免空指针异常
            // With no web view, any key finishes the screen and still returns false.
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            // 后退web
            mWebView.goBack();
            // Returning true consumes the back key, so the activity stays open while the web view
            // steps back.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) { // 已经后退到头了，那么退出acitivty
            finishAndGoBack();
        }
        return false;
    }

    @Override
    protected void onClickRight() {
        super.onClickRight();
        // Reuses the id and name read in onCreate, so the new writing screen opens for the same
        // question.
        Intents.startWritingMarkActivity(this, id, questionName);

    }

    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected int getContentView() {
        return super.getContentView();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
