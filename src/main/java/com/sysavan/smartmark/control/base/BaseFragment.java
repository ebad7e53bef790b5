/*
 * Base class for the app's fragments that inflates the layout a subclass names in getLayoutId,
 * passes it to initView, and then wires up optional shared overlays. It finds an empty-state view,
 * a no-network view and a refresh button by fixed ids, and each may be missing. It registers a
 * network-change receiver on the holding activity for as long as the view exists. When a broadcast
 * reports no connection, it shows the no-network view. When the connection is back, it hides that
 * view and calls startRefresh, which subclasses override. mActivity must be set by onAttach before
 * onCreateView uses it.
 */
package com.sysavan.smartmark.control.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.network.NetWorkCommon;
import com.sysavan.smartmark.ui.widget.DialogToast;

/**
 * Fragment 基类
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach by casting the host, so a host that is not a BaseActivity fails there with a
     * ClassCastException.
     */
    protected BaseActivity mActivity;

    protected BaseActivity getHoldingActivity() {
        return mActivity;
    }

    /**
     * Both overlay fields stay null when the inflated layout lacks their ids, and every show, hide
     * and colour method then does nothing.
     */
    private ViewGroup emptyView;
    private ViewGroup noNetWorkView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    /**
     * A null fragment is ignored, and a non-null one is handed to the holding activity.
     */
    protected void addFragment(BaseFragment fragment) {
        if (fragment != null) {
            getHoldingActivity().addFragment(fragment);
        }
    }

    protected void removeFragment() {
        getHoldingActivity().removeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView runs before the overlay fields are looked up, so a showEmptyView call made from
        // initView does nothing on this pass.
        initView(view, savedInstanceState);

        // Paired with the unregister call in onDestroyView, so every recreation of the view
        // registers the receiver again.
        NetWorkCommon.registerNetworkChange(getHoldingActivity(), mNetworkStatusChange);

        emptyView = (ViewGroup) view.findViewById(R.id.base_empty_view);
        noNetWorkView = (ViewGroup) view.findViewById(R.id.base_no_network_view);
        // The refresh button is optional, and when present a click simply calls startRefresh.
        Button refreshBtn = (Button) view.findViewById(R.id.record_btn);
        if (refreshBtn != null) {
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRefresh();
                }
            });
        }
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    // 刷新数据，子类可以自己实现
    public void startRefresh() {

    }

    public void showSnackBar(String message) {
        DialogToast.showRightToast(message);
    }

    public void showErrorSnackBar(String message) {
        DialogToast.showErrorToast(message);
    }

    /**
     * 显示空白布局
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示空白布局
     *
     * @param msg 要提示的具体内容
     */
    public void showEmptyView(int msg) {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            TextView tv = (TextView) emptyView.findViewById(R.id.empty_tv);
            if (tv != null) {
                tv.setText(msg);
            }
        }
    }

    /**
     * 隐藏空白布局
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 修改空白布局的背景颜色
     *
     * @param colorRes 背景资源
     */
    public void setEmptyViewBackgroundColor(int colorRes) {
        if (emptyView != null) {
            emptyView.setBackgroundResource(colorRes);
        }
    }

    /**
     * 显示网络错误布局
     */
    public void showNetWorkFailView() {
        // Showing the no-network view also hides the empty view, so on this path the two overlays
        // are never visible together.
        if (noNetWorkView != null) {
            noNetWorkView.setVisibility(View.VISIBLE);
            hideEmptyView();
        }
    }

    /**
     * 隐藏网络错误布局
     */
    public void hideNetWorkFailView() {
        if (noNetWorkView != null) {
            noNetWorkView.setVisibility(View.GONE);
        }
    }

    /**
     * 修改网络错误布局的背景颜色
     *
     * @param colorRes 背景资源
     */
    public void setNetWorkFailViewBackgroundColor(int colorRes) {
        if (noNetWorkView != null) {
            noNetWorkView.setBackgroundResource(colorRes);
        }
    }

    /**
     * When the connection is lost, the no-network view is shown. When it returns, that view is
     * hidden and startRefresh reloads the data.
     */
    public BroadcastReceiver mNetworkStatusChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetWorkCommon.isNetworkConnected(getHoldingActivity())) {
                showNetWorkFailView();
            } else {
                hideNetWorkFailView();
                startRefresh();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before the view is torn down, which matches the
        // registration in onCreateView.
        NetWorkCommon.unregisterNetworkChange(getHoldingActivity(), mNetworkStatusChange);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
