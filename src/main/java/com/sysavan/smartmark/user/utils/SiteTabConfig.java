/*
 * Builds the bottom navigation tabs from the bundled tab_config.json asset, filtered by the
 * account's role and by site features reported by the backend. init stores those feature flags in
 * preferences, and build reads them through AccountManager, so init should run before build for
 * the tabs to match the current site. build stores the filtered list in the singleton. The title,
 * icon and lookup getters walk that list and need build to have run, since tabConfigs starts null.
 * Each tab's resourceIndex maps into the fixed icon arrays.
 */
package com.sysavan.smartmark.user.utils;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.user.model.SiteInfoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyUtils;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.PreferenceHelper2;
import unnamed.TextMeasure;

public class SiteTabConfig {

    /**
     * Resolved from string resources when the class loads. fastBuildConfigs removes tabs by name,
     * so names in tab_config.json must equal these strings for the filtering to work.
     */
    public static final String TAB_HOME = TextMeasure.getStringRes(R.string.home) ;
    public static final String TAB_COURSE = TextMeasure.getStringRes(R.string.course);
    public static final String TAB_HOMEWORK = TextMeasure.getStringRes(R.string.homework);
    public static final String TAB_MESSAGE = TextMeasure.getStringRes(R.string.message);
    public static final String TAB_ONLINE_PRACTICE = TextMeasure.getStringRes(R.string.practice);
    public static final String TAB_EXAM = TextMeasure.getStringRes(R.string.exam);

    /**
     * Holder idiom: the single instance is created when SingleHolder is first used, normally
     * through getInstance.
     */
    public static class SingleHolder {
        public static SiteTabConfig instance = new SiteTabConfig();
    }



    public static class TabConfig {

        /**
         * index is the tab's position after filtering. resourceIndex selects the entry in both
         * icon arrays, so it must stay within 0..5.
         */
        public int index = 0;
        public int resourceIndex = 0;
        public String name;

        public TabConfig(String name) {
            this.name = name;
        }


        /**
         * Equality compares names only, which lets List.remove drop a parsed tab by passing a new
         * TabConfig with the same name. obj must be a TabConfig, or the cast throws
         * ClassCastException.
         */
        @Override
        public boolean equals(Object obj) {
            return EmptyUtils.equalsNonNull(this.name, ((TabConfig) obj).name);
        }
    }


    public List<TabConfig> tabConfigs;

    public static SiteTabConfig getInstance() {
        return SingleHolder.instance;
    }



    public void build() {
        tabConfigs = fastBuildConfigs();
    }


    /**
     * Icons in resource order, chosen through a tab's resourceIndex rather than its position in
     * the filtered list.
     */
    public static final int[] bottomNormalIcons = new int[]{
            R.mipmap.homework_off, R.mipmap.course_off,R.mipmap.practice_off,
            R.mipmap.message_off,R.mipmap.exam_off,R.mipmap.my_off,
    };

    public static final int[] bottomSelectedIcons = new int[]{
            R.mipmap.homework_on, R.mipmap.course_on,R.mipmap.practice_on,
            R.mipmap.message_on,R.mipmap.exam_on,R.mipmap.my_on,
    };

    /**
     * Example: if filtering leaves tabs with resourceIndex 0 and 3, the result is {homework_off,
     * message_off}.
     */
    public int[] getBottomNormalIcons() {
        int[] icons = new int[tabConfigs.size()];
        for (int i = 0; i < tabConfigs.size(); i++) {
            icons[i] = bottomNormalIcons[tabConfigs.get(i).resourceIndex];
        }
        return icons;
    }

    /**
     * Uses the same resourceIndex mapping as getBottomNormalIcons, but reads the selected-state
     * icons.
     */
    public int[] getBottomSelectedIcons() {
        int[] icons = new int[tabConfigs.size()];
        for (int i = 0; i < tabConfigs.size(); i++) {
            icons[i] = bottomSelectedIcons[tabConfigs.get(i).resourceIndex];
        }
        return icons;
    }

    public String[] getBottomTitles() {
        String[] titles = new String[tabConfigs.size()];
        for (int i = 0; i < tabConfigs.size(); i++) {
            titles[i] = tabConfigs.get(i).name;
        }
        return titles;
    }

    /**
     * Returns the first tab with a matching name, or null when it was filtered out; for example,
     * TAB_EXAM for a student.
     */
    public TabConfig getConfig(String name) {
        for (int i = 0; i < tabConfigs.size(); i++) {
            if (EmptyUtils.equalsNonNull(tabConfigs.get(i).name, name)) {
                return tabConfigs.get(i);
            }
        }


        return null;
    }


    public List<TabConfig> getTabConfigs() {
        return tabConfigs;
    }






    /**
     * 根据后台返回的导航数据，暂时存取
     */
    public void init(SiteInfoModel siteInfo) {

        // All three flags are reset first, so a feature missing from this response does not carry
        // over from an earlier site.
        PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_COURSE, false);
        PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_CTQA, false);
        PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_ONLINE_PRACTICE, false);

        // A null siteInfo or data ends in the catch; flags set before that point stay true and the
        // rest stay false. Entries without a url are skipped.
        try {

            // An empty navigation list returns early with all three flags still false.
            if (EmptyUtils.isEmptyList(siteInfo.data.navigation)) {
                return;
            }

            for (SiteInfoModel.DataBean.NavigationBean ele : siteInfo.data.navigation) {
                if (ele.url == null) {
                    continue;
                }
                // Only one flag is set per entry, checked in this order: a url containing both
                // "courses" and "practice" sets only the course flag.
                if (ele.url.contains("courses")) {
                    PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_COURSE, true);
                } else if (ele.url.contains("ctqa")) {
                    PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_CTQA, true);
                } else if (ele.url.contains("practice")) {
                    PreferenceHelper2.putBoolean(AccountManager.IS_SITE_HAVING_ONLINE_PRACTICE, true);
                }

            }
        } catch (NullPointerException e) {
            LogUtils.logThrowable(e);
        }
    }





    /**
     * 本App 的导航变动规则：
     * 1.学校未开通课程服务时忽略课程
     * 2.老师忽略在线练习
     * 3.学生忽略考试，学校未开通在线练习时也忽略在线练习
     * <p>
     * 详细逻辑：认为 老师 是2 ，学生是1
     */
    private List<TabConfig> fastBuildConfigs() {

        // Each build reads and parses the asset again, so the removals below affect only the
        // returned list.
        List<TabConfig> configs = JsonUtils.parseList(
                JsonUtils.readAssetFile(SMApp.getContext(),
                        "tab_config.json"), TabConfig.class
        );
        // A null parse result gives an empty list, and the title and icon getters then return
        // empty arrays.
        if (configs == null) {
            return new ArrayList<>();
        }
        // Teacher: the course tab stays only when course or CTQA service exists, online practice
        // is always removed, and exam is kept. List.remove drops only the first tab with a given
        // name.
        if (AccountManager.isTeacher()) {

            if (!AccountManager.checkHasCourseServer()) {
                configs.remove(new TabConfig(TAB_COURSE));
            }


            configs.remove(new TabConfig(TAB_ONLINE_PRACTICE));

        } else {
            // Student: the course rule matches the teacher's, exam is always removed, and practice
            // stays only when the site has it. Example: if only a ctqa url was reported, the
            // course tab stays while exam and practice go.
            if (!AccountManager.checkHasCourseServer()) {
                configs.remove(new TabConfig(TAB_COURSE));
            }
            configs.remove(new TabConfig(TAB_EXAM));
            if (!AccountManager.isHavingOnlinePractice()) configs.remove(new TabConfig(TAB_ONLINE_PRACTICE));
        }


        // Indices are assigned after removal, so they run 0..n-1 over the visible tabs;
        // resourceIndex keeps the value read from the asset.
        for (int i = 0; i < configs.size(); i++) {
            configs.get(i).index = i;
        }
        return configs;
    }

}
