/*
 * Reads the distribution channel from the application's manifest meta-data through the package
 * manager, and falls back to a fixed default when the entry is absent or the lookup fails.
 */
package unnamed;

import com.sysavan.smartmark.SMApp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the manifest's meta-data "UMENG_CHANNEL"; "official" when not set.
 */
public class ChannelUtils {

    public static String getChannel() {
        try {
            ApplicationInfo info = SMApp.getContext().getPackageManager()
                    .getApplicationInfo(SMApp.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, so it is checked before
            // the key is read.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logThrowable(e);
        }
        return "official";
    }
}
