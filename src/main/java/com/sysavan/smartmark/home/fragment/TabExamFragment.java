package com.sysavan.smartmark.home.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseFragmentStatePagerAdapter;
import com.sysavan.smartmark.common.fragment.BaseFragment;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;
import com.sysavan.smartmark.exam.fragment.ExamListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import kotlin.jvm.internal.Intrinsics;
import unnamed.IndicatorUtils;
import unnamed.ListUtils;
import unnamed.UiHandler;

/**
 * 考试列表
 */
public final class TabExamFragment extends RefreshFragment<BaseModel> {
    /** 创建工厂 */
    public static final Factory factory = new Factory();
    /**
     * tabTitles and tabIds are parallel lists. The title at index i labels the page built from the
     * id at index i, so both lists must keep the same length and order.
     */
    private ArrayList<String> tabTitles;
    private ArrayList<String> tabIds;
    private BaseFragmentStatePagerAdapter pagerAdapter;

    public TabExamFragment() {
        // This order is the page order of the pager and the indicator.
        this.tabTitles = ListUtils.toArrayList(new String[]{"未开始", "进行中", "已截止"});
        this.tabIds = ListUtils.toArrayList(new String[]{"prepare", "process", "finish"});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_tab_exam;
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
        TextView titleView = (TextView)this.findCachedView(R.id.titleTextView);
        if (titleView != null) {
            titleView.setText((CharSequence)"考试");
        }

        // A new adapter over the child fragment manager is built on every initView, so the exam
        // pages are child fragments of this fragment.
        this.pagerAdapter = new BaseFragmentStatePagerAdapter(this.getChildFragmentManager());
        BaseFragmentStatePagerAdapter createdAdapter = this.pagerAdapter;
        if (createdAdapter != null) {
            createdAdapter.removeAllFragment();
        }

        int i = 0;

        // The loop is bounded by the size of tabTitles. It builds one ExamListFragment per id; for
        // example, index 1 gives the page "进行中" with id "process". A title that has no matching id
        // would make tabIds.get(i) throw.
        for(int size = ((Collection)this.tabTitles).size(); i < size; ++i) {
            BaseFragmentStatePagerAdapter adapter = this.pagerAdapter;
            if (adapter != null) {
                ExamListFragment.Companion companion = ExamListFragment.Companion;
                String tabId = this.tabIds.get(i);
                Intrinsics.checkExpressionValueIsNotNull(tabId, "tabIds[i]");
                adapter.addFragment((BaseFragment)companion.newInstance(tabId), (String)this.tabTitles.get(i));
            }
        }

        if (createdAdapter != null) {
            // The adapter is notified after all pages are added and before it is attached to the
            // pager.
            createdAdapter.notifyDataSetChanged();
        }

        NoScrollViewPager viewPager = (NoScrollViewPager)this.findCachedView(R.id.viewPager);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        viewPager.setAdapter((PagerAdapter)this.pagerAdapter);
        (new UiHandler()).post((Runnable)(new Runnable() {
            // Selecting page 0 is posted through UiHandler, so it runs after initView has
            // returned, not during adapter attachment.
            @Override
            public final void run() {
                NoScrollViewPager pager = (NoScrollViewPager)TabExamFragment.this.findCachedView(R.id.viewPager);
                Intrinsics.checkExpressionValueIsNotNull(pager, "viewPager");
                pager.setCurrentItem(0);
            }
        }));
        // The indicator gets the same title list as the pages, so the indicator tabs line up with
        // the pager positions.
        IndicatorUtils.bind((MagicIndicator)this.findCachedView(R.id.tabIndicator), (NoScrollViewPager)this.findCachedView(R.id.viewPager), (List)this.tabTitles);
    }

    private HashMap viewCache;

    @Override
    public View findCachedView(int resId) {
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

    @Override
    public void onDestroyView() {
        // The cache is cleared after super.onDestroyView, so cached views of the destroyed
        // hierarchy are not returned to a later view.
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Factory {
        private Factory() {
        }

        public final TabExamFragment create() {
            return new TabExamFragment();
        }
    }
}
