/*
 * Hosts a tabbed pager of homework lists. Subclasses hand in tab titles, refer ids and a role
 * through setHomeWorkData. initViews then turns them into one list fragment per tab, sets the
 * pager adapter, and binds the tab indicator to the pager and titles. The role picks teacher or
 * student list fragments, and refresh and load-more are switched off for this container.
 */
package com.sysavan.smartmark.homework.fragment;

import android.os.Bundle;
import android.view.View;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.adapter.BaseFragmentStatePagerAdapter;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.BaseListFragment;
import unnamed.DataUtils;
import unnamed.IndicatorBinder;
import unnamed.UiHandler;

public class HomeWorkBaseFragment extends BaseListFragment<Object> {
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;
    private BaseFragmentStatePagerAdapter pagerAdapter;

    /**
     * Titles and refer ids are parallel, so index i of each describes the same tab. Both stay null
     * until setHomeWorkData is called.
     */
    private List<String> titles;
    private String[] referIds;

    /**
     * Stays STUDENT when setHomeWorkData is never called.
     */
    private Role role = Role.STUDENT;

    public enum Role {
        STUDENT, TEACHER
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_fragment_homework;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.tabIndicator);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewPager);
        pagerAdapter = new BaseFragmentStatePagerAdapter(getChildFragmentManager());
        // Tabs are built only when titles are non-empty and there is exactly one refer id per
        // title. For example, 3 titles and 3 ids give 3 list fragments, pairing titles.get(i) with
        // referIds[i]. On any mismatch the pager gets an empty adapter, yet the indicator below is
        // still bound to the titles.
        if (!DataUtils.isEmpty(titles) && referIds != null && referIds.length == titles.size()) {
            pagerAdapter.removeAllFragment();
            for (int i = 0; i < titles.size(); i++) {
                if (role == Role.TEACHER) {
                    pagerAdapter.addFragment(TeacherHomeWorkListFragment.newInstance(referIds[i]), titles.get(i));
                } else {
                    pagerAdapter.addFragment(StudentHomeWorkListFragment.newInstance(referIds[i]), titles.get(i));
                }
            }
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(pagerAdapter);
        new UiHandler().post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(0);
            }
        });
        IndicatorBinder.bind(magicIndicator, viewPager, titles);
    }

    /**
     * Must run before initViews, which reads these fields; subclasses call it in onCreateView
     * before calling super.
     */
    public void setHomeWorkData(List<String> titles, String[] referIds, Role role) {
        this.titles = titles;
        this.referIds = referIds;
        this.role = role;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
}
