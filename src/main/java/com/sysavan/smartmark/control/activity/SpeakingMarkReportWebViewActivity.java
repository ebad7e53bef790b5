/*
 * Shows a grading report in a web view without the top bar, where back first steps through the
 * page history. Once no history is left, both back paths finish every open
 * SpeakingMarkListActivity and QuestionDetailActivity in the app's activity list. They then set
 * two flags in Keys.Cache and close this screen.
 */
package com.sysavan.smartmark.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.sysavan.smartmark.common.Keys;
import com.sysavan.smartmark.control.SMApp;
import com.sysavan.smartmark.control.base.BaseFragment;

import java.util.List;

public class SpeakingMarkReportWebViewActivity extends WebViewActivity {

    ImageButton baseBackBtn;
    ImageButton baseRightImageBtn1;

    private WebView mWebView;
    private String questionName, id;
    @Override
    protected BaseFragment getFirstFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTopBar();
        mWebView = getWebView();
        mWebView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onClickBack() {
        // A missing web view just closes this screen; otherwise web history is used up before the
        // flow is left.
        if(mWebView == null){
            finish();
        }else if (mWebView.canGoBack()) {
            mWebView.goBack();
        }else{
            finishAndGoBack();
        }
    }
    private void finishAndGoBack(){
        List<Activity> activityList = SMApp.getInstance().getActivityList();
        // Walks the list from the newest entry down, finishing matching activities wherever they
        // sit, not only the one directly below this screen.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof SpeakingMarkListActivity) {
                activity.finish();
            }
            if (activity instanceof QuestionDetailActivity) {
                activity.finish();
            }
        }
        Keys.Cache.IS_CHOOSE_QUESTION = false;
        Keys.Cache.CHOOSE_QUESTION_BACK = 1;
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(mWebView == null){
            finish();
        }else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();   //后退
            return true;    //已处理
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndGoBack();
        }

        // Only a back press handled by goBack returns true; other keys, and a back press that
        // closes the flow, return false.
        return false;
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
