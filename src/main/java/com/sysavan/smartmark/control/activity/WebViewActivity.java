/*
 * Shows a web page whose address comes from the launching intent's WEB_URL extra, in a WebView
 * with JavaScript enabled. While a page loads, a swipe layout shows its refresh indicator. At full
 * progress the indicator stops and swiping is turned off. The on-screen back button and the
 * hardware back key both step back through the WebView history and finish the activity once there
 * is none. The page is loaded again on every resume, and onClickRight is left empty for subclasses
 * to fill.
 */
package com.sysavan.smartmark.control.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.base.AppActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.ui.widget.SwipeLayout;

public class WebViewActivity extends AppActivity {

	private SwipeLayout swipeLayout;
	private WebView webview;  
	private ImageButton baseBackBtn;
	private ImageButton baseRightImageBtn1;
	/**
	 * Starts empty, and becomes null if the extras exist but lack WEB_URL; onResume checks for
	 * both cases.
	 */
	String webUrl = "";

	@Override
	protected BaseFragment getFirstFragment() {
		// Returning null means this activity hosts no initial fragment; its content comes from
		// getContentView.
		return null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideTopBar();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			webUrl = bundle.getString("WEB_URL");
		}

		InitView();
	}

	@Override
	protected int getContentView() {
		return R.layout.sm_activity_webview_actity;
	}

	private void InitView()
	{
		// Must run after super.onCreate, which is expected to have set the layout from
		// getContentView, or findViewById returns null.
		webview = (WebView)findViewById(R.id.mWebview);
		webview.getSettings().setJavaScriptEnabled(true);
		ShowWebView(webview, webUrl);

		swipeLayout = (SwipeLayout) findViewById(R.id.swipe_container);
		swipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light);
		webview.loadUrl(webview.getUrl());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the indicator stops and swiping is disabled, so pull-to-refresh stays off
				// after the first complete load; below 100 refreshing is only switched on if it
				// isn't already, to avoid restarting the animation on every progress step.
				if (newProgress == 100) {
					swipeLayout.setRefreshing(false);
					swipeLayout.setEnabled(false);
				} else {
					if (!swipeLayout.isRefreshing()) {
						swipeLayout.setRefreshing(true);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		baseBackBtn = (ImageButton) findViewById(R.id.report_back_btn);
		baseRightImageBtn1 = (ImageButton) findViewById(R.id.report_right_imageBtn1);

		baseBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickBack();
			}
		});

		baseRightImageBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}

	/**
	 * Valid only after InitView has run, since swipeLayout is null before then.
	 */
	public void hideProgress() {
		swipeLayout.setEnabled(false);
	}

	public void setRightButtonRes(int resId) {
		// Guarded so subclasses can call this before the button is found without a
		// NullPointerException.
		if (baseRightImageBtn1 != null) {
			baseRightImageBtn1.setBackgroundResource(resId);
		}
	}

	/**
	 * Empty hook for the right image button, meant to be overridden.
	 */
	protected void onClickRight() {

	}

	/**
	 * Walks back one page at a time; when the history is empty, the activity closes.
	 */
	protected void onClickBack() {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
		}
	}

	public WebView getWebView() {
		return webview;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back is consumed (true) and the WebView goes back a page; without history
		// the activity finishes and false is returned.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Because onResume follows onCreate, the page is loaded here again right after InitView's
		// first load, and once more on every return to this screen.
		if((webview!=null)&&(webUrl!=null)&&(webUrl.length()>0))
		{
			ShowWebView(webview, webUrl);
		}
	}

	private void ShowWebView(WebView webview, String url)
	{
		webview.loadUrl(url);
		// Setting a WebViewClient whose shouldOverrideUrlLoading defers to the default keeps
		// clicked links loading inside this WebView instead of handing them to another app.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}
