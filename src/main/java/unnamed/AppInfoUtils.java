package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's package facts.
 */
public class AppInfoUtils {

    /** versionName of the manifest, or null when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
