/*
 * Home tab screen that shows a title, a banner pager, four role-dependent entry buttons and a
 * two-page recommendation pager. initViews drives setup in order: it stores the host activity,
 * loads the homework, course and exam tab configs, labels the entry buttons for teacher or
 * student, then builds the pager, whose pages depend on whether a course tab exists. onClick later
 * uses the stored activity and tab configs to switch the main activity's tab or open other
 * screens. Views are looked up through an id-keyed cache that fills lazily and is cleared when the
 * view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.RollPagerView;
import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.MainActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.common.adapter.RollPagerViewAdapter;
import com.sysavan.smartmark.common.model.BaseModel;
import com.sysavan.smartmark.common.widget.MyColorPointHintView;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.sysavan.smartmark.user.utils.SiteTabConfig;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * List fragment with refresh and load-more switched off. It handles clicks on its own entry
 * buttons and profile image.
 */
public final class HomeFragment extends BaseListFragment<BaseModel> implements View.OnClickListener {
    /**
     * Shared factory; newInstance returns a fragment with no arguments.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Host activity, assigned in initViews. Click handlers skip tab switches while it is null.
     */
    public MainActivity mainActivity;
    /**
     * Tab configs fetched by loadTabConfigs. Any of them may be null, and each use checks for
     * that.
     */
    public SiteTabConfig.TabConfig homeworkTab;
    public SiteTabConfig.TabConfig courseTab;
    public SiteTabConfig.TabConfig examTab;
    /**
     * Id-to-view cache used by _$_findCachedViewById; null until the first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Must run before initTabs and before any click, since both read these fields.
     */
    public final void loadTabConfigs() {
        this.homeworkTab = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_HOMEWORK);
        this.courseTab = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_COURSE);
        this.examTab = SiteTabConfig.getInstance().getConfig(SiteTabConfig.TAB_EXAM);
    }

    /**
     * Builds two pages chosen by courseTab: a course page and a question page when a course tab
     * exists, otherwise two question pages. Titles are stored in the order fragments are added, so
     * titles.get(0) and get(1) label pages 0 and 1.
     */
    public final void initTabs() {
        ArrayList<String> titles = new ArrayList<>();
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager());
        if (this.courseTab != null) {
            titles.add("课程推荐");
            titles.add("题目推荐");
            baseFragmentPagerAdapter.addFragment(CourseRecommendFragment.Companion.newInstance(), titles.get(0));
            baseFragmentPagerAdapter.addFragment(QuestionRecommendFragment.newInstance(), titles.get(1));
        } else {
            titles.add("口语推荐");
            titles.add("写作推荐");
            // In this branch the two pages differ only in the argument given to newInstance: 2 for
            // the first page and 1 for the second.
            baseFragmentPagerAdapter.addFragment(QuestionRecommendFragment.newInstance(2), titles.get(0));
            baseFragmentPagerAdapter.addFragment(QuestionRecommendFragment.newInstance(1), titles.get(1));
        }
        // The indicator is bound to the pager and titles before the adapter is set on that pager.
        IndicatorBinder.bind((MagicIndicator) _$_findCachedViewById(R.id.tabIndicator),
                (NoScrollViewPager) _$_findCachedViewById(R.id.viewpager), titles);
        ViewPager viewpager = (NoScrollViewPager) _$_findCachedViewById(R.id.viewpager);
        viewpager.setAdapter(baseFragmentPagerAdapter);
    }

    public final void setupEntryButtons() {
        // Students and teachers get different icons and labels on the same four slots. The
        // ImageView and TextView casts have no null check, so the layout must contain all eight
        // views.
        if (!AccountManager.isTeacher()) {
            ((ImageView) _$_findCachedViewById(R.id.table1)).setImageResource(R.drawable.icon_my_homework);
            TextView table1_tv = (TextView) _$_findCachedViewById(R.id.table1_tv);
            table1_tv.setText(TextMeasure.getStringRes(R.string.tv_student_myhome));
            ((ImageView) _$_findCachedViewById(R.id.table2)).setImageResource(R.drawable.icon_self_test);
            TextView table2_tv = (TextView) _$_findCachedViewById(R.id.table2_tv);
            table2_tv.setText(TextMeasure.getStringRes(R.string.tv_student_myself_mark));
            ((ImageView) _$_findCachedViewById(R.id.table3)).setImageResource(R.drawable.icon_do_self_test);
            TextView table3_tv = (TextView) _$_findCachedViewById(R.id.table3_tv);
            table3_tv.setText(TextMeasure.getStringRes(R.string.tv_student_do_self_test));
            ((ImageView) _$_findCachedViewById(R.id.table4)).setImageResource(R.drawable.icon_course_center);
            TextView table4_tv = (TextView) _$_findCachedViewById(R.id.table4_tv);
            table4_tv.setText(TextMeasure.getStringRes(R.string.tv_student_course_center));
        } else {
            ((ImageView) _$_findCachedViewById(R.id.table1)).setImageResource(R.drawable.icon_homework);
            TextView table1_tv = (TextView) _$_findCachedViewById(R.id.table1_tv);
            table1_tv.setText(TextMeasure.getStringRes(R.string.tv_teacher_homework));
            ((ImageView) _$_findCachedViewById(R.id.table2)).setImageResource(R.drawable.icon_assignment_homework);
            TextView table2_tv = (TextView) _$_findCachedViewById(R.id.table2_tv);
            table2_tv.setText(TextMeasure.getStringRes(R.string.tv_teacher_make_homework));
            ((ImageView) _$_findCachedViewById(R.id.table3)).setImageResource(R.drawable.icon_class_students);
            TextView table3_tv = (TextView) _$_findCachedViewById(R.id.table3_tv);
            table3_tv.setText(TextMeasure.getStringRes(R.string.tv_teacher_class_student));
            ((ImageView) _$_findCachedViewById(R.id.table4)).setImageResource(R.drawable.tab_exam_statistics);
            TextView table4_tv = (TextView) _$_findCachedViewById(R.id.table4_tv);
            table4_tv.setText(TextMeasure.getStringRes(R.string.tv_exam_statistics));
        }
        // Each slot's layout is wired to this fragment's onClick, which tells the slots apart by
        // view id.
        RelativeLayout table1Layout = (RelativeLayout) _$_findCachedViewById(R.id.table1_layout);
        if (table1Layout != null) {
            table1Layout.setOnClickListener(this);
        }
        RelativeLayout table2Layout = (RelativeLayout) _$_findCachedViewById(R.id.table2_layout);
        if (table2Layout != null) {
            table2Layout.setOnClickListener(this);
        }
        RelativeLayout table3Layout = (RelativeLayout) _$_findCachedViewById(R.id.table3_layout);
        if (table3Layout != null) {
            table3Layout.setOnClickListener(this);
        }
        RelativeLayout table4Layout = (RelativeLayout) _$_findCachedViewById(R.id.table4_layout);
        if (table4Layout != null) {
            table4Layout.setOnClickListener(this);
        }
        // The fourth slot is shown only when the account has a course server; its click listener
        // stays attached either way.
        ViewUtils.setViewVisible((RelativeLayout) _$_findCachedViewById(R.id.table4_layout), AccountManager.checkHasCourseServer());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.sm_fragment_tab_home;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setImmersionEnabled(true);
        TextView titleTextView = (TextView) _$_findCachedViewById(R.id.titleTextView);
        titleTextView.setText("首页");
        // Cast to MainActivity; a host activity of another type makes this throw
        // ClassCastException.
        this.mainActivity = (MainActivity) getActivity();
        // Tab configs are loaded before initTabs, which reads courseTab.
        loadTabConfigs();
        setupEntryButtons();
        initTabs();
        ((RollPagerView) _$_findCachedViewById(R.id.home_pager)).setHintView(
                new MyColorPointHintView(getContext(),
                        ColorUtils.getColor(R.color.colorPrimary),
                        ColorUtils.getColor(R.color.white_50)));
        ((RollPagerView) _$_findCachedViewById(R.id.home_pager)).setAdapter(
                new RollPagerViewAdapter(RoleStyles.banners,
                        ImageView.ScaleType.CENTER_CROP));
        // Empty and error states use the same background colour.
        setEmptyBackground(R.color.section_playing_background);
        setErrorBackground(R.color.section_playing_background);
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.profileImageView);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        // The second lookup of the same id is answered from the view cache; the icon depends on
        // the teacher role.
        ImageView profileImageView = (ImageView) _$_findCachedViewById(R.id.profileImageView);
        if (profileImageView != null) {
            profileImageView.setImageResource(AccountManager.isTeacher() ? R.drawable.btn_teacher_profile : R.drawable.btn_student_profile);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        try {
            // Resets the immersion bar and pins it to the status view. Any exception is swallowed
            // so setup continues.
            immersionBar.reset().statusBarView(_$_findCachedViewById(R.id.statusView)).init();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onClick(View view) {
        // Routes by the clicked view's id. For a student, table1 switches to the homework tab page
        // 0, table2 to the same tab page 1, and table3 opens question choosing with 0. For a
        // teacher, table2 opens question choosing and table3 opens the class student list.
        switch (view.getId()) {
            case R.id.profileImageView:
                IntentNavigator.openUserProfile(getUmengActivity());
                break;
            case R.id.table1_layout: {
                SiteTabConfig.TabConfig tabConfig = this.homeworkTab;
                if (tabConfig != null) {
                    MainActivity activity = this.mainActivity;
                    if (activity != null) {
                        activity.selectTab(tabConfig.index, 0);
                    }
                }
                break;
            }
            case R.id.table2_layout: {
                if (AccountManager.isTeacher()) {
                    IntentNavigator.openChooseQuestion(this.mainActivity, 0);
                    break;
                }
                SiteTabConfig.TabConfig tabConfig = this.homeworkTab;
                if (tabConfig != null) {
                    MainActivity activity = this.mainActivity;
                    if (activity != null) {
                        activity.selectTab(tabConfig.index, 1);
                    }
                }
                break;
            }
            case R.id.table3_layout:
                if (AccountManager.isTeacher()) {
                    IntentNavigator.openClassStudentList(this.mainActivity);
                    break;
                }
                IntentNavigator.openChooseQuestion(this.mainActivity, 0);
                break;
            // The exam tab takes priority, and the course tab is used only when there is no exam
            // tab; page 1 is selected in both cases.
            case R.id.table4_layout: {
                SiteTabConfig.TabConfig examTab = this.examTab;
                if (examTab != null) {
                    MainActivity activity = this.mainActivity;
                    if (activity != null) {
                        activity.selectTab(examTab.index, 1);
                    }
                    break;
                }
                SiteTabConfig.TabConfig courseTab = this.courseTab;
                if (courseTab != null) {
                    MainActivity activity = this.mainActivity;
                    if (activity != null) {
                        activity.selectTab(courseTab.index, 1);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner pager along with the fragment, and onResume resumes it. The null check
        // covers a view that is not yet created or already destroyed.
        RollPagerView home_pager = (RollPagerView) _$_findCachedViewById(R.id.home_pager);
        if (home_pager != null) {
            home_pager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RollPagerView home_pager = (RollPagerView) _$_findCachedViewById(R.id.home_pager);
        if (home_pager != null) {
            home_pager.resume();
        }
    }

    /**
     * Returns the cached view for the id if one is stored. On a miss it calls findViewById on the
     * fragment's root and stores the result, even null; a stored null reads as a miss, so that id
     * is looked up again next time. Returns null without caching while getView is null.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        this._$_findViewCache.put(id, found);
        return found;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops it from returning views of the old
        // hierarchy once the view is recreated.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Holder for the fragment's factory method.
     */
    public static final class Companion {

        public Companion() {
        }

        public final HomeFragment newInstance() {
            return new HomeFragment();
        }

        /**
         * Constructor that takes a marker and just delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
