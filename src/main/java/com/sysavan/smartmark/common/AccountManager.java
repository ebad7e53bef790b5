/*
 * Persists the signed-in account as four string entries through SPHelper, keyed by Keys.User, and
 * rebuilds it on demand. Empty strings mark a missing value: clearAccount writes them, and
 * getAccountInfo treats any empty field as no account.
 */
package com.sysavan.smartmark.common;

import android.util.Log;

import com.sysavan.smartmark.model.beans.User;
import com.sysavan.smartmark.utils.SPHelper;

public class AccountManager {

    private static final String TAG = "AccountManager";

    public static String getAccountToken() {
        // Returns the empty string when no token was ever saved or after clearAccount.
        return  SPHelper.getString(Keys.User.ACCOUNT_TOKEN, "");
    }

    public static void saveAccountToken(String token) {
        // A null or empty token is ignored, so whatever token was saved before stays in place.
        if (token == null || token.equals("")) {
            Log.d(TAG, "saveAccountToken: token is null!");
            return;
        }
        SPHelper.putString(Keys.User.ACCOUNT_TOKEN, token);
    }

    public static void saveAccount(User user) {
        // Only token, username and password are checked; if any of them is null nothing is
        // written, and the earlier account stays intact.
        if (user.token == null || user.username == null || user.password == null) {
            return;
        }
        SPHelper.putString(Keys.User.ACCOUNT_TOKEN, user.token);
        SPHelper.putString(Keys.User.ACCOUNT_USER_ID, user.userId);
        SPHelper.putString(Keys.User.ACCOUNT_USERNAME, user.username);
        SPHelper.putString(Keys.User.ACCOUNT_PASSWORD, user.password);
    }

    public static void clearAccount() {
        SPHelper.putString(Keys.User.ACCOUNT_TOKEN, "");
        SPHelper.putString(Keys.User.ACCOUNT_USERNAME, "");
        SPHelper.putString(Keys.User.ACCOUNT_PASSWORD, "");
        SPHelper.putString(Keys.User.ACCOUNT_USER_ID, "");
    }

    public static User getAccountInfo() {
        User user = null;
        String token = SPHelper.getString(Keys.User.ACCOUNT_TOKEN, "");
        String username = SPHelper.getString(Keys.User.ACCOUNT_USERNAME, "");
        String password = SPHelper.getString(Keys.User.ACCOUNT_PASSWORD, "");
        String userId = SPHelper.getString(Keys.User.ACCOUNT_USER_ID, "");
        // All four must be non-empty, so a partly written account, such as one saved only through
        // saveAccountToken, yields null here.
        if (!token.equals("") && !username.equals("") && !password.equals("") && !userId.equals("")) {
            user = new User();
            user.token = token;
            user.username = username;
            user.password = password;
            user.userId = userId;
        }
        return user;
    }

    public static String getUserId() {
        return SPHelper.getString(Keys.User.ACCOUNT_USER_ID, "");
    }
}
