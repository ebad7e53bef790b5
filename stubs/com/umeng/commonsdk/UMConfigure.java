// Stand-in for Umeng's common SDK set-up (com.umeng.umsdk:common). The real jar is on Maven Central,
// but it reports to Umeng's servers, and no run of this project may reach outside hosts; analytics
// is a service, so this stand-in accepts the settings and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
