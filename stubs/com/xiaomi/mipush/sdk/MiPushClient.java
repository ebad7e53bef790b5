// Stand-in for Xiaomi's push SDK (a vendor jar that Maven Central does not serve). Push delivery is
// the vendor's service, so registering does nothing and no message ever arrives by itself.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
