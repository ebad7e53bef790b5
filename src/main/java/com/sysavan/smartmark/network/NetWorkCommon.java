/*
 * Wraps Android's ConnectivityManager to test whether the active network is connected or is Wi-Fi.
 * It also registers or unregisters a BroadcastReceiver for CONNECTIVITY_ACTION broadcasts.
 * Register and unregister must be given the same context and receiver, and both discard any
 * exception, so a second register or an unregister of an unknown receiver fails without notice.
 */
package com.sysavan.smartmark.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkCommon {

    /**
     * 判断网络是否可以使用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as not connected.
        if (conMan != null) {
            NetworkInfo info = conMan.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }

    /**
     * 注册网络状态改变回调
     */
    public static void registerNetworkChange(Context context, BroadcastReceiver callback) {
        //注册网络回调事件
        IntentFilter NetworkIntent = new IntentFilter();
        NetworkIntent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            context.registerReceiver(callback, NetworkIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 注销网络状态回调
     */
    public static void unregisterNetworkChange(Context context, BroadcastReceiver callback) {
        //注销网络回调事件
        try {
            context.unregisterReceiver(callback);
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否连接是否是Wifi
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type of the active network is checked, not whether it is connected, so an
        // active Wi-Fi network that is still connecting returns true.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
