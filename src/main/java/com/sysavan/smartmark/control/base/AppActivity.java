/*
 * Base screen for activities: it picks one of two base layouts by bar style, then either swaps in
 * a custom title bar or wires the default bar's back, text and image buttons to overridable hooks,
 * and inflates the subclass's content layout into the content container. Each instance adds itself
 * to the app-wide activity list on creation and removes itself on destruction. Show/hide pairs
 * toggle the loading, empty, no-network and no-search views against the content view. The status
 * bar is re-tinted from the title bar when the bar's visibility changes or a custom layout id is
 * set. Subclasses must supply getContentLayoutId.
 */
package com.sysavan.smartmark.control.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c.a.j;
import com.c.a.l;
import com.e.a.a_2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.util.DensityUtils;
import com.sysavan.smartmark.control.application.SMApp;
import com.sysavan.smartmark.ui.animation.AnimUtil;
import com.sysavan.smartmark.ui.widget.LoadingView;
import com.sysavan.smartmark.ui.widget.ToastHelper;

public abstract class AppActivity extends BaseActivity
{
    public ViewGroup contentView,searchView;
    private ViewGroup noNetworkView,loadingLayout;
    public ViewGroup emptyView;
    private View noSearchView;
    private TextView titleView, rightTextBtn1, rightTextBtn2,cancelView;;
    private ImageButton rightImageBtn1,rightImageBtn2;
    private View backBtn;
    private ProgressDialog progressDialog;
    private boolean progressShowing;
    private LoadingView loadingView;
    private View firstDownloadHint;

    private ViewGroup titleBar;
    /**
     * 0 selects the green base layout and any other value the white one; it is read once in
     * onCreate, so setBarStyle only takes effect if called before super.onCreate.
     */
    private int barColorStyle = 0;
    /**
     * Distinct from getCustomLayoutId: this value is handed to the status-bar tint only when the
     * title bar is hidden or absent, and only if non-zero.
     */
    private int customLayoutId;

    /**
     * Dismisses the progress dialog and clears progressShowing when a message with what 0x111
     * arrives; other messages are ignored.
     */
    private Handler dismissHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == 0x111)
            {
                progressDialog.dismiss();
                progressShowing = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The base layout must be set before initTitleBar and the lookups below, which all search
        // it by id.
        setContentView(getLayoutResId());
        if(getIntent() != null)
        {
            // Runs before the title bar is built, so a subclass can read the intent before
            // getCustomLayoutId is consulted.
            handleIntent(getIntent());
        }
        initTitleBar();
        // Follows initTitleBar because it reads the bar's visibility and background.
        updateStatusBar();
        SMApp.getInstance().addActivityToList(this);

        loadingLayout = (ViewGroup) findViewById(R.id.layout_loading);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        firstDownloadHint = findViewById(R.id.first_download_hint);
        noNetworkView = (ViewGroup) findViewById(R.id.base_no_network_view);
    }

    @Override
    protected int getLayoutResId() {
        return barColorStyle == 0 ? R.layout.sm_activity_base_green:R.layout.sm_activity_base_white;
    }

    public void setBarStyle(int style)
    {
        barColorStyle = style;
    }

    protected void handleIntent(Intent intent)
    {

    }

    private void initTitleBar()
    {
        // With a custom layout id, the default bar at index 0 is replaced by the inflated one at a
        // fixed 50 dp height and the root takes its background. The back and right buttons are
        // then never looked up, so their setters below do nothing.
        int layoutId = getCustomLayoutId();
        if(layoutId != 0)
        {
            LinearLayout rootDocLinearLayout = (LinearLayout) findViewById(R.id.base_view);
            rootDocLinearLayout.removeViewAt(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(50.0F,this));
            ViewGroup barView = (ViewGroup) View.inflate(this, layoutId, null);
            rootDocLinearLayout.addView(barView, 0, params);
            rootDocLinearLayout.setBackground(barView.getBackground());
            titleBar = barView;
        }
        else
        {
            titleBar = (ViewGroup) findViewById(R.id.base_titlebar);
            backBtn = findViewById(R.id.base_back_btn);
            backBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each click handler brackets its hook between the trace engine's enter and
                    // exit calls.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onBackBtnClick();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            rightTextBtn1 = (TextView) findViewById(R.id.base_right_btn1);
            rightTextBtn1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onRightBtn1Click();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            rightTextBtn2 = (TextView) findViewById(R.id.base_right_btn2);
            rightTextBtn2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    onRightBtn2Click();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            titleView = (TextView) findViewById(R.id.base_title_tv);

            rightImageBtn1 = (ImageButton) findViewById(R.id.base_right_imageBtn1);

            // Unlike the text buttons, the image buttons are optional in the layout and are
            // skipped when absent.
            if(rightImageBtn1 != null)
            {
                rightImageBtn1.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The tag is the resource id stored by showRightImageBtn1. A button shown
                        // by setRightImageBtn1Visible has no tag and passes 0.
                        onRightImageBtn1Click(v.getTag() == null ? 0 : (Integer) v.getTag());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

            rightImageBtn2 = (ImageButton) findViewById(R.id.base_right_imageBtn2);
            if(rightImageBtn2 != null)
            {
                rightImageBtn2.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        onRightImageBtn2Click();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }

        contentView = (ViewGroup) findViewById(R.id.base_contentview);
        // Inflating with a null parent means the content root's own layout_ attributes are not
        // applied; it is added with the container's default parameters.
        contentView.addView(View.inflate(this, getContentLayoutId(), null));
        searchView = (ViewGroup)findViewById(R.id.search_view);
        emptyView = (ViewGroup)findViewById(R.id.base_empty_view);
        // The cancel action exists only when the layout has a search view and a title bar; it
        // animates the title back over 500 ms, then calls onCancelSearch.
        if(searchView!=null&&titleBar!=null){
            cancelView =(TextView) findViewById(R.id.cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    AnimUtil.showTitleHideSearch(titleBar,searchView,500);
                    onCancelSearch();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }


        // Text buttons start hidden; subclasses reveal them with the setters after super.onCreate.
        setRightBtn1Visible(false);
        setRightBtn2Visible(false);
    }

    public void onRightImageBtn2Click(){

    }
    public void onCancelSearch(){

    }
    /**
     * Always shows the button and uses resId as its background.
     */
    public void setRightImageBtn2Visible(int resId){
        if(rightImageBtn2!=null){
            rightImageBtn2.setVisibility(View.VISIBLE);
            rightImageBtn2.setBackgroundResource(resId);
        }
    }

    public ViewGroup getSearchView(){
        return searchView;
    }

    /**
     * 显示加载提示
     */
    public void showLoading() {
        // Hides the content and starts the loading animation in its place.
        if (loadingView != null && contentView != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            loadingView.start();
        }
    }

    /**
     * 显示第一次登陆下载资源
     */
    public void animateFirstDownloadHint() {
        // Acts only while the hint is GONE, so calls made while it is already visible do nothing.
        // The first animated value is half the hint's current width, e.g. 150.0 for a
        // 300-pixel-wide view.
        if (firstDownloadHint != null && firstDownloadHint.getVisibility() == View.GONE) {
            firstDownloadHint.setVisibility(View.VISIBLE);
             l pivotX = l.a("pivotX", firstDownloadHint.getWidth() / 2.0F);
            l pivotY = l.a("pivotY", 0);
            l rotationX = l.a("rotationX", 50, 0);
            j.a(firstDownloadHint, pivotX, pivotY, rotationX).b(500).a();
        }
    }
    /**
     * 关闭加载提示
     */
    public void hideLoading() {
        // The content is swapped back in by the stop listener, so it reappears only when the
        // loading view calls onStop, not at once.
        if (loadingView != null && contentView != null) {
            if (loadingCallback != null)
                loadingView.setOnStopListener(loadingCallback);
            else {
                loadingLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
            loadingView.stopWithMinimumDelay();
        }
    }

    private LoadingView.OnStopListener loadingCallback = new LoadingView.OnStopListener() {
        @Override
        public void onStop() {
            loadingLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    };

    public void showNoSearchView(){
        // Looked up on every call instead of cached; does nothing when the current layout has no
        // such view.
        noSearchView = findViewById(R.id.layout_no_search);
        if(noSearchView!=null)
        noSearchView.setVisibility(View.VISIBLE);
    }
    public void hideNoSearchView(){
        noSearchView = findViewById(R.id.layout_no_search);
        if(noSearchView!=null)
            noSearchView.setVisibility(View.GONE);
    }
    public void showEmptyView(){
        // Empty view and content view are shown alternately, never both by this pair.
        if(emptyView != null && contentView != null){
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }
    public void hideEmptyView(){
        if(emptyView != null && contentView != null){
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示没有网络视图
     * @param canRefresh 是否可以刷新
     */
    public void showNoNetworkView(boolean canRefresh){
        if(noNetworkView != null){
            noNetworkView.setVisibility(View.VISIBLE);
            View refreshBtn = noNetworkView.findViewById(R.id.refresh_btn);
            // The refresh button is shown or hidden on every call to match canRefresh.
            if(refreshBtn != null){
                refreshBtn.setVisibility(canRefresh ? View.VISIBLE : View.GONE);
            }
            // Keeps the empty view from showing under the no-network view; when an empty view
            // exists this also makes the content view visible again.
            hideEmptyView();
        }
    }

    public void hideNoNetworkView(){
        if(noNetworkView != null){
            // Unlike the empty view, hiding this leaves the content view's visibility unchanged.
            noNetworkView.setVisibility(View.GONE);
        }
    }

    /**
     * init system bar
     */
    private void updateStatusBar() {
        // Any RuntimeException is printed and skipped, e.g. the ClassCastException thrown when the
        // title bar's background is not a ColorDrawable.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }

            a_2 systemBarTintManager = new a_2(this);
            systemBarTintManager.a(true);
            if(getTitleBar() != null)
            {
                // A visible bar lends its background colour; a hidden or missing bar falls back to
                // customLayoutId, and nothing is passed when that is 0.
                if (getTitleBar().getVisibility() == View.VISIBLE) {
                    ColorDrawable bgColor =(ColorDrawable) getTitleBar().getBackground();
                    if (bgColor != null)
                        systemBarTintManager.a(bgColor.getColor());
                } else {
                    if(customLayoutId != 0)
                    {
                        systemBarTintManager.a(customLayoutId);
                    }
                }
            }else
            {
                if(customLayoutId != 0)
                {
                    systemBarTintManager.a(customLayoutId);
                }
            }

        } catch (RuntimeException runtimeexception) {
            runtimeexception.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Only the translucent-status bit is set or cleared; all other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Layout inflated into the base content container during onCreate.
     */
    protected abstract int getContentLayoutId();

    /**
     * Default back action closes the screen; override to intercept it.
     */
    protected void onBackBtnClick()
    {
        finish();
    }

    protected void onRightBtn1Click()
    {

    }
    protected void onRightBtn2Click()
    {

    }

    protected void onRightImageBtn1Click(int resId)
    {

    }

    public void showRightImageBtn1(int resId)
    {
        if(rightImageBtn1 != null)
        {
            rightImageBtn1.setVisibility(View.VISIBLE);
            rightImageBtn1.setBackgroundResource(resId);
            // The tag carries the resource id to onRightImageBtn1Click.
            rightImageBtn1.setTag(resId);
        }
    }

    public void setBackBtnVisible(Boolean visible)
    {
        if(backBtn != null)
        {
            if(visible)
                backBtn.setVisibility(View.VISIBLE);
            else
                backBtn.setVisibility(View.GONE);
        }
    }

    public void setRightBtn1Visible(Boolean visible)
    {
        if(rightTextBtn1 != null)
        {
            if(visible)
                rightTextBtn1.setVisibility(View.VISIBLE);
            else
                rightTextBtn1.setVisibility(View.GONE);
        }

    }

    public void setRightBtn2Visible(Boolean visible)
    {
        if(rightTextBtn2 != null)
        {
            if(visible)
                rightTextBtn2.setVisibility(View.VISIBLE);
            else
                rightTextBtn2.setVisibility(View.GONE);
        }

    }

    public void setRightImageBtn1Visible(Boolean visible)
    {
        if(rightImageBtn1 != null)
        {
            if(visible)
                rightImageBtn1.setVisibility(View.VISIBLE);
            else
                rightImageBtn1.setVisibility(View.GONE);
        }
    }

    /**
     * Override to return a title bar layout that replaces the default one; read once during
     * onCreate.
     */
    protected int getCustomLayoutId()
    {
        return 0;
    }

    public void setTitleText(String text)
    {
        if(titleView != null)
            titleView.setText(text);
    }

    /**
     * Writes into the bar's title view instead of calling the superclass, so it does nothing when
     * a custom bar is used.
     */
    @Override
    public void setTitle(int textId)
    {
        if(titleView != null)
            titleView.setText(getString(textId));
    }

    public ViewGroup getTitleBar()
    {
        return titleBar;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        SMApp.getInstance().removeActivityFromList(this);
    }

    public void hideTitleBar()
    {
        // Acts only on an actual change, so the status bar is re-tinted only then.
        if(titleBar != null && titleBar.getVisibility() == View.VISIBLE){
            titleBar.setVisibility(View.GONE);
            updateStatusBar();
        }

    }

    public void showTitleBar()
    {
        if(titleBar != null && titleBar.getVisibility() == View.GONE){
            titleBar.setVisibility(View.VISIBLE);
            updateStatusBar();
        }

    }

    public void setCustomLayoutId(int customLayoutId)
    {
        // Re-tints at once; the value matters only while the title bar is hidden or absent.
        this.customLayoutId = customLayoutId;
        updateStatusBar();
    }

    public void showErrorMessage(String message){
        ToastHelper.getInstance().showError(message);
    }

    public void showMessage(String message){
        ToastHelper.getInstance().show(message);
    }

    @Override
    public void finish()
    {
        super.finish();
    }
}
