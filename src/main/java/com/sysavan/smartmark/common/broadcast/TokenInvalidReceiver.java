/*
 * Responds to a token-invalid broadcast by showing the token_invalid toast, clearing the account,
 * calling finishAllActivities and starting LoginActivity in a new task, with the SessionManager
 * cleared last.
 */
package com.sysavan.smartmark.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.user.activity.LoginActivity;
import com.sysavan.smartmark.user.utils.AccountManager;

import unnamed.SessionManager;
import unnamed.ToastUtil;

/**
 * Token 失效广播
 */

public class TokenInvalidReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.getInstance().show(R.string.token_invalid);
        AccountManager.clearAccount();
        SMApp.getInstance().finishAllActivities();
        Intent loginIntent = new Intent(context, LoginActivity.class);
        // A receiver's context is not an Activity, so NEW_TASK is required to start the login
        // screen.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
        SessionManager.getInstance().clear();
    }
}
