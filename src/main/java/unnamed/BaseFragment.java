/*
 * Base class for fragments that defers their first data load until the view exists and the
 * fragment is visible to the user. It can also set up the ImmersionBar status bar and show or hide
 * a loading overlay. onViewCreated calls the subclass's initViews and finds the overlay views,
 * then either marks a load pending or loads at once. setUserVisibleHint and dispatchLazyLoad run
 * that pending load the first time the fragment is visible. Static resume and visibility
 * timestamps are shared by every instance and decide when onDataStale fires, while lifecycle state
 * is forwarded to the FragmentLifecycleHelper.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.sysavan.smartmark.common.activity.UmengActivity;
import com.sysavan.smartmark.common.widget.LoadingView;
import com.sysavan.smartmark.R;

public abstract class BaseFragment extends Fragment implements FragmentLifecycleHelper.LifecycleListener {

    public static long lastUserVisibleTime;
    /**
     * Shared by all instances and set far ahead of the current time (the clock times 100). This
     * keeps the negative-difference check in setUserVisibleHint false until onResume stores a real
     * time.
     */
    public static long lastResumeTime = System.currentTimeMillis() * 100;
    public final FragmentLifecycleHelper lifecycleHelper = new FragmentLifecycleHelper(this, this);
    public ViewGroup contentContainer;
    public LoadingView loadingView;
    public UmengActivity activity;
    public boolean userVisible;

    public ImmersionBar immersionBar;
    /**
     * Off by default; while false, initImmersionBar returns without touching the status bar.
     */
    public boolean immersionEnabled = false;
    /**
     * Set in onViewCreated and cleared by dispatchLazyLoad, so in lazy mode onLazyLoad runs at
     * most once per view creation.
     */
    public boolean pendingLoad;
    public boolean viewReady;
    /**
     * When false, onViewCreated calls onLazyLoad immediately, whatever the visibility hint says.
     */
    public boolean lazyLoad = true;

    /**
     * 添加子fragment
     */
    public void addChildFragment(int resViewId, BaseFragment targetFragment) {
        if (targetFragment == null || resViewId == 0) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(resViewId, targetFragment).commit();
    }

    public void removeChildFragment(BaseFragment targetFragment) {
        if (targetFragment == null) return;

        // Called from onDestroyView too, when the child manager has already stopped and saved its
        // state; a plain commit would throw there.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(targetFragment).commitAllowingStateLoss();
    }

    public void setImmersionEnabled(boolean enabled) {
        immersionEnabled = enabled;
    }

    @Override
    public boolean isLoaded() {
        return this.lifecycleHelper.isLoaded();
    }

    public UmengActivity getUmengActivity() {
        return activity;
    }

    public UmengActivity getHoldingActivity() {
        return activity;
    }

    public int getTitleBarId() {
        return R.id.tv_title;
    }

    /**
     * 初始化状态栏
     */
    public void initImmersionBar() {
        if (!this.immersionEnabled) return;
        try {
            // Bound to the host activity, so the fragment must already be attached; any failure is
            // logged instead of thrown.
            immersionBar = ImmersionBar.with(getUmengActivity());
            immersionBar.init();

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public boolean hasContentViews() {
        return loadingView != null && contentContainer != null;
    }

    public boolean isStarted() {
        return this.lifecycleHelper.isStarted();
    }

    public final void dispatchLazyLoad() {
        // The flag is cleared before the callback, so a nested call to dispatchLazyLoad from
        // onLazyLoad cannot load twice.
        if (userVisible && pendingLoad) {
            pendingLoad = false;
            onLazyLoad();
        }

        // Unlike the load, the status bar is set up again on every visible dispatch once the view
        // exists.
        if (userVisible && viewReady && immersionEnabled) {
            initImmersionBar();
        }
    }

    public void tryLoad() {
        dispatchLazyLoad();
    }

    public void showLoading() {
        if (hasContentViews()) {
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 拦截点击，避免穿透到下层视图
                }
            });
            loadingView.start();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleHelper.onActivityCreated();

        try {
            // Any exception is ignored, such as when getView() is null or the layout has no view
            // with getTitleBarId(), so layouts without a title bar still work.
            ImmersionBar.setTitleBar(getUmengActivity(), getView().findViewById(getTitleBarId()));
        } catch (Exception e) {}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an UmengActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (UmengActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (immersionBar != null) {
                immersionBar.destroy();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the layout being destroyed, so they are dropped before a new view
        // is created.
        clearViewCache();
        // Pushes the shared resume time ahead again, so a later visibility change does not report
        // stale data before the next resume.
        lastResumeTime = System.currentTimeMillis() * 100;
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
        lastResumeTime = System.currentTimeMillis();
        // Example: made visible at time 1000 and resumed at 1500 gives 1500 - 1000 > 0, so
        // onDataStale runs. If no visibility has been recorded yet, lastUserVisibleTime is 0 and
        // any resume qualifies.
        if (lastResumeTime - lastUserVisibleTime > 0) {
            onDataStale();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);

        contentContainer = view.findViewById(R.id.content_container);
        loadingView = view.findViewById(R.id.loading_view);

        if(lazyLoad) {
            pendingLoad = true;
            viewReady = true;
            // The hint may have been set before the view existed, when dispatchLazyLoad did
            // nothing because pendingLoad was still false; reading it here catches that case.
            userVisible = getUserVisibleHint();
            dispatchLazyLoad();
        }else{
            onLazyLoad();

            if (immersionEnabled) {
                initImmersionBar();
            }
        }
    }

    public LoadingView.OnStopListener stopListener = new LoadingView.OnStopListener() {
        @Override
        public void onStop() {
            if (contentContainer != null) {
                contentContainer.setVisibility(View.GONE);
            }
        }
    };

    public void startLoading() {
        if (hasContentViews()) {
            // stopListener is non-null unless reassigned, so normally the container is hidden when
            // the loading view reports that it stopped; otherwise it is hidden at once.
            if (stopListener != null) {
                loadingView.addStopListener(stopListener);
            }else{
                contentContainer.setVisibility(View.GONE);
            }

            loadingView.stop();
        }
    }

    /**
     * Hides the container directly instead of going through stopListener.
     */
    public void stopLoading() {
        if (loadingView != null) {
            loadingView.cancelAnimations();
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleHelper.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser){
            lastUserVisibleTime = System.currentTimeMillis();
            // Example: resume at 1000 and visibility at 1500 gives -500, so onDataStale runs.
            // After onDestroyView the resume time is far ahead, so the difference stays positive
            // and nothing fires.
            if (lastResumeTime - lastUserVisibleTime < 0) {
                onDataStale();
            }
        }

        // Reads the hint back from the superclass rather than using the argument; the visible
        // branch runs any pending lazy load, and the other branch calls onInvisible.
        if (getUserVisibleHint()) {
            userVisible = true;
            tryLoad();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    @Override
    public void setLifecycleFlag(boolean started) {
        this.lifecycleHelper.setLifecycleFlag(started);
    }

    /**
     * 设置改界面用户是否可见
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        // Calls the superclass directly, bypassing the override above, so no lazy-load, stale-data
        // or invisibility callback fires.
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showToast(String msg){
        ToastUtil.getInstance().show(msg);
    }

    public abstract void initViews(View view, Bundle savedInstanceState);

    private final SparseArray<View> viewCache = new SparseArray<>();

    /**
     * A view of this fragment's layout, looked up once per view creation.
     */
    public View findViewCached(int viewId) {
        // Without a view there is nothing to search, and nothing is cached.
        if (getView() == null) {
            return null;
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = getView().findViewById(viewId);
            // A missing id stores null, which the get above treats as a miss, so such ids are
            // searched again on every call.
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public void clearFindViewByIdCache() {
        clearViewCache();
    }


    @Override
    public void onVisibilityChanged(boolean visible, boolean hint) {

    }

	/**
	 * Hook for a subclass's data loading; it does nothing by default.
	 */
	public void onLazyLoad(){

    }
	
	public void onInvisible() {
    }

    public void onDataStale(){
    }

}
