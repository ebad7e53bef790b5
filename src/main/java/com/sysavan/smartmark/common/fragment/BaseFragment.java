/*
 * Base for the app's fragments. It keeps the host activity from onAttach, calls the subclass
 * initView once the view exists, and then looks up an optional loading overlay. With lazy loading
 * on, onLazyLoad runs once per view creation, when the view is ready and the user-visible hint is
 * true, whichever of onViewCreated or setUserVisibleHint comes last; otherwise it runs at once.
 * Lifecycle and visibility events are forwarded to a LazyVisibilityHelper, and two static
 * timestamps shared by all instances decide when onVisibleResumed fires.
 */
package com.sysavan.smartmark.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.widget.LoadingView;

import unnamed.ErrorLogger;
import unnamed.LazyVisibilityHelper;
import unnamed.ToastUtil;

public abstract class BaseFragment extends Fragment implements LazyVisibilityHelper.Callback {
    /**
     * Set by a cast in onAttach, so a host activity of any other type throws ClassCastException
     * there.
     */
    private UmengActivity activity;
    private ViewGroup loadingLayout;
    private LoadingView loadingView;
    protected boolean needLazyLoad;
    protected boolean viewReady;
    protected boolean userVisible;
    protected ImmersionBar immersionBar;
    /**
     * Static, so it is shared by every fragment. It starts at a hundred times the current time,
     * far ahead of any real time, so the check in setUserVisibleHint cannot pass until onResume
     * stores a real time; onDestroyView restores this far-ahead value.
     */
    private static long lastActiveTime = System.currentTimeMillis() * 100;
    /**
     * Stays zero until some fragment is first made visible, so the first onResume always finds
     * lastActiveTime larger and calls onVisibleResumed.
     */
    private static long lastVisibleTime;
    private boolean immersionEnabled = false;
    private boolean lazyLoadEnabled = true;
    /**
     * Receives this fragment both as the fragment it tracks and as the callback it reports to.
     */
    private final LazyVisibilityHelper visibilityHelper =
            new LazyVisibilityHelper(this, this);

    protected UmengActivity getHostActivity() {
        return activity;
    }

    protected int getTitleBarId() {
        return R.id.fragmentTitleBar;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = (UmengActivity) activity;
    }

    protected void addChildFragment(int layoutId, BaseFragment fragment) {
        // A null fragment or a zero container id is ignored rather than passed to the transaction.
        if (fragment == null || layoutId == 0) {
            return;
        }
        // Committing with state loss allowed keeps the call from throwing after the host has saved
        // its state, but the change can be lost on restore.
        getChildFragmentManager()
                .beginTransaction()
                .add(layoutId, fragment)
                .commitAllowingStateLoss();
    }

    protected void removeChildFragment(BaseFragment fragment) {
        if (fragment == null) {
            return;
        }
        getChildFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    public void showToast(String message) {
        ToastUtil.getInstance().show(message);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        visibilityHelper.onCreated();
        // Any exception, such as the one raised when getView() is null, is swallowed so that setup
        // continues.
        try {
            ImmersionBar.setTitleBar(getHostActivity(), getView().findViewById(getTitleBarId()));
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before the loading views are looked up, so showLoading called from
        // initView does nothing.
        initView(view, savedInstanceState);
        loadingLayout = (ViewGroup) view.findViewById(R.id.layout_loading);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        //首先判断是否需要懒加载
        if (lazyLoadEnabled) {
            needLazyLoad = true; // View 创建完成即需要执行懒加载
            viewReady = true; // View 初始化完成
            userVisible = getUserVisibleHint();
            dispatchLazyLoad(); // 尝试加载
        } else {
            onLazyLoad();
            if (immersionEnabled) {
                initImmersionBar();
            }
        }
    }

    /**
     * needLazyLoad is cleared before onLazyLoad runs, so later visibility changes do not load
     * again until the next onViewCreated sets it. The immersion bar, however, is set up again each
     * time a ready view becomes visible.
     */
    private void dispatchLazyLoad() {
        if (userVisible && needLazyLoad) {
            needLazyLoad = false;
            onLazyLoad();
        }
        if (userVisible && viewReady && immersionEnabled) {
            initImmersionBar();
        }
    }

    /**
     * Fragment懒加载
     */
    public void onLazyLoad() {

    }

    protected abstract void initView(View view, @Nullable Bundle savedInstanceState);

    private final SparseArray<View> viewCache = new SparseArray<>();

    /**
     * A view of this fragment's layout, looked up once per view creation.
     */
    public View findCachedView(int viewId) {
        // Before the view exists or after it is destroyed, null is returned and nothing is stored.
        if (getView() == null) {
            return null;
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = getView().findViewById(viewId);
            // A null result is stored too, but get treats it as absent, so the lookup repeats on
            // the next call.
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearViewCache() {
        // Called from onDestroyView so a recreated layout never receives views from the old one.
        viewCache.clear();
    }

    public boolean isLoadingViewReady() {
        return loadingView != null && loadingLayout != null;
    }

    public void showLoading() {
        if (isLoadingViewReady()) {
            loadingLayout.setVisibility(View.VISIBLE);
            // 消费点击，防止穿透到下层
            loadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            loadingView.start();
        }

    }

    public void dismissLoading() {
        if (isLoadingViewReady()) {
            if (loadingStopListener != null) {
                // The overlay is hidden by loadingStopListener once the loading view reports that
                // it has stopped, not at this call.
                loadingView.addStopListener(loadingStopListener);

            } else {
                loadingLayout.setVisibility(View.GONE);
            }
            loadingView.stop();

        }

    }

    /**
     * 马上关闭加载提示
     */
    public void hideLoadingImmediately() {
        if (loadingView != null) {
            // Unlike dismissLoading, this hides the overlay at once without waiting for the stop
            // listener.
            loadingView.stopNow();
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    private LoadingView.StopListener loadingStopListener = new LoadingView.StopListener() {
        @Override
        public void onStop() {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        visibilityHelper.onResumed();
        lastActiveTime = System.currentTimeMillis();
        // Example: with lastVisibleTime at 0 and a resume at 5000, 5000 > 0, so onVisibleResumed
        // fires. It also fires on any later resume that comes after the last visible hint.
        if (lastActiveTime - lastVisibleTime > 0) {
            onVisibleResumed();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        // Pushes the shared lastActiveTime far ahead again, so a visible hint alone cannot call
        // onVisibleResumed until the next onResume.
        lastActiveTime = System.currentTimeMillis() * 100;
    }

    protected void onVisibleResumed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        visibilityHelper.onPaused();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibilityHelper.onUserVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            lastVisibleTime = System.currentTimeMillis();
            // Example: resumed at 1000 and made visible at 2000 gives 1000 − 2000 < 0, so
            // onVisibleResumed runs. While lastActiveTime is still far ahead, the difference is
            // positive and nothing runs.
            if (lastActiveTime - lastVisibleTime < 0) {
                onVisibleResumed();
            }
        }
        // userVisible is updated on every hint change, so the dispatchLazyLoad called from
        // onBecomeVisible sees the new value.
        if (getUserVisibleHint()) {
            this.userVisible = true;
            onBecomeVisible();
        } else {
            this.userVisible = false;
            onBecomeInvisible();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean invokeResumePause) {
    }

    /**
     * Untity VisibleHint 失效回调
     */
    protected void onBecomeInvisible() {
    }

    /**
     * Untity VisibleHint 置回调
     */
    protected void onBecomeVisible() {
        dispatchLazyLoad(); // 尝试执行懒加载
    }

    @Override
    public boolean isVisibleToUser() {
        return visibilityHelper.isVisibleState();
    }

    @Override
    public void setLazyVisible(boolean visible) {
        visibilityHelper.setLazyVisibility(visible);
    }

    public boolean isFragmentVisible() {
        return visibilityHelper.isFragmentVisibleState();
    }

    @Override
    public void setUserVisibleHintCompat(boolean isVisibleToUser) {
        // Sets only the framework hint, skipping the helper, timestamps and lazy-load dispatch
        // that setUserVisibleHint performs.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 设置是否使用 immersionBar
     */
    protected void setImmersionEnabled(boolean immersionEnabled) {
        this.immersionEnabled = immersionEnabled;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        // Does nothing unless setImmersionEnabled(true) was called; failures are logged instead of
        // thrown.
        if (immersionEnabled) {
            try {
                immersionBar = ImmersionBar.with(getHostActivity());
                immersionBar.init();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bar created in initImmersionBar; errors are logged rather than thrown.
        try {
            if (immersionBar != null) {
                immersionBar.destroy();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }
}
