/*
 * Home tab: a top banner carousel, a two-page pager of recommended speaking and writing exercises,
 * and a grid of six icon shortcuts. The shortcuts' pictures, labels and click actions depend on
 * whether the account is a teacher. onCreateView builds the whole view tree once and caches it in
 * rootView, so later calls return the same tree with its adapters and state intact. The banner's
 * auto-roll is resumed and paused with the fragment's lifecycle. onClick maps each shortcut to a
 * tab in MainActivity, a new activity or a placeholder toast.
 */
package com.sysavan.smartmark.control.fragment.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.app.AccountHelper;
import com.sysavan.smartmark.app.ActivityHelper;
import com.sysavan.smartmark.app.BannerData;
import com.sysavan.smartmark.control.adapter.BannerAdapter;
import com.sysavan.smartmark.control.adapter.TabPagerAdapter;
import com.sysavan.smartmark.control.activity.common.MainActivity;
import com.sysavan.smartmark.control.base.BaseFragment;
import com.sysavan.smartmark.ui.MyColorPointHintView;
import com.sysavan.smartmark.ui.NoScrollViewPager;
import com.sysavan.smartmark.ui.anim.ViewAnimationUtils;
import com.sysavan.smartmark.ui.widget.ToastHelper;
import com.sysavan.smartmark.util.PreferenceUtil;
import com.sysavan.smartmark.util.ResourceUtils;

@NBSInstrumented
public class TabHomeFragment extends BaseFragment {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.table1)
    ImageView table1;
    @BindView(R.id.table1_tv)
    TextView table1Tv;
    @BindView(R.id.table2)
    ImageView table2;
    @BindView(R.id.table2_tv)
    TextView table2Tv;
    @BindView(R.id.table3)
    ImageView table3;
    @BindView(R.id.table3_tv)
    TextView table3Tv;
    @BindView(R.id.table4)
    ImageView table4;
    @BindView(R.id.table4_tv)
    TextView table4Tv;
    @BindView(R.id.table5)
    ImageView table5;
    @BindView(R.id.table5_tv)
    TextView table5Tv;
    @BindView(R.id.table6)
    ImageView table6;
    @BindView(R.id.table6_tv)
    TextView table6Tv;
    /**
     * Taken from getActivity() when the tree is first built; onClick uses it to switch tabs and as
     * the context for starting activities.
     */
    private MainActivity mainActivity;
    private TabPagerAdapter pagerAdapter;
    /**
     * This is the cached root. When it is non-null, the views, adapters and listeners below
     * already exist and are not created again.
     */
    private View rootView;
    /**
     * Found by id rather than bound, and used by onResume and onPause, so it must be set before
     * the fragment resumes.
     */
    private RollPagerView rollPager;

    public static TabHomeFragment newInstance() {
        return new TabHomeFragment();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sm_fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the tree; every later call returns the cached root unchanged.
        if (rootView == null) {
            setTranslucentStatus(true);
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            if (rootView != null) {
                // These lookups run before ButterKnife.bind because the adapters and tabs are set
                // up first. bind then assigns tabs and viewpager again to the same views and fills
                // the twelve grid fields.
                tabs = (TabLayout) rootView.findViewById(R.id.tabs);
                viewpager = (NoScrollViewPager) rootView.findViewById(R.id.viewpager);
                rollPager = (RollPagerView) rootView.findViewById(R.id.home_pager);

                rollPager.setHintView(new MyColorPointHintView(getContext(), Color.parseColor("#60CD3A"), Color.parseColor("#E5E5E5")));
                rollPager.setAdapter(new BannerAdapter(BannerData.images, ImageView.ScaleType.CENTER_CROP));
                mainActivity = (MainActivity) getActivity();
                // The child fragment manager is used because the pages are nested inside this
                // fragment. Page 0 and page 1 each get an ExerciseQuestionFragment built with that
                // index, and the tab titles match the page titles given here.
                pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
                pagerAdapter.addFragment(ExerciseQuestionFragment.newInstance(0), "口语推荐");
                pagerAdapter.addFragment(ExerciseQuestionFragment.newInstance(1), "写作推荐");
                viewpager.setAdapter(pagerAdapter);
                tabs.addTab(tabs.newTab().setText("口语推荐"));
                tabs.addTab(tabs.newTab().setText("写作推荐"));
                // Links the tab strip and the pager, so selecting a tab and changing the current
                // page follow each other.
                tabs.setupWithViewPager(viewpager);
                ButterKnife.bind(this, rootView);
                setStatusBarColorRes(R.color.section_playing_background);
                setTitleBarColorRes(R.color.section_playing_background);

                // Needs the bound grid views, so it must come after bind.
                updateTableLabels();
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the automatic banner rolling that onPause stopped.
        rollPager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        rollPager.pause();
    }

    @OnClick({R.id.table1, R.id.table2, R.id.table3, R.id.table4, R.id.table5, R.id.table6})
    public void onClick(final View view) {
        // The enter and exit calls bracket the whole switch. With no early return, every id
        // reaches the exit call unless an action throws.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.table1:
                // Both roles go to tab 1 of MainActivity.
                mainActivity.selectTab(1);
                if (AccountHelper.isTeacher() && PreferenceUtil.getBoolean("FIRST_SHOW_HOMEWORK_GUIDE", true)) {
                }
                break;
            case R.id.table2:
                // Students switch to tab 2; teachers open the question screen with argument 0.
                if (!AccountHelper.isTeacher()) {
                    mainActivity.selectTab(2);
                } else {
                    //教师端 布置作业
                    ActivityHelper.startQuestionActivity(mainActivity, 0);
                }
                break;
            case R.id.table3:
                // Both branches animate the icon and show the in-development toast, so this
                // shortcut acts the same for both roles; table6 below does the same.
                if (!AccountHelper.isTeacher()) {
                    ViewAnimationUtils.startAnimation(table3);
                    ToastHelper.getInstance().show(R.string.hint_developing);
                } else {
                    //教师端 统计分析
                    ViewAnimationUtils.startAnimation(table3);
                    ToastHelper.getInstance().show(R.string.hint_developing);
                }
                break;
            case R.id.table4:
                // Both roles open the question screen with argument 0.
                if (!AccountHelper.isTeacher()) {
                    ActivityHelper.startQuestionActivity(mainActivity, 0);
                } else {
                    //教师端 题库管理
                    ActivityHelper.startQuestionActivity(mainActivity, 0);
                }
                break;
            case R.id.table5:
                // Students open the question screen with argument 1, so for them shortcuts 4 and 5
                // differ only in that argument; teachers get the student list.
                if (!AccountHelper.isTeacher()) {
                    ActivityHelper.startQuestionActivity(mainActivity, 1);
                } else {
                    //教师端 学生列表
                    ActivityHelper.startStudentListActivity(mainActivity);
                }
                break;
            case R.id.table6:
                if (!AccountHelper.isTeacher()) {
                    ViewAnimationUtils.startAnimation(table6);
                    ToastHelper.getInstance().show(R.string.hint_developing);
                } else {
                    //教师端 特色专赛
                    ViewAnimationUtils.startAnimation(table6);
                    ToastHelper.getInstance().show(R.string.hint_developing);
                }

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 更改六个图标视图文字
     */
    private void updateTableLabels() {
        // Every icon and label is set in both branches, so the grid always matches the current
        // role; the sixth label uses the same string for both roles.
        if (!AccountHelper.isTeacher()) {
            table1.setImageResource(R.drawable.homework_icon);
            table1Tv.setText(ResourceUtils.getString(R.string.tv_student_myhome));
            table2.setImageResource(R.drawable.myself_mark_icon);
            table2Tv.setText(ResourceUtils.getString(R.string.tv_student_myself_mark));
            table3.setImageResource(R.drawable.home_analysis_icon);
            table3Tv.setText(ResourceUtils.getString(R.string.tv_student_home_analysis));
            table4.setImageResource(R.drawable.speaking_mark_icon);
            table4Tv.setText(ResourceUtils.getString(R.string.tv_student_speaking_mark));
            table5.setImageResource(R.drawable.writting_mark_icon);
            table5Tv.setText(ResourceUtils.getString(R.string.tv_student_writting_mark));
            table6.setImageResource(R.drawable.special_match_icon);
            table6Tv.setText(ResourceUtils.getString(R.string.tv_student_special_match));
        } else {
            table1.setImageResource(R.drawable.home_check_homework_icon);
            table1Tv.setText(ResourceUtils.getString(R.string.tv_teacher_homework));
            table2.setImageResource(R.drawable.home_assignment_icon);
            table2Tv.setText(ResourceUtils.getString(R.string.tv_teacher_make_homework));
            table3.setImageResource(R.drawable.home_statistical_analysis_icon);
            table3Tv.setText(ResourceUtils.getString(R.string.tv_teacher_analysis));
            table4.setImageResource(R.drawable.home_database_management_icon);
            table4Tv.setText(ResourceUtils.getString(R.string.tv_teacher_questions_manager));
            table5.setImageResource(R.drawable.home_student_list_icon);
            table5Tv.setText(ResourceUtils.getString(R.string.tv_teacher_student_list));
            table6.setImageResource(R.drawable.home_special_competition_icon);
            table6Tv.setText(ResourceUtils.getString(R.string.tv_student_special_match));
        }
    }
}
