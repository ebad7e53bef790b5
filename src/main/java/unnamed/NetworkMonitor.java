/*
 * Answers whether a network is connected, and registers or unregisters a receiver for the system's
 * connectivity-change broadcast on the given context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络连接状态及其变化的广播
 */
public class NetworkMonitor {

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static void register(Context context, BroadcastReceiver receiver) {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
     * logged here, so a second call only logs.
     */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.logThrowable(e);
        }
    }
}
