/*
 * Holds string keys for stored values, bundles and cookies, plus a few mutable static fields that
 * screens share directly. Keys.User supplies the keys AccountManager passes to SPHelper, while
 * Cache mixes constant key names with process-wide variables.
 */
package com.sysavan.smartmark.common;

public class Keys {

    public static class URL {
        public static final String AREA_SERVER_URL = "AREA_SERVER_URL";
    }

    public static class User {
        public static final String ACCOUNT_TOKEN = "ACCOUNT_TOKEN";
        public static final String ACCOUNT_USERNAME = "ACCOUNT_USERNAME";
        public static final String ACCOUNT_PASSWORD = "ACCOUNT_PASSWORD";
        public static final String ACCOUNT_USER_ID = "ACCOUNT_USER_ID";
    }

    public static class Bundle {
        public static final String REGISTER_STUTDENT_NAME = "REGISTER_STUTDENT_NAME";
        public static final String REGISTER_COLLEGE = "REGISTER_COLLEGE";
        public static final String REGISTER_PROFESSION = "REGISTER_PROFESSION";
        public static final String REGISTER_STUDENT_ID = "REGISTER_STUDENT_ID";
        public static final String REGISTER_PHONE_CODE = "REGISTER_PHONE_CODE";
        public static final String REGISTER_PHONE_NUMBER = "REGISTER_PHONE_NUMBER";
        public static final String REGISTER_EMAIL = "REGISTER_EMAIL";
        public static final String REGISTER_PASSWORD = "REGISTER_PASSWORD";
        public static final String REGISTER_IMG_CODE = "REGISTER_PHONE_CODE";
    }

    public static class Cookies {
        public static final String IMG_CODE_SESSION = "IMG_CODE_SESSION";
    }

    /**
     * The three non-final fields are plain statics with no synchronization; they live only in
     * memory, start at 0, false and -1, and are lost when the process ends.
     */
    public static class Cache {
        public static int CHOOSE_QUESTION_TYPE;
        public static boolean IS_CHOOSE_QUESTION;
        public static int CHOOSE_QUESTION_BACK = -1;
        public static final String QUESTION_DETAIL_TEXT = "QUESTION_DETAIL_TEXT";
        public static final String QUESTION_TYPE_INFO = "QUESTION_TYPE_INFO";
        public static final String QUESTION_DESCRIPTION_TEXT = "QUESTION_DESCRIPTION_TEXT";
    }

    /**
     * 录音缓存文件夹
     */
    public static final String RECORD_CACHE_MP3 = "/cache/record";
    /**
     * These are fragments beginning with a slash, not full paths on their own.
     */
    public static final String RECORD_CACHE_TEMP_MP3 = "/cache/temp";
    public static final String RECORD_TEMP_MP3 = "RECORD_TEMP_MP3.mp3";
    public static final String FIRST_OPEN_SPEAKING = "FIRST_OPEN_SPEAKING";

    /**
     * 是否开启调试模式
     */
    public static final String DEBUG_MODE = "DEBUG_MODE";
    /**
     * These are preference key names, not the settings themselves; the stored values are read
     * elsewhere under these names.
     */
    public static final String ALLOW_4G_LOAD_CACHE = "ALLOW_4G_LOAD_CACHE";
}
