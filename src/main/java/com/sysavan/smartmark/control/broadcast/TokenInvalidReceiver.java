/*
 * Shows the invalid-token toast, clears the stored account, exits the app through SMApp, then
 * opens LoginActivity and resets BroadcastHelper.
 */
package com.sysavan.smartmark.control.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.data.AccountHelper;
import com.sysavan.smartmark.control.activity.common.LoginActivity;
import com.sysavan.smartmark.control.application.SMApp;
import com.sysavan.smartmark.ui.widget.ToastHelper;

/**
 * 收到此广播，显示Toast，退出应用，跳转到LoginActivity
 */
public class TokenInvalidReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ToastHelper.getInstance().show(R.string.token_invalid_hint);
        AccountHelper.clear();
        SMApp.getInstance().exitApp();

        // The context handed to a receiver is not an Activity, so starting an activity from it
        // needs the flag set on the next line.
        Intent i = new Intent(context, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    // 必须加这句，否则报错
        context.startActivity(i);
        BroadcastHelper.getInstance().reset();
    }
}
