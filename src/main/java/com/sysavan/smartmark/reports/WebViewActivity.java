/*
 * Base screen for report pages that run in a ProgressWebView. onCreate reads WEB_URL from the
 * extras, and setupViews loads it with JavaScript on and caching off. The page talks back by
 * navigating to urls whose keywords drive the progress bar, a splash-to-reveal animation, voice
 * recording and the status bar colour. Urls the base does not recognise go to the subclass's
 * handleUrl. Subclasses also hook onPageLoaded, onDetailClick and onBackAction, and both the
 * on-screen back button and the system back key lead to onBackAction. Recorded audio is uploaded,
 * and its url is handed back to the page through a JavaScript call.
 */
package com.sysavan.smartmark.reports;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.widget.ProgressLayout;
import com.sysavan.smartmark.common.widget.ProgressWebView;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ColorUtils;
import unnamed.DensityUtil2;
import unnamed.EmptyUtils;
import unnamed.ToastUtil;
import unnamed.StringResponseCallback;
import unnamed.VoiceRecorder;

public abstract class WebViewActivity extends AppActivity {
    public ProgressWebView webView;
    public View loadingView2;
    public ImageButton backButton2;
    public ImageButton shareButton;
    public View splashView;
    public View revealView;
    public ProgressLayout progressLayout;
    /**
     * Empty until onCreate reads WEB_URL. It stays empty without extras but becomes null when the
     * extras lack the key.
     */
    public String url = "";
    /**
     * Exists for the whole activity; the page starts, discards and stops recordings through url
     * keywords, and onDestroy discards anything left.
     */
    public VoiceRecorder recorder = new VoiceRecorder();
    /**
     * A colour resource id, not a colour value. Subclasses must change it before super.onCreate,
     * since setupViews and onCreate read it only once.
     */
    public int themeColor = R.color.report_theme;

    /**
     * 获取layout文件中webview实例
     *
     * @return ProgressWebView 实例
     */
    public ProgressWebView getWebView() {
        return webView;
    }

    /**
     * Fetches every view by id, so the layout must already be set. It is called after url is read
     * because loadUrl runs here.
     */
    public final void setupViews() {
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setLoadedColor(ColorUtils.getColor(themeColor));
        webView = (ProgressWebView) findViewById(R.id.webView);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The page starts fully transparent and only becomes visible at the end of revealPage,
        // after load-success.
        webView.setAlpha(0);
        webView.loadUrl(url);

        loadingView2 = findViewById(R.id.loadingView2);
        splashView  = findViewById(R.id.splash);
        splashView.setBackgroundColor(ColorUtils.getColor(themeColor));
        revealView = findViewById(R.id.reveal);
        revealView.setBackgroundColor(ColorUtils.getColor(themeColor));

        webView.setJsCallBack(new ProgressWebView.JsCallBack() {

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // Keywords are tested in order with contains, so a url holding several triggers
                // only the first. Null or empty urls skip straight to handleUrl.
                if (!EmptyUtils.isEmptyString(url)) {
                    if (url.contains("load-success")) {
                        // Hides the progress bar, shows sharing, starts the reveal and hides the
                        // back button, then lets the subclass adjust the share button in
                        // onPageLoaded.
                        progressLayoutOf(WebViewActivity.this).setVisibility(View.INVISIBLE);
                        setShareVisibility(View.VISIBLE);
                        startReveal(WebViewActivity.this);
                        backButtonOf(WebViewActivity.this).setVisibility(View.GONE);
                        onPageLoaded();
                        return true;
                    }
                    if (url.contains("start-record")) {
                        recorderOf(WebViewActivity.this).startRecording();
                        return true;
                    }
                    if (url.contains("cancel-record")) {
                        recorderOf(WebViewActivity.this).discardRecording();
                        return true;
                    }
                    if (url.contains("stop-record")) {
                        // Only onSuccess is overridden; it forwards the uploaded audio url to the
                        // page.
                        recorderOf(WebViewActivity.this).stopAndUpload(new StringResponseCallback() {
                            @Override
                            public void onSuccess(String audioUrl, Call call, Response response) {
                                sendAudioUrl(WebViewActivity.this, audioUrl);

                            }
                        });
                        return true;
                    }
                    if (url.contains("to-report-detail")) {
                        // to-report-detail and to-home only change the status bar colour, and both
                        // are consumed.
                        setStatusBarColor(R.color.colorPrimary);
                        return true;
                    }
                    if (url.contains("to-home")) {
                        setStatusBarColor(R.color.report_theme);
                        return true;
                    }
                }

                return handleUrl(view, url);
            }
        });

        webView.setOnLoadFinishListener(new ProgressWebView.LoadFinishListener() {
            @Override
            public void onProgress(int newProgress) {
                // Progress events that arrive before setupViews has found these views are ignored.
                if (progressLayoutOf(WebViewActivity.this) == null || splashViewOf(WebViewActivity.this) == null) {
                    return;
                }

                // If load-success hid the bar earlier, a later progress event shows the bar and
                // splash again and hides sharing.
                if (View.INVISIBLE == progressLayoutOf(WebViewActivity.this).getVisibility()) {
                    progressLayoutOf(WebViewActivity.this).setVisibility(View.VISIBLE);
                    splashViewOf(WebViewActivity.this).setVisibility(View.VISIBLE);
                    setShareVisibility(View.GONE);
                }
                // Progress is capped at 90, so 95 shows as 90; the bar only goes away when
                // load-success hides it.
                newProgress = newProgress >= 90 ? 90 : newProgress;
                progressLayoutOf(WebViewActivity.this).setCurrentProgress(newProgress);
            }

            @Override
            public void onError(String description) {
                // On a load error the loading view is shown and the error text is toasted.
                // onPageLoaded still runs so subclasses can set up the share button.
                if (loadingViewOf(WebViewActivity.this) != null) {
                    loadingViewOf(WebViewActivity.this).setVisibility(View.VISIBLE);
                }
                ToastUtil.getInstance().show(description);
                setShareVisibility(View.VISIBLE);
                onPageLoaded();
            }

        });
        backButton2 = (ImageButton) findViewById(R.id.backBtn);
        shareButton = (ImageButton) findViewById(R.id.shareButton);


        backButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAction();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDetailClick();
            }
        });
    }

    /**
     * 返回按钮点击后触发
     */
    public void onBackAction() {
        finish();
    }


    /**
     * Stretches revealView vertically over 800 ms, then fades the web view in over 500 ms and
     * hides the splash; revealView is hidden once the fade ends. Does nothing if the web view or
     * splash has not been found.
     */
    public final void revealPage() {
        if (webView == null || splashView == null) {
            return;
        }
        //水波动画
        float screenWidthDp = DensityUtil2.pxToDp(DensityUtil2.getScreenWidth(this), SMApp.getContext());
        //大致的宽度
        int scale = (int) screenWidthDp / 40 + 1;
        revealView.setVisibility(View.VISIBLE);
        revealView.animate()
                .scaleY(scale * 2)
                .setDuration(800)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        webViewOf(WebViewActivity.this).animate()
                                .alpha(1)
                                .setDuration(500)
                                .setInterpolator(new DecelerateInterpolator())
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        revealViewOf(WebViewActivity.this).setVisibility(View.GONE);
                                    }
                                });
                        splashViewOf(WebViewActivity.this).setVisibility(View.INVISIBLE);

                    }
                });
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WEB_URL must be read before setupViews, which loads url straight away.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("WEB_URL");
        }
        setupViews();
        // Uses whatever theme colour a subclass set before calling super.onCreate.
        setStatusBarColor(themeColor);
    }


    @Override
    public void onDestroy() {
        // The web view is cleared and destroyed before super.onDestroy, and any recording still
        // running is discarded.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (null != recorder) {
            recorder.discardRecording();
        }
        super.onDestroy();
    }

    /**
     * 处理是否拦截url请求,若本地处理了请返回true,否则返回false
     * @param view : webview控件
     * @param url : 拦截到的url地址
     * @return : 是否拦截到此连接
     */
    public abstract boolean handleUrl(WebView view, String url);


    /**
     * 发送已录制的url
     * @param webViewActivity : 当前活动
     * @param audioUrl : 待回调的url
     */
    public static void sendAudioUrl(WebViewActivity webViewActivity, String audioUrl) {
        // Static bridge called from the recorder's success callback.
        webViewActivity.uploadSpeechAudio(audioUrl);
    }

    /**
     * 回调js上传录音音频的url
     * @param audioUrl 音频url
     */
    public final void uploadSpeechAudio(String audioUrl) {
        // On KitKat and later the call runs through evaluateJavascript and its result is ignored;
        // older devices load it as a javascript: url. In both cases the audio url is placed inside
        // single quotes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            webView.evaluateJavascript("javascript:uploadSpeechCommentAudio('" + audioUrl + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } else {
            webView.loadUrl("javascript:uploadSpeechCommentAudio('" + audioUrl + "')");
        }
    }


    /**
     * 设置分享按钮的背景
     * @param res 背景资源id
     */
    public void setShareBackground(int res) {
        if (shareButton != null) {
            shareButton.setBackgroundResource(res);
        }
    }

    /**
     * 设置分享是否可见
     * @param vis 可见状态 {@link View#VISIBLE}
     */
    public void setShareVisibility(int vis) {
        if (shareButton != null) {
            shareButton.setVisibility(vis);
        }
    }

    public void setThemeColor(int color) {
        this.themeColor = color;
    }

    /**
     * 页面加载完成
     */
    public void onPageLoaded() {
    }

    /**
     * 点击右上角按钮
     */
    public void onDetailClick() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_activity_webview_actity;
    }

    @Override
    public int getStatusBarMode() {
        return -1;
    }

    /**
     * These static accessors return the fields as they stand, which is null for views before
     * setupViews has run.
     */
    public static ProgressLayout progressLayoutOf(WebViewActivity webViewActivity) {
        return webViewActivity.progressLayout;
    }

    public static void startReveal(WebViewActivity activity) {
        activity.revealPage();
    }

    public static ImageButton backButtonOf(WebViewActivity webViewActivity) {
        return webViewActivity.backButton2;
    }

    public static VoiceRecorder recorderOf(WebViewActivity webViewActivity) {
        return webViewActivity.recorder;
    }

    public static View splashViewOf(WebViewActivity webViewActivity) {
        return webViewActivity.splashView;
    }

    public static View loadingViewOf(WebViewActivity webViewActivity) {
        return webViewActivity.loadingView2;
    }

    public static View revealViewOf(WebViewActivity webViewActivity) {
        return webViewActivity.revealView;
    }

    public static ProgressWebView webViewOf(WebViewActivity webViewActivity) {
        return webViewActivity.webView;
    }
}
