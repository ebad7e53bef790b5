/*
 * Tab page inside MainActivity that runs in one of two modes, chosen by the Type passed to
 * GoToTab. In CHOOSE_QUESTION mode with a non-empty title array, it builds one
 * QuestionListFragment per question type read from the QUESTION_TYPE_INFO cache entry. Otherwise
 * it builds two MyTestFragment pages titled 我的作业 and 我的自测. GoToTab stores the tab, type and
 * titles. If the view already exists, it rebuilds the pages at once. If not, onCreateView builds
 * them from the stored values. The adapter and the starting tab are set on the pager through a
 * posted Runnable.
 */
package com.sysavan.smartmark.control.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.control.activity.MainActivity;
import com.sysavan.smartmark.control.adapter.SelectViewPagerAdapter;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.model.beans.QuestionTypeInfo;
import com.sysavan.smartmark.ui.NoScrollViewPager;
import com.sysavan.smartmark.utils.ASimpleCache;

/**
 * 作业/选题的Tab页
 */

public class HomeWorkTabFragment extends BaseFragment {
    private static final String TAG = "HomeWorkTabFragment";
    private String[] mTabString;
    private SelectViewPagerAdapter mAdapter;
    private MainActivity mParentActivity;

    TabLayout tabs;
    NoScrollViewPager viewpager;
    private Type mType;
    private int mTab;
    private int currentTab = 0;

    public HomeWorkTabFragment() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_homework;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This inflates the layout directly instead of calling the base onCreateView. The base
        // class's overlay lookup, refresh-button wiring and receiver registration therefore do not
        // run for this fragment.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);

        // The holding activity has to be a MainActivity for this cast.
        mParentActivity = (MainActivity) getHoldingActivity();

        mAdapter = new SelectViewPagerAdapter(getChildFragmentManager());
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        viewpager = (NoScrollViewPager) view.findViewById(R.id.viewpager);

        // If GoToTab has not been called yet, mType is null, which is not CHOOSE_QUESTION, so the
        // homework and self-test pages are built.
        initTab(mTab, mType, mTabString);
        return view;
    }

    private void initTab(int tab, HomeWorkTabFragment.Type type, String[] tabString) {
        if (mParentActivity != null) {
            // CHOOSE_QUESTION with a null or empty title array also falls through to the homework
            // branch.
            if (type == HomeWorkTabFragment.Type.CHOOSE_QUESTION && tabString != null && tabString.length > 0) {
                mParentActivity.setTitle("选题");
                mParentActivity.setLeftBtnVisible(true);
                // A new adapter is made on each call, so repeated GoToTab calls replace the pages
                // instead of adding to them.
                mAdapter = new SelectViewPagerAdapter(getChildFragmentManager());
                // When the cache entry is absent or has no type names, no pages are added and the
                // pager gets an empty adapter.
                QuestionTypeInfo mTypeInfo = (QuestionTypeInfo) ASimpleCache.get(mParentActivity).getAsObject("QUESTION_TYPE_INFO");
                if (mTypeInfo != null && mTypeInfo.typeNames != null && mTypeInfo.typeNames.size() > 0) {

                    // With 1 type name, tabs are hidden. With 2 or 3, they are visible and fixed.
                    // With 4 or more, they are visible and scrollable.
                    if (mTypeInfo.typeNames.size() == 1) {

                        tabs.setVisibility(View.GONE);

                    } else {
                        tabs.setVisibility(View.VISIBLE);
                    }
                    if (mTypeInfo.typeNames.size() > 3) {
                        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                    } else {
                        tabs.setTabMode(TabLayout.MODE_FIXED);
                    }
                    // mTabString is indexed by the type-name position, so it needs at least as
                    // many entries as typeNames. With fewer, the access throws
                    // ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < mTypeInfo.typeNames.size(); i++) {
                        mAdapter.addFragment(QuestionListFragment.newInstance(QuestionListFragment.ListType.CHOOSE_QUESTION, mTypeInfo.typeNames.get(i).id),
                                mTabString[i]);
                        // With a single type, no tab is added, which matches the hidden TabLayout.
                        if (mTypeInfo.typeNames.size() > 1) {
                            tabs.addTab(tabs.newTab().setText(mTabString[i]));
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }
            } else {
                tabs.setVisibility(View.VISIBLE);
                tabs.setTabMode(TabLayout.MODE_FIXED);
                mAdapter = new SelectViewPagerAdapter(getChildFragmentManager());
                mParentActivity.setTitle(com.sysavan.smartmark.R.string.app_name);
                mParentActivity.setLeftBtnVisible(false);
                // Both pages are MyTestFragment instances, told apart only by their list type.
                mAdapter.addFragment(new MyTestFragment(QuestionListFragment.ListType.MY_HOMEWORK), "我的作业");
                mAdapter.notifyDataSetChanged();
                mAdapter.addFragment(new MyTestFragment(QuestionListFragment.ListType.MY_TEST), "我的自测");
                mAdapter.notifyDataSetChanged();

                tabs.addTab(tabs.newTab().setText("我的作业"));
                tabs.addTab(tabs.newTab().setText("我的自测"));
            }
            if (viewpager != null) {
                // The Handler is bound to the calling thread's looper, so setting the adapter and
                // selecting the tab happen on a later pass of that queue.
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        viewpager.setAdapter(mAdapter);
                        // tab is the value handed to initTab, which is mTab from GoToTab, or 0
                        // when GoToTab was never called.
                        viewpager.setCurrentItem(tab);

                    }
                });
                // 设置指示器的文本，并且关联ViewPager

                tabs.setupWithViewPager(viewpager);
            }
        }
    }

    /**
     * This can be called before the view exists. The values are then kept, and onCreateView
     * applies them.
     */
    public void GoToTab(int tab, HomeWorkTabFragment.Type type, String[] tabString) {
        this.mType = type;
        this.mTabString = tabString;
        this.mTab = tab;
        // viewpager is null until onCreateView has run, so only the stored values change here.
        if (viewpager != null) {

            initTab(mTab, mType, mTabString);
        }
    }


    public static BaseFragment newInstance() {
        return new HomeWorkTabFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * CHOOSE_QUESTION selects the question-type pages, and any other value selects the homework
     * and self-test pages.
     */
    public enum Type {
        HOMEWORK, CHOOSE_QUESTION
    }
}
