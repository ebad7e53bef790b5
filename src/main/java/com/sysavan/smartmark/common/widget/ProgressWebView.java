/*
 * A WebView that lays a 6 px horizontal ProgressBar over its top edge and installs its own chrome
 * and page clients. The chrome client sends each load percent to the bar, hiding it at 100, and to
 * the listener. The page client asks JsCallBack whether to take over a link and passes main-frame
 * errors to the listener. Calling setWebChromeClient or setWebViewClient from outside replaces
 * these clients, and with them the bar updates and both callbacks.
 */
package com.sysavan.smartmark.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top. The listener hears the load progress (0-100)
 * and the errors of the main page; the links the page opens go to the JsCallBack first.
 */
public class ProgressWebView extends WebView {

    public interface LoadFinishListener {
        void onProgress(int progress);

        void onError(String errorMessage);
    }

    /** Links the page opens: true when the app handled the url itself. */
    public interface JsCallBack {
        boolean shouldOverrideUrl(WebView view, String url);
    }

    private final ProgressBar progressBar;
    private LoadFinishListener loadFinishListener;
    private JsCallBack jsCallBack;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // WebView takes absolute layout params: full width, 6 px high, at x 0 and y 0, so the bar
        // sits over the page content.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows again as soon as a new load reports less than 100.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                if (loadFinishListener != null) {
                    loadFinishListener.onProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no callback, or a callback that returns false, the WebView loads the url
                // itself.
                return jsCallBack != null && jsCallBack.shouldOverrideUrl(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only errors of the main page are reported; failures of images or scripts inside
                // it are not.
                if (loadFinishListener != null && request.isForMainFrame()) {
                    loadFinishListener.onError(String.valueOf(error.getDescription()));
                }
            }
        });
    }

    public void setJsCallBack(JsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    public void setOnLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }
}
