/*
 * Launches the app's screens: each static method builds an explicit Intent aimed at one activity
 * class, attaches its arguments as extras under the names in KEYS, and starts it from the caller's
 * Context. The receiving activities read those same KEYS constants back, so a key's string value
 * must match on both sides. No method returns a result or checks its arguments, and null strings
 * are passed on as extras unchanged.
 */
package com.sysavan.smartmark.common;

import android.content.Context;
import android.content.Intent;

import com.sysavan.smartmark.control.activity.AboutActivity;
import com.sysavan.smartmark.control.activity.ChooseAreaActivity;
import com.sysavan.smartmark.control.activity.ChooseQuestionActivity;
import com.sysavan.smartmark.control.activity.FindPasswordActivity;
import com.sysavan.smartmark.control.activity.FreeTalkActivity;
import com.sysavan.smartmark.control.activity.FreeTalkWebViewActivity;
import com.sysavan.smartmark.control.activity.GuideActivity;
import com.sysavan.smartmark.control.activity.LoginActivity;
import com.sysavan.smartmark.control.activity.MainActivity;
import com.sysavan.smartmark.control.activity.QuestionDetailActivity;
import com.sysavan.smartmark.control.activity.RegisterActivity;
import com.sysavan.smartmark.control.activity.SettingActivity;
import com.sysavan.smartmark.control.activity.ShowPhotoDetailActivity;
import com.sysavan.smartmark.control.activity.SpeakingMarkListActivity;
import com.sysavan.smartmark.control.activity.SpeakingMarkReportWebViewActivity;
import com.sysavan.smartmark.control.activity.UpdateUserInfoActivity;
import com.sysavan.smartmark.control.activity.WebViewActivity;
import com.sysavan.smartmark.control.activity.WritingMarkActivity;
import com.sysavan.smartmark.control.activity.WritingReportWebViewActivity;

public class Intents {

    /**
     * Extra names shared by these launchers and the activities that read them; a value changed
     * here changes for both sides at once, as long as both refer to the constant.
     */
    public class KEYS {
        public static final String WEB_URL = "WEB_URL";
        public static final String QUESTION_ID = "QUESTION_ID";
        public static final String QUESTION_NAME = "QUESTION_NAME";
        public static final String QUESTION_DETAIL_TEXT = "QUESTION_DETAIL_TEXT";
        public static final String QUESTION_PIC_URL = "QUESTION_PIC_URL";
        public static final String QUESTION_TYPE = "QUESTION_TYPE";
        public static final String AREA_TRANSLATION_TYPE = "AREA_TRANSLATION_TYPE";
        public static final String SPEAKING_MARK_LIST_TYPE = "SPEAKING_MARK_LIST_TYPE";
        public static final String FREE_TALK_STATE = "FREE_TALK_STATE";
        public static final String UPDATE_USER_INFO_TYPE = "UPDATE_USER_INFO_TYPE";
        public static final String UPDATE_USER_COLLEGE_ID = "UPDATE_USER_COLLEGE_ID";
        public static final String UPDATE_USER_DEPARTMENT_ID = "UPDATE_USER_DEPARTMENT_ID";
        public static final String JumpMainPagerNo="JumpMainPagerNo";
        public static final String CHOOSE_QUESTION_BACK = "CHOOSE_QUESTION_BACK";
    }


    /**
     * 启动地址编辑页
     */
    public static void startChooseAreaActivity(Context com, int type) {
        Intent intent = new Intent();
        // Stored as an int extra, so the receiver has to read it with getIntExtra; reading this
        // key with getLongExtra or getStringExtra would only return the default.
        intent.putExtra(KEYS.AREA_TRANSLATION_TYPE, type);
        // setClass makes the Intent explicit, so it goes straight to ChooseAreaActivity instead of
        // being resolved through intent filters.
        intent.setClass(com, ChooseAreaActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动引导页
     */
    public static void startGuideActivity(Context com) {
        Intent intent = new Intent();
        // No extras are attached, because the started screen takes no arguments; the register,
        // find-password, login, main, settings and about launchers work the same way.
        intent.setClass(com, GuideActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动注册页
     */
    public static void startRegisterActivity(Context com) {
        Intent intent = new Intent();
        intent.setClass(com, RegisterActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动找回密码页
     */
    public static void startFindPassWordActivity(Context com) {
        Intent intent = new Intent();
        intent.setClass(com, FindPasswordActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动to登录页
     */
    public static void startLoginActivity(Context com) {
        Intent intent = new Intent();
        intent.setClass(com,LoginActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动to主页
     */
    public static void startMainActivity(Context com) {
        Intent intent = new Intent();
        // No flags are set here, so any clearing of the back stack or reuse of an existing
        // MainActivity depends on the caller or on the activity's manifest settings.
        intent.setClass(com,MainActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动题目选题页
     */
    public static void startChooseQuestionActivity(Context com, int type, int chooseQuestionBack) {
        Intent intent = new Intent();
        // Two int extras are sent: the question type, and chooseQuestionBack, passed on unchanged
        // under CHOOSE_QUESTION_BACK. This extra is separate from the static
        // Keys.Cache.CHOOSE_QUESTION_BACK field, and setting one does not change the other.
        intent.putExtra(KEYS.QUESTION_TYPE, type);
        intent.putExtra(KEYS.CHOOSE_QUESTION_BACK, chooseQuestionBack);
        intent.setClass(com, ChooseQuestionActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动题目详情页
     */
    public static void startQuestionDetailActivity(Context com, String id) {
        Intent intent = new Intent();
        // The id travels as a String extra under QUESTION_ID, the same key that the speaking,
        // free-talk, writing and report launchers use.
        intent.putExtra(KEYS.QUESTION_ID, id);
        intent.setClass(com, QuestionDetailActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动口语批改列表页
     */
    public static void startSpeakingMarkListActivity(Context com, int type, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra(KEYS.QUESTION_ID, id);
        intent.putExtra(KEYS.QUESTION_NAME, name);
        // Unlike the other QUESTION_ID launchers, this one also carries an int list type under
        // SPEAKING_MARK_LIST_TYPE.
        intent.putExtra(KEYS.SPEAKING_MARK_LIST_TYPE, type);
        intent.setClass(com, SpeakingMarkListActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动自由说页
     */
    public static void startFreeTalkActivity(Context com, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra(KEYS.QUESTION_ID, id);
        intent.putExtra(KEYS.QUESTION_NAME, name);
        intent.setClass(com, FreeTalkActivity.class);
        com.startActivity(intent);
    }

    /**
     * 用WebView加载某一个网页内容(web地址)
     */
    public static void startWebViewActivity(Context com, String webUrl) {
        Intent intent = new Intent();
        // The URL is put in as given; loading or checking it is left to WebViewActivity.
        intent.putExtra(KEYS.WEB_URL, webUrl);
        intent.setClass(com, WebViewActivity.class);
        com.startActivity(intent);
    }

    /**
     * 口语批改网页查看
     */
    public static void startSpeakingMarkReportWebViewActivity(Context com, String webUrl) {
        Intent intent = new Intent();
        // This uses the same WEB_URL key as startWebViewActivity; only the target class differs.
        intent.putExtra(KEYS.WEB_URL, webUrl);
        intent.setClass(com, SpeakingMarkReportWebViewActivity.class);
        com.startActivity(intent);
    }

    /**
     * 写作批改报告
     */
    public static void startWritingReportWebViewActivity(Context com, String webUrl, String id, String name) {
        Intent intent = new Intent();
        // The report URL is sent together with the question id and name, so the report screen
        // receives both the page to load and the question it belongs to.
        intent.putExtra(KEYS.WEB_URL, webUrl);
        intent.putExtra(KEYS.QUESTION_ID, id);
        intent.putExtra(KEYS.QUESTION_NAME, name);
        intent.setClass(com, WritingReportWebViewActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动写作答题详情页
     */
    public static void startWritingMarkActivity(Context com, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra(KEYS.QUESTION_ID, id);
        intent.putExtra(KEYS.QUESTION_NAME, name);
        intent.setClass(com, WritingMarkActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动自由说网页报告页
     */
    public static void startFreeTalkReportWebViewActivity(Context com, FreeTalkWebViewActivity.FREE_TALK_STATE state, String webUrl, String id, String name) {
        Intent intent = new Intent();
        intent.putExtra(KEYS.WEB_URL, webUrl);
        intent.putExtra(KEYS.QUESTION_ID, id);
        intent.putExtra(KEYS.QUESTION_NAME, name);
        // The state joins the URL, id and name, and FreeTalkWebViewActivity has to read it back
        // under FREE_TALK_STATE with a getter that matches its type.
        intent.putExtra(KEYS.FREE_TALK_STATE, state);
        intent.setClass(com, FreeTalkWebViewActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动"修改地区/学校/院系"页
     */
    public static void startUpdateUserInfoActivity(Context com, UpdateUserInfoActivity.USER_INFO_TYPE type, long college, long department) {
        Intent intent = new Intent();
        intent.putExtra(KEYS.UPDATE_USER_INFO_TYPE, type);
        // college and department are long extras. This overload always sends both, while the
        // two-argument overload below sends neither, so the receiver has to cope with their
        // absence through getLongExtra's default.
        intent.putExtra(KEYS.UPDATE_USER_COLLEGE_ID, college);
        intent.putExtra(KEYS.UPDATE_USER_DEPARTMENT_ID, department);
        intent.setClass(com, UpdateUserInfoActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动"修改地区/学校/院系"页
     */
    public static void startUpdateUserInfoActivity(Context com, UpdateUserInfoActivity.USER_INFO_TYPE type) {
        Intent intent = new Intent();
        // Only the type is sent; UPDATE_USER_COLLEGE_ID and UPDATE_USER_DEPARTMENT_ID stay absent,
        // and UpdateUserInfoActivity gets whatever default it supplies when reading them.
        intent.putExtra(KEYS.UPDATE_USER_INFO_TYPE, type);
        intent.setClass(com, UpdateUserInfoActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动显示大图
     */
    public static void startShowPhotoDetailActivity(Context com, String url) {
        Intent intent = new Intent();
        // The URL is the only extra and is stored under QUESTION_PIC_URL, so
        // ShowPhotoDetailActivity must read that key whatever the picture's source.
        intent.putExtra(KEYS.QUESTION_PIC_URL, url);
        intent.setClass(com, ShowPhotoDetailActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动设置页
     */
    public static void startSettingActivity(Context com) {
        Intent intent = new Intent();
        intent.setClass(com, SettingActivity.class);
        com.startActivity(intent);
    }

    /**
     * 启动关于页
     */
    public static void startAboutActivity(Context com) {
        Intent intent = new Intent();
        intent.setClass(com, AboutActivity.class);
        com.startActivity(intent);
    }
}
