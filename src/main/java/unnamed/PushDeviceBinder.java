package unnamed;

import com.sysavan.smartmark.SMApp;
import com.sysavan.smartmark.user.utils.AccountManager;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Binds the signed-in account to this device's push registration, so the server's pushes for the
 * user reach it.
 */
public class PushDeviceBinder {

    public static void bind() {
        MiPushClient.setUserAccount(SMApp.getContext(), AccountManager.getUserId(), null);
    }
}
