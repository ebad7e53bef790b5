/*
 * Builds the home tab: a title, four entry tiles that depend on the user's role, a rotating
 * banner, and a two-page recommendation pager with its indicator. initView runs in a fixed order.
 * It casts the host to MainActivity and reads the homework, course and exam tab configs from
 * SiteTabConfig. Then AccountManager's teacher check decides the tiles' icons and texts, and the
 * course config decides which recommendation pages are shown. Tile clicks reach onClick, which
 * either routes through Router or asks MainActivity to switch to a configured tab. The banner is
 * resumed and paused with the fragment, and all views come from a lazy id cache cleared in
 * onDestroyView.
 */
package com.sysavan.smartmark.home.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.MainActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.common.adapter.RollPagerViewAdapter;
import com.sysavan.smartmark.common.fragment.RefreshFragment;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.MyColorPointHintView;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.sysavan.smartmark.user.utils.SiteTabConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.Banners;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ColorUtils;
import com.jude.rollviewpager.HintView;
import unnamed.IndicatorUtils;
import unnamed.ResourceUtils;
import unnamed.Router;
import unnamed.ViewUtils;

/**
 * 首页
 */
public final class TabHomeFragment extends RefreshFragment<BaseModel> implements View.OnClickListener {
    /** 创建工厂 */
    public static final Factory factory = new Factory();
    /**
     * These tab configs come from SiteTabConfig. Each one is null when the site has no such tab.
     * initTabs and onClick branch on these nulls.
     */
    private SiteTabConfig.TabConfig homeworkTab;
    private SiteTabConfig.TabConfig courseTab;
    private SiteTabConfig.TabConfig examTab;
    /**
     * Host activity, cast once in initView. onClick uses it as a Router context and to switch
     * tabs, and it skips the switchTab calls while it is null.
     */
    private MainActivity activity;
    /**
     * Id-to-view map filled by findCachedView and emptied in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_tab_home;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * The page set depends only on courseTab. With a course tab, the pager shows
     * CourseRecommendFragment and QuestionRecommendFragment. Without one, it shows two
     * QuestionRecommendFragment pages built with types 2 and 1. Each fragment is added under the
     * title at the same index in titles, and that list also goes to the indicator so labels match
     * pages.
     */
    private final void initTabs() {
        ArrayList<String> titles = new ArrayList<>();
        // A new adapter on the child fragment manager on each call, so the pages are nested in
        // this fragment.
        BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(this.getChildFragmentManager());
        if (this.courseTab != null) {
            titles.add("课程推荐");
            titles.add("题目推荐");
            pagerAdapter.addFragment((Fragment)CourseRecommendFragment.Companion.newInstance(), (String)titles.get(0));
            pagerAdapter.addFragment((Fragment)QuestionRecommendFragment.Companion.newInstance(), (String)titles.get(1));
        } else {
            titles.add("口语推荐");
            titles.add("写作推荐");
            pagerAdapter.addFragment((Fragment)QuestionRecommendFragment.Companion.newInstanceWithType(2), (String)titles.get(0));
            pagerAdapter.addFragment((Fragment)QuestionRecommendFragment.Companion.newInstanceWithType(1), (String)titles.get(1));
        }

        // The indicator is bound before the adapter is set. Both pager lookups go through the
        // cache, so the bind and setAdapter act on the same pager instance.
        IndicatorUtils.bind((MagicIndicator)this.findCachedView(R.id.tabIndicator), (NoScrollViewPager)this.findCachedView(R.id.viewpager), (List)titles);
        NoScrollViewPager viewpager1 = (NoScrollViewPager)this.findCachedView(R.id.viewpager);
        Intrinsics.checkExpressionValueIsNotNull(viewpager1, "viewpager");
        viewpager1.setAdapter((PagerAdapter)pagerAdapter);
    }

    /**
     * This must run before initTabs, which reads courseTab, and before any click, because
     * onClick reads all three configs.
     */
    private final void loadTabConfigs() {
        // Re-read from the shared SiteTabConfig instance on each call, so each initView picks up
        // the current configs.
        this.homeworkTab = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_HOMEWORK);
        this.courseTab = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_COURSE);
        this.examTab = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_EXAM);
    }

    @Override
    protected void initView(final View view, final Bundle savedInstanceState) {
        this.setImmersionEnabled(true);
        TextView titleView = (TextView)this.findCachedView(R.id.titleTextView);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "titleTextView");
        titleView.setText((CharSequence)"首页");
        // Cast without a type check, so this fragment expects to be hosted by a MainActivity.
        MainActivity mainActivity = (MainActivity)this.getActivity();
        this.activity = mainActivity;
        this.loadTabConfigs();
        this.initEntries();
        this.initTabs();
        ((RollPagerView)this.findCachedView(R.id.home_pager)).setHintView((HintView)(new MyColorPointHintView(this.getContext(), ColorUtils.getColor(R.color.colorPrimary), ColorUtils.getColor(R.color.white_50))));
        ((RollPagerView)this.findCachedView(R.id.home_pager)).setAdapter((PagerAdapter)(new RollPagerViewAdapter(Banners.urls, ImageView.ScaleType.CENTER_CROP)));
        // Empty and error states share one background color.
        this.setEmptyBackground(R.color.section_playing_background);
        this.setErrorBackground(R.color.section_playing_background);
        // The profile image sends its clicks to onClick as well. Its icon is chosen once here from
        // the teacher or student role and is not updated later.
        ImageView profileView = (ImageView)this.findCachedView(R.id.profileImageView);
        if (profileView != null) {
            profileView.setOnClickListener((View.OnClickListener)this);
        }

        profileView = (ImageView)this.findCachedView(R.id.profileImageView);
        if (profileView != null) {
            profileView.setImageResource(AccountManager.isTeacher() ? R.drawable.btn_teacher_profile : R.drawable.btn_student_profile);
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // An exception while rebuilding the bar against statusView is caught and ignored, so
        // initImmersionBar still returns normally.
        try {
            this.immersionBar.reset().statusBarView(this.findCachedView(R.id.statusView)).init();
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public void onClick(View view) {
        // Throws via the Kotlin runtime if the clicked view is null.
        Intrinsics.checkParameterIsNotNull(view, "view");
        int id = view.getId();
        // The cases match view.getId() against fixed integer values rather than R.id fields. An id
        // with no case falls to default and does nothing.
        switch (id) {
            case 2131690530:
                // Opens search with the host activity as context.
                Router.openSearch((Context) getHostActivity());
                break;
            case 2131690539:
                // Switches MainActivity to the homework tab's index, passing 0 as the second
                // argument. Nothing happens when the site has no homework tab or there is no
                // activity.
                if (this.homeworkTab != null && this.activity != null) {
                    this.activity.switchTab(this.homeworkTab.index, 0);
                }
                break;
            case 2131690541:
                // Teachers go straight to homework through Router. Students instead switch to the
                // homework tab with 1, so this tile leads to different places by role.
                if (AccountManager.isTeacher()) {
                    Router.openHomework((Context) this.activity, 0);
                } else {
                    if (this.homeworkTab != null && this.activity != null) {
                        this.activity.switchTab(this.homeworkTab.index, 1);
                    }
                }
                break;
            case 2131690543:
                // Teachers open the teacher entry screen; students open the homework screen with
                // 0.
                if (AccountManager.isTeacher()) {
                    Router.openTeacherEntry((Context) this.activity);
                } else {
                    Router.openHomework((Context) this.activity, 0);
                }
                break;
            case 2131690546:
                // the exam tab takes precedence over the course tab
                if (this.examTab != null) {
                    if (this.activity != null) {
                        this.activity.switchTab(this.examTab.index, 1);
                    }
                } else {
                    // Reached only when examTab is null. If courseTab is null too, or there is no
                    // activity, the click does nothing.
                    if (this.courseTab != null && this.activity != null) {
                        this.activity.switchTab(this.courseTab.index, 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both roles fill the same four tiles, table1 to table4, with an icon and a string resource;
     * only the resources differ. Afterwards each tile layout that is found routes its clicks to
     * onClick. Tile 4's visibility follows AccountManager.checkHasCourseServer().
     */
    private final void initEntries() {
        if (!AccountManager.isTeacher()) {
            ((ImageView)this.findCachedView(R.id.table1)).setImageResource(R.drawable.icon_my_homework);
            TextView table1Text = (TextView)this.findCachedView(R.id.table1_tv);
            Intrinsics.checkExpressionValueIsNotNull(table1Text, "table1_tv");
            table1Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_student_myhome));
            ((ImageView)this.findCachedView(R.id.table2)).setImageResource(R.drawable.icon_self_test);
            TextView table2Text = (TextView)this.findCachedView(R.id.table2_tv);
            Intrinsics.checkExpressionValueIsNotNull(table2Text, "table2_tv");
            table2Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_student_myself_mark));
            ((ImageView)this.findCachedView(R.id.table3)).setImageResource(R.drawable.icon_do_self_test);
            TextView table3Text = (TextView)this.findCachedView(R.id.table3_tv);
            Intrinsics.checkExpressionValueIsNotNull(table3Text, "table3_tv");
            table3Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_student_do_self_test));
            ((ImageView)this.findCachedView(R.id.table4)).setImageResource(R.drawable.icon_course_center);
            TextView table4Text = (TextView)this.findCachedView(R.id.table4_tv);
            Intrinsics.checkExpressionValueIsNotNull(table4Text, "table4_tv");
            table4Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_student_course_center));
        } else {
            ((ImageView)this.findCachedView(R.id.table1)).setImageResource(R.drawable.icon_homework);
            TextView table1Text = (TextView)this.findCachedView(R.id.table1_tv);
            Intrinsics.checkExpressionValueIsNotNull(table1Text, "table1_tv");
            table1Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_teacher_homework));
            ((ImageView)this.findCachedView(R.id.table2)).setImageResource(R.drawable.icon_assignment_homework);
            TextView table2Text = (TextView)this.findCachedView(R.id.table2_tv);
            Intrinsics.checkExpressionValueIsNotNull(table2Text, "table2_tv");
            table2Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_teacher_make_homework));
            ((ImageView)this.findCachedView(R.id.table3)).setImageResource(R.drawable.icon_class_students);
            TextView table3Text = (TextView)this.findCachedView(R.id.table3_tv);
            Intrinsics.checkExpressionValueIsNotNull(table3Text, "table3_tv");
            table3Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_teacher_class_student));
            ((ImageView)this.findCachedView(R.id.table4)).setImageResource(R.drawable.tab_exam_statistics);
            TextView table4Text = (TextView)this.findCachedView(R.id.table4_tv);
            Intrinsics.checkExpressionValueIsNotNull(table4Text, "table4_tv");
            table4Text.setText((CharSequence)ResourceUtils.getString(R.string.tv_exam_statistics));
        }
        // Each listener is attached only if its layout was found, so a missing tile layout is
        // skipped rather than failing.
        RelativeLayout table1_layout = (RelativeLayout)this.findCachedView(R.id.table1_layout);
        if (table1_layout != null) {
            table1_layout.setOnClickListener((View.OnClickListener) this);

        }
        RelativeLayout table2_layout = (RelativeLayout)this.findCachedView(R.id.table2_layout);
        if (table2_layout != null) {
            table2_layout.setOnClickListener((View.OnClickListener) this);

        }
        RelativeLayout table3_layout = (RelativeLayout)this.findCachedView(R.id.table3_layout);
        if (table3_layout != null) {
            table3_layout.setOnClickListener((View.OnClickListener) this);

        }
        RelativeLayout table4_layout = (RelativeLayout)this.findCachedView(R.id.table4_layout);
        if (table4_layout != null) {
            table4_layout.setOnClickListener((View.OnClickListener) this);

        }
        // Set after the listener, so tile 4 keeps its listener whether it ends up shown or hidden.
        ViewUtils.setVisible((RelativeLayout)this.findCachedView(R.id.table4_layout), AccountManager.checkHasCourseServer());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is null when the fragment has no view or the layout lacks home_pager, and then
        // there is no banner to resume.
        RollPagerView homePager = (RollPagerView)this.findCachedView(R.id.home_pager);
        if (homePager != null) {
            homePager.resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the banner is paused whenever the fragment pauses and resumed when
        // it resumes.
        RollPagerView homePager = (RollPagerView)this.findCachedView(R.id.home_pager);
        if (homePager != null) {
            homePager.pause();
        }

    }

    /**
     * On a hit the cached view is returned at once. On a miss it searches getView() and stores the
     * result, or returns null without storing when there is no root view. A stored null reads as a
     * miss, so absent ids are searched on every call.
     */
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
        super.onDestroyView();
        // Cleared after super, so a recreated layout is looked up afresh instead of reusing views
        // of the destroyed one.
        this.clearViewCache();
    }

    /**
     * 创建工厂
     */
    public static final class Factory {
        private Factory() {
        }

        public final TabHomeFragment create() {
            // Each call returns a new fragment; tab configs and the host activity are loaded
            // later, in initView.
            return new TabHomeFragment();
        }
    }
}
