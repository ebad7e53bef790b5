/*
 * Base for pages that switch among loading, error, empty and content views, each a layout group
 * that initViews finds by id. Every state method checks its views for null, so a layout without
 * one of the groups just skips that part. The error view's retry button calls onRetry, which calls
 * loadData for subclasses to override. Several short methods are other names for the same state
 * changes.
 */
package com.sysavan.smartmark.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.widget.LoadingView;

import android.animation.ObjectAnimator;
import unnamed.EmptyUtils;
import android.animation.PropertyValuesHolder;
import unnamed.TextMeasure;
import unnamed.ToastUtil;

public abstract class StateAppActivity extends UmengActivity {
    /**
     * Shown by playFirstLoadingHintAnimation. setFirstLoadingHintView can replace the one
     * initViews finds.
     */
    public View firstLoadingHintView;

    public View noSearchDataView;

    public ViewGroup loadingLayout;

    public LoadingView loadingView;

    public ViewGroup errorLayout;

    public ViewGroup emptyLayout;

    public ViewGroup contentLayout;

    /**
     * With isRetry, the error button calls onRetry; without it, the button is hidden. Either way
     * the empty layout is hidden and content is shown, so the error view appears alongside the
     * content.
     */
    public final void showErrorWithRetry(boolean isRetry) {
        if(errorLayout==null) return;
        errorLayout.setVisibility(View.VISIBLE);
        View reloadView = errorLayout.findViewById(R.id.error_btn);
        if (isRetry ) {
            if(reloadView!=null){
                reloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                });
            }

        } else {
            if(reloadView!=null)
            reloadView.setVisibility(View.GONE);
        }
        showContentLayout();
    }

    public final void showRetryError(){
       showErrorWithRetry(true);
    }

    /**
     * Looks the view up by id on every call, replacing any view given to setNoSearchDataView.
     */
    public final void showNoSearchDataView(){
        noSearchDataView = findViewById(R.id.layout_no_search);
        if(noSearchDataView!=null)
        noSearchDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Every lookup tolerates a missing errorLayout. An empty message falls back to the
     * load_failed_tip string. The retry button is always hidden here, so this error can't be
     * retried from the page.
     */
    public final void showErrorMessage(String message) {
        if(errorLayout!=null)
            errorLayout.setVisibility(View.VISIBLE);
        View errorView= errorLayout!=null ? errorLayout.findViewById(R.id.error_icon) : null;
        TextView loadingTextView=errorLayout!=null ? (TextView) errorLayout.findViewById(R.id.tv_error) : null;
        View reloadView = errorLayout!=null ? errorLayout.findViewById(R.id.error_btn) : null;
        if(errorView!=null)
            errorView.setBackgroundResource(R.drawable.icon_load_error);

        if(unnamed.EmptyUtils.isEmptyString(message)){
            if(loadingTextView!=null){
                loadingTextView.setText(unnamed.TextMeasure.getStringRes(R.string.load_failed_tip));
            }
        }else{
            if(loadingTextView!=null){
                loadingTextView.setText(message);
            }

        }

        if(reloadView!=null)
            reloadView.setVisibility(View.GONE);
        showContentLayout();
    }

    /**
     * The error view's retry button; loads the page again.
     */
    public void onRetry() {
        loadData();
    }

    /**
     * Loads the page's data; pages that load override it.
     */
    public void loadData() {
    }

    /**
     * showErrorView, showError, showLoadError and onLoadError all end in showRetryError, while
     * hideLoading and stopLoading both end in finishLoading.
     */
    public void showErrorView() {
        showRetryError();
    }

    public void hideErrorView() {
        hideErrorLayout();
    }

    public void showError() {
        showErrorView();
    }

    public void showLoadError() {
        showErrorView();
    }

    public void onLoadError() {
        showErrorView();
    }

    public void hideLoading() {
        finishLoading();
    }

    public void stopLoading() {
        finishLoading();
    }

    public void showTip(String message) {
        ToastUtil.getInstance().show(message);
    }

    /**
     * 判断是否显示加载界面
     */
    public final boolean isLoadingShowing() {

        // False when initViews found no loading layout.
        return (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * 显示空页面
     */
    public final void showEmptyLayout() {
        // Leaves the loading and error layouts as they are.
        if(emptyLayout!=null)
            emptyLayout.setVisibility(View.VISIBLE);
        if(contentLayout!=null)
            contentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示内容页面
     */
    public final void showContentLayout() {
        if(emptyLayout!=null)
            emptyLayout.setVisibility(View.GONE);
        if(contentLayout!=null){
            contentLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏错误界面
     */
    public final void hideErrorLayout() {
        if(errorLayout!=null)
            errorLayout.setVisibility(View.GONE);
    }

    public final void initNoSearchDataView() {
        noSearchDataView = findViewById(R.id.layout_no_search);
        if(noSearchDataView!=null)
        noSearchDataView.setVisibility(View.GONE);
    }


    /**
     * 初始化View
     */
    public final void initViews() {
        // Must run after the content view is set. Ids missing from the layout leave their field
        // null, which every state method checks for.
        loadingLayout = findViewById(R.id.layout_loading);
        loadingView = findViewById(R.id.loading_view);
        firstLoadingHintView = findViewById(R.id.first_download_hint);
        errorLayout =  findViewById(R.id.base_error_view);

        emptyLayout =  findViewById(R.id.base_empty_view);

        contentLayout=findViewById(R.id.base_contentview);

    }

    public final ViewGroup getLoadingLayout() {
        return loadingLayout;
    }

    public final ViewGroup getContentLayout() {
        return contentLayout;
    }

    /**
     * Animates only when the hint is GONE, so a hint already showing isn't replayed. It swings
     * down from 50 to 0 degrees about its top centre over 500 ms; a 300 px wide hint gets pivotX
     * 150, and before layout the width is 0.
     */
    public final void playFirstLoadingHintAnimation() {
        final View hintView = firstLoadingHintView;

        if (hintView != null && hintView.getVisibility() == View.GONE) { // 看不见才进入
            hintView.setVisibility(View.VISIBLE);

            PropertyValuesHolder holderPivotX = PropertyValuesHolder.ofFloat("pivotX", (float) hintView.getWidth() / 2);
            PropertyValuesHolder holderPivotY = PropertyValuesHolder.ofFloat("pivotY", 0);
            PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("rotationX", 50, 0);
            ObjectAnimator.ofPropertyValuesHolder(firstLoadingHintView, holderPivotX, holderPivotY, holderX)
                    .setDuration(500)
                    .start();
        }

    }

    public final void setFirstLoadingHintView(View firstLoadingHintView) {
        this.firstLoadingHintView = firstLoadingHintView;
    }

    public final void setNoSearchDataView(View noSearchDataView){
        this.noSearchDataView = noSearchDataView;
    }

    /**
     * The stop listener hides the loading layout and shows content when the loading view reports
     * that it has stopped.
     */
    public final void startLoading() {
        if (loadingView != null) {
            loadingView.addStopListener(stopListener);
        }

        if (loadingView != null) {
            loadingView.stop();
        }
    }

    /**
     * 完成加载 结束动画同时隐藏loading
     */
    public final void finishLoading() {
        if (loadingView != null) {
           loadingView.stop();
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }

        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final LoadingView.OnStopListener stopListener = new LoadingView.OnStopListener() {
        @Override
        public void onStop() {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 显示加载
     */
    public final void showLoading() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }


        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        if (loadingView != null) {
            loadingView.start2();
        }

        hideErrorLayout();
        showContentLayout();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
