// Stand-in for GSYVideoPlayer 2.x (com.shuyu:gsyVideoPlayer-java, on JitPack, not Maven Central), a video
// player view; this one plays through android.media.MediaPlayer instead of ijkplayer.
// Tells the kind of network in use ("WIFI", "MOBILE" or "NONE") and reports changes of it.
package com.shuyu.gsyvideoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoModule {

    public interface NetChangeListener {
        void changed(String state);
    }

    private final Context context;
    private final NetChangeListener listener;
    private String lastType;

    public NetInfoModule(Context context, NetChangeListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        lastType = getCurrentConnectionType();
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String type = getCurrentConnectionType();
                if (!type.equals(lastType)) {
                    lastType = type;
                    if (NetInfoModule.this.listener != null) {
                        NetInfoModule.this.listener.changed(type);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public String getCurrentConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
