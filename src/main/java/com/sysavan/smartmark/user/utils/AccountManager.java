/*
 * Stores the signed-in account as key-value preferences through PreferenceHelper2 and rebuilds a
 * User from them. saveAccount writes the token, user id, user name and type as one group.
 * clearAccount blanks every stored field and also empties the HTTP client's cookie store.
 * getAccountInfo reports an account only when both the token and the user id are non-empty, and
 * isTeacher depends on that result. The three site-feature flags are only read here;
 * SiteTabConfig.init writes them, so they describe the last site info it processed.
 */
package com.sysavan.smartmark.user.utils;

import com.sysavan.smartmark.user.model.User;

import unnamed.HttpClient;
import unnamed.LogUtils;
import unnamed.PreferenceHelper2;

/**
 * 对登录账号的管理: 获取和保存
 */

public class AccountManager {

    // ---------------- 用于保存账户基本信息 -----------------

    private static final String ACCOUNT_NAME = "ACCOUNT_NAME";

    private static final String ACCOUNT_TOKEN = "ACCOUNT_TOKEN";
    private static final String ACCOUNT_USER_ID = "ACCOUNT_USER_ID";
    private static final String ACCOUNT_TYPE = "ACCOUNT_TYPE";
    private static final String ACCOUNT_SCHOOL_NAME = "ACCOUNT_SCHOOL_NAME";
    private static final String ACCOUNT_USER_NAME = "ACCOUNT_USER_NAME";
    /**
     * SiteTabConfig.init resets and sets these three flags; each getter below reads false while a
     * flag is absent.
     */
    public static final String IS_SITE_HAVING_COURSE = "IS_SITE_HAVING_COURSE";
    public static final String IS_SITE_HAVING_CTQA = "IS_SITE_HAVING_CTQA";
    public static final String IS_SITE_HAVING_ONLINE_PRACTICE = "IS_SITE_HAVING_ONLINE_PRACTICE";


    public static boolean isTeacher() {
        User user = getAccountInfo();
        // No stored account (null) counts as not a teacher; only type 2 means teacher, and
        // anything else, including the default 1, is a student.
        return user != null && user.type == 2 ? true : false; // 老师
    }

    public static boolean isHavingCourse() {
        return PreferenceHelper2.getBoolean(IS_SITE_HAVING_COURSE, false);
    }

    public static boolean isHavingCTQA() {
        return PreferenceHelper2.getBoolean(IS_SITE_HAVING_CTQA, false);
    }

    /**
     * True when either course or CTQA navigation was reported; SiteTabConfig keeps the course tab
     * only when this holds.
     */
    public static boolean checkHasCourseServer() {
        return isHavingCourse() || isHavingCTQA();
    }

    public static boolean isHavingOnlinePractice() {
        return PreferenceHelper2.getBoolean(IS_SITE_HAVING_ONLINE_PRACTICE, false);
    }

    /**
     * 保存当前用户的账号
     */
    public static void saveAccount(User userData) {
        // A null token writes nothing, so the user id, name and type from an earlier save remain.
        // School name and ACCOUNT_NAME are never written here.
        if (userData.token != null) {
            PreferenceHelper2.putString(ACCOUNT_TOKEN, userData.token);
            PreferenceHelper2.putString(ACCOUNT_USER_ID, userData.userId);
            PreferenceHelper2.putString(ACCOUNT_USER_NAME, userData.userName);
            PreferenceHelper2.putInt2(ACCOUNT_TYPE, userData.type);
        }
    }

    public static String getUserName() {
        return PreferenceHelper2.getString(ACCOUNT_USER_NAME, "");
    }

    public static void setUserName(String name) {
        PreferenceHelper2.putString(ACCOUNT_USER_NAME, name);
    }

    /**
     * ACCOUNT_NAME is a separate key from ACCOUNT_USER_NAME; getAccountInfo returns it as the
     * user's phone.
     */
    public static String getAccountName() {
        return PreferenceHelper2.getString(ACCOUNT_NAME, "");
    }

    public static void setAccountName(String name) {
        PreferenceHelper2.putString(ACCOUNT_NAME, name);
    }

    public static void saveAccountToken(final String token) {
        // A null or empty token is only logged, and the stored token keeps its previous value.
        if (token != null && !token.equals("")) {
            PreferenceHelper2.putString(ACCOUNT_TOKEN, token);
        } else {
            LogUtils.logObject("saveAccountToken: token is null!");
        }
    }

    public static void clearAccount() {
        PreferenceHelper2.putString(ACCOUNT_TOKEN, "");
        // Removing the cookies together with the token leaves the HTTP client with no cookies from
        // the signed-out account.
        HttpClient.getInstance().getCookieJar().getCookieStore().removeAllCookie();
        PreferenceHelper2.putString(ACCOUNT_USER_ID, "");
        // Type goes back to 1, the same default getAccountInfo uses when the key is missing.
        PreferenceHelper2.putInt2(ACCOUNT_TYPE, 1);
        PreferenceHelper2.putString(ACCOUNT_SCHOOL_NAME, "");
        PreferenceHelper2.putString(ACCOUNT_USER_NAME, "");
        PreferenceHelper2.putString(ACCOUNT_NAME, "");

    }

    public static User getAccountInfo() {
        String token = PreferenceHelper2.getString(ACCOUNT_TOKEN, "");
        String userId = PreferenceHelper2.getString(ACCOUNT_USER_ID, "");
        String userName = PreferenceHelper2.getString(ACCOUNT_USER_NAME, "");
        String schoolName = PreferenceHelper2.getString(ACCOUNT_SCHOOL_NAME, "");
        // The phone comes from ACCOUNT_NAME, the value stored by setAccountName.
        String phone = PreferenceHelper2.getString(ACCOUNT_NAME, "");
        int type = PreferenceHelper2.getInt(ACCOUNT_TYPE, 1);

        // Both values are required: a token "abc" with an empty user id yields null, and isTeacher
        // then returns false.
        if (!token.equals("") && !userId.equals("")) {
            User userData = new User();
            userData.token = token;
            userData.userId = userId;
            userData.type = type;
            userData.schoolName = schoolName;
            userData.userName = userName;
            userData.phone = phone;
            return userData;
        } else {
            return null;
        }
    }

    public static String getAccountToken() {
        return PreferenceHelper2.getString(ACCOUNT_TOKEN, "");
    }

    public static String getSchoolName() {
        return PreferenceHelper2.getString(ACCOUNT_SCHOOL_NAME, "");
    }

    public static String getUserId() {
        return PreferenceHelper2.getString(ACCOUNT_USER_ID, "");
    }

}
