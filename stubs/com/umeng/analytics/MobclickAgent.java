// Stand-in for Umeng's analytics agent (com.umeng.umsdk:analytics); see UMConfigure for why it is
// not the served jar. Page reports are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
