/*
 * Shows the course tab: a titled page whose body is a ChooseCourseView, with the base
 * RefreshFragment's pull-to-refresh and load-more both turned off. initView wires the course
 * view's listener. Filter changes open the course filter screen through Router, and loading and
 * error events drive the fragment's own loading and error views. refreshData reloads the course
 * view and hides the error view. onDestroyView releases the course view and empties the
 * per-fragment view cache that every lookup goes through.
 */
package com.sysavan.smartmark.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.ChooseScrollView;
import com.sysavan.smartmark.course.ui.ChooseCourseView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Router;

/**
 * 课程列表
 */
public final class TabCourseFragment extends RefreshFragment<BaseModel> {
    /** 创建工厂 */
    public static final Factory factory = new Factory();
    /**
     * Maps a layout id to the view found for it under getView(). findCachedView fills it lazily,
     * and onDestroyView empties it so views of a destroyed layout are not returned for a new one.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_tab_course;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void initView(final View view, final Bundle savedInstanceState) {
        this.setImmersionEnabled(true);
        TextView titleView = (TextView)this.findCachedView(R.id.titleTextView);
        // Throws through the Kotlin runtime if the title view was not found, so a layout without
        // titleTextView fails here rather than on setText.
        Intrinsics.checkExpressionValueIsNotNull(titleView, "titleTextView");
        titleView.setText((CharSequence)"课程");
        ChooseCourseView courseView = (ChooseCourseView)this.findCachedView(R.id.chooseCourseView);
        // The listener is attached only when the layout holds a chooseCourseView; otherwise the
        // tab shows just its title.
        if (courseView != null) {
            courseView.setOnStateListener((ChooseScrollView.ChooseScrollListener)(new ChooseScrollView.ChooseScrollListener() {
                @Override
                public void onFilterChanged(boolean isReach) {
                    // isReach is not consulted: any filter change opens the filter screen with the
                    // host activity as context.
                    Router.openCourseFilter((Context)TabCourseFragment.this.getHostActivity());
                }

                @Override
                public void onFilterReset() {
                }

                @Override
                public void onLoadingStart() {
                    TabCourseFragment.this.showLoading();
                }

                @Override
                public void onLoadingEnd() {
                    TabCourseFragment.this.dismissLoading();
                }

                @Override
                public void onError(String error) {
                    TabCourseFragment.this.showErrorView();
                }
            }));
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        ChooseCourseView courseView = (ChooseCourseView)this.findCachedView(R.id.chooseCourseView);
        if (courseView != null) {
            courseView.reload();
        }
        // The error view is hidden even when there is no course view, so a refresh always clears
        // an error shown by onError.
        this.hideErrorView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is released before clearViewCache below, because the entry cached by earlier
        // lookups is what this call finds; after clearing, a lookup would depend on getView()
        // alone.
        ChooseCourseView courseView = (ChooseCourseView)this.findCachedView(R.id.chooseCourseView);
        if (courseView != null) {
            courseView.release();
        }
        this.clearViewCache();
    }

    @Override
    public View findCachedView(int resId) {
        // On a hit the cached view is returned. On a miss it searches getView() and stores the
        // result, or returns null without storing when there is no root view. A stored null reads
        // as a miss, so an id absent from the layout is searched again on every call. For example,
        // the first call for titleTextView finds and stores it, and later calls return it from the
        // map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(resId));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return (View)null;
            }
            view = rootView.findViewById(resId);
            this.viewCache.put(Integer.valueOf(resId), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Each call returns a new fragment; the factory holds no state.
         */
        public final TabCourseFragment create() {
            return new TabCourseFragment();
        }
    }
}
