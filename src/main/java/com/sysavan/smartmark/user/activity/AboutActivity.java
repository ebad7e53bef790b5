package com.sysavan.smartmark.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.widget.ProgressWebView;

import unnamed.AppInfoUtils;

/**
 * 协议webview
 */
public class AboutActivity extends AppActivity {
  public ProgressWebView webView;

  public static void launch(Context context, String title, String url) {
    Intent intent = new Intent(context, AboutActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  public void initData() {

  }

  public final void initWebContent() {
    String url;

    // Starts empty so a missing title extra falls through to the default title below.
    String title = "";

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      url = bundle.getString("url");
      title = bundle.getString("title");
    } else {
      // Only an intent with no extras at all gets the bundled about page.
      url = "file:///android_asset/about.html";
    }

    // Both a null and an empty title choose the resource title.
    if (TextUtils.isEmpty(title)) {
      setTitle(R.string.title_about_us);
    } else {
      setTitleText(title);
    }
    webView = findViewById(R.id.ui_web_view);

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    webView.loadUrl(url);
    webView.setOnLoadFinishListener(new ProgressWebView.LoadFinishListener() {
      @Override
      public void onProgress(int progress) {
        // The version is shown only at 100 progress. Showing it again is harmless, because
        // displayAppVersion only sets visibility and text.
        if (progress == 100) {
          showVersion(AboutActivity.this);
        }
      }

      @Override
      public void onError(String errorMessage) {
        // A load error hides the back button.
        setBackButtonVisible(false);
      }
    });
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initWebContent();
  }

  @Override
  public void onDestroy() {
    if (webView != null) {
      // Child views are removed before destroy, and both happen before super.onDestroy.
      webView.removeAllViews();
      webView.destroy();
    }
    super.onDestroy();
  }

  public final void displayAppVersion() {
    TextView versionTextView = findViewById(R.id.ui_app_version);
    TextView copyRightView = findViewById(R.id.ui_app_copyright);
    String versionName = AppInfoUtils.getVersionName(SMApp.getInstance());
    // The version line is written only when the view exists and a version name is known. For
    // example, version name 2.1 gives the app name followed by " V2.1".
    if (versionTextView != null && versionName != null) {
      versionTextView.setVisibility(View.VISIBLE);
      versionTextView.setText(getString(R.string.app_name) + " V" + versionName);
    }
    if (copyRightView != null) {
      copyRightView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Static entry used by the load listener to reach the instance method.
   */
  public static void showVersion(AboutActivity activity) {
    activity.displayAppVersion();
  }
}
