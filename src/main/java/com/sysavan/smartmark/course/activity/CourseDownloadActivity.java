/*
 * Shows the user's downloaded and in-progress courses as two pages of a view pager, with a tab
 * strip and a title-bar right button that switches the current page's fragment into or out of
 * multi-select mode. Page 0 is the downloaded fragment and page 1 the downloading fragment; the
 * tab titles, listEmpty and currentPage all use this same order. Emptiness reports through
 * setDownloadedEmpty and setDownloadingEmpty, and page changes, both run updateRightButtonState,
 * which enables the button only when the current page's list has items. setEditMode locks paging
 * and tab switching and swaps the button label.
 */
package com.sysavan.smartmark.course.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.common.activity.AppActivity;
import com.sysavan.smartmark.common.adapter.BaseFragmentPagerAdapter;
import com.sysavan.smartmark.common.widget.NoScrollMagicIndicator;
import com.sysavan.smartmark.common.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.List;

import unnamed.ColorUtils;
import unnamed.CourseDownloadedFragment;
import unnamed.CourseDownloadingFragment;
import unnamed.IndicatorBinder;
import butterknife.internal.Utils;
import kotlin.jvm.internal.Intrinsics;

public final class CourseDownloadActivity extends AppActivity {
    // Index 0: downloaded page, index 1: downloading page; true disables the right button
    public Boolean[] listEmpty;
    public CourseDownloadedFragment courseDownloadedFragment;
    public CourseDownloadingFragment courseDownloadingFragment;
    /**
     * Index of the visible page, 0 or 1. It starts at 0 to match the pager's first page and is
     * kept in step with the pager by the page change listener.
     */
    public int currentPage;
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedViewById.
     */
    public HashMap viewCache;

    /**
     * Static helpers that let the anonymous page change listener set the page and refresh the
     * button.
     */
    public static final void setCurrentPage(CourseDownloadActivity courseDownloadActivity, int page) {
        courseDownloadActivity.currentPage = page;
    }

    public static final void refreshRightButton(CourseDownloadActivity courseDownloadActivity) {
        courseDownloadActivity.updateRightButtonState();
    }

    public CourseDownloadActivity() {
        // Both pages start as empty, so the right button stays disabled until a caller reports
        // that a page has items.
        Boolean bool = Boolean.TRUE;
        this.listEmpty = new Boolean[]{bool, bool};
    }

    /**
     * Looks each view up once and reuses it afterwards. A null result is stored, but get then
     * returns null, so the lookup is simply repeated next time.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_course_download;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setTitleText("我的下载");
        // The two fragments are added to the adapter in this order, which makes page 0 the
        // downloaded list and page 1 the downloading list.
        this.courseDownloadedFragment = CourseDownloadedFragment.Factory.newInstance();
        this.courseDownloadingFragment = CourseDownloadingFragment.Factory.newInstance();
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(this.getSupportFragmentManager());
        CourseDownloadedFragment courseDownloadedFragment = this.courseDownloadedFragment;
        // These checks throw UninitializedPropertyAccessException if a factory returned null,
        // before the fragment is handed to the adapter.
        if (courseDownloadedFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("courseDownloadedFragment");
            throw null;
        } else {
            adapter.addFragment(courseDownloadedFragment);
            CourseDownloadingFragment courseDownloadingFragment = this.courseDownloadingFragment;
            if (courseDownloadingFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("courseDownloadingFragment");
                throw null;
            } else {
                adapter.addFragment(courseDownloadingFragment);
                NoScrollViewPager viewPager = (NoScrollViewPager) this.findCachedViewById(R.id.downloadViewPager);
                viewPager.setAdapter(adapter);
                // Tab titles are listed in the same order as the fragments, so each tab selects
                // its own page.
                List<String> list = Utils.listOf(new String[]{"已下载", "正在下载"});
                NoScrollMagicIndicator indicator = (NoScrollMagicIndicator) this.findCachedViewById(R.id.tabIndicator);
                IndicatorBinder.bind(indicator, (NoScrollViewPager) this.findCachedViewById(R.id.downloadViewPager), list);
                this.setRightText("管理");
                this.setRightTextColor(ColorUtils.getColorStateList(R.color.tab_text_selector));
                ((NoScrollViewPager) this.findCachedViewById(R.id.downloadViewPager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The page is recorded before the refresh because updateRightButtonState
                        // reads currentPage to choose which emptiness flag applies.
                        CourseDownloadActivity.setCurrentPage(CourseDownloadActivity.this, position);
                        CourseDownloadActivity.refreshRightButton(CourseDownloadActivity.this);
                    }

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
                // Sets the first button state for page 0; with both flags still true, the button
                // starts disabled.
                this.updateRightButtonState();
            }
        }
    }

    /**
     * While editing, both swiping and tab taps are blocked so multi-select stays on one page. The
     * label switches between the manage text, which onRightTextClicked compares against, and the
     * cancel text.
     */
    public final void setEditMode(boolean editing) {
        ((NoScrollViewPager) this.findCachedViewById(R.id.downloadViewPager)).setNoScroll(editing);
        ((NoScrollMagicIndicator) this.findCachedViewById(R.id.tabIndicator)).setNoScroll(editing);
        if(editing){
            this.setRightText("取消");
        }else{
            this.setRightText("管理");
        }
    }
    /**
     * Records emptiness for page 1 and re-evaluates the button; the button only changes if page 1
     * is current.
     */
    public final void setDownloadingEmpty(boolean empty) {
        this.listEmpty[1] =empty;
        this.updateRightButtonState();
    }

    /**
     * Records emptiness for page 0 and re-evaluates the button; the button only changes if page 0
     * is current.
     */
    public final void setDownloadedEmpty(boolean empty) {
        this.listEmpty[0] =empty;
        this.updateRightButtonState();
    }

    /**
     * Enables the button first, then disables it if the current page's list is empty, so the last
     * call wins. For example, currentPage 1 with listEmpty {false, true} ends disabled, and
     * switching to page 0 enables it again. getRightText may return null, hence the checks.
     */
    public final void updateRightButtonState() {
        TextView rightTextBtn = this.getRightText();
        if(rightTextBtn != null){
            rightTextBtn.setEnabled(true);
        }
        // Any page other than 0 is treated as page 1.
        if (currentPage == 0) {

            if(listEmpty[0]){
                TextView rightTextBtn2 = this.getRightText();
                if(rightTextBtn2 != null){
                    rightTextBtn2.setEnabled(false);
                }
            }
        } else if(listEmpty[1]){
            TextView rightTextBtn3 = this.getRightText();
            if(rightTextBtn3 != null){
                rightTextBtn3.setEnabled(false);
            }
        }

    }

    @Override
    public void onRightTextClicked() {
        super.onRightTextClicked();
        TextView rightTextBtn = this.getRightText();
        if ("管理".equals(rightTextBtn.getText())) {
            if (currentPage == 0) {
                CourseDownloadedFragment courseDownloadedFragment = this.courseDownloadedFragment;
                if (courseDownloadedFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("courseDownloadedFragment");
                    throw null;
                }
                if (courseDownloadedFragment != null) {
                    courseDownloadedFragment.setMultiSelectMode(true);
                }
            } else {
                CourseDownloadingFragment courseDownloadingFragment = this.courseDownloadingFragment;
                if (courseDownloadingFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("courseDownloadingFragment");
                    throw null;
                }
                if (courseDownloadingFragment != null) {
                    courseDownloadingFragment.setMultiSelectMode(true);
                }
            }
        } else if (currentPage == 0) {
            CourseDownloadedFragment courseDownloadedFragment = this.courseDownloadedFragment;
            if (courseDownloadedFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("courseDownloadedFragment");
                throw null;
            }
            if (courseDownloadedFragment != null) {
                courseDownloadedFragment.setMultiSelectMode(false);
            }
        } else {
            CourseDownloadingFragment courseDownloadingFragment = this.courseDownloadingFragment;
            if (courseDownloadingFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("courseDownloadingFragment");
                throw null;
            }
            if (courseDownloadingFragment != null) {
                courseDownloadingFragment.setMultiSelectMode(false);
            }
        }

    }


}
