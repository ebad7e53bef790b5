package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;

/**
 * The app's environment: which server environment is in use (0 online, 1 dev, 2 simulation; the
 * debug page switches it), the installed version, the granted permissions and the app's folders.
 */
public class AppEnvironment {

    public static final int ENVIRONMENT_ONLINE = 0;
    public static final int ENVIRONMENT_DEV = 1;
    public static final int ENVIRONMENT_SIMULATION = 2;

    /** The names of the environments, by number; ServerUrls reads a server setting for each. */
    public static final String[] ENVIRONMENT_NAMES = {"online", "dev", "simulation"};

    private static final String KEY_ENVIRONMENT = "APP_ENVIRONMENT";

    private static Context context;

    public static void init(Context context) {
        AppEnvironment.context = context.getApplicationContext();
    }

    public static int getEnvironment() {
        return PreferenceHelper2.getInt(KEY_ENVIRONMENT, ENVIRONMENT_ONLINE);
    }

    public static void setEnvironment(int environment) {
        PreferenceHelper2.putInt2(KEY_ENVIRONMENT, environment);
    }

    /** The environment in use; events are counted only online (0). */
    public static int getStatus() {
        return getEnvironment();
    }

    /** The edition the app was built as; 0 is the standard one. */
    public static int getEdition() {
        return 0;
    }

    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The version name, e.g. "1.0.0". */
    public static String getAppVersion() {
        return packageInfo().versionName;
    }

    /** The version code, compared with the server's minimum version. */
    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The splash shows its debug entrance in debuggable builds. */
    public static boolean shouldShowSplash(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Opens the system's settings page of this app, where the permissions are granted. */
    public static void openPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the app again from its launcher screen in a new task. */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private static String dir(String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir.getPath();
    }

    /** The folder of the recordings copied for playback. */
    public static String getDirectory() {
        return dir("record");
    }

    public static String getRecordDir() {
        return getDirectory();
    }

    /** The folder that new recordings are written to. */
    public static String getRecordingDir() {
        return dir("recording");
    }

    /** The working folder of a session; the main screen deletes it when it closes. */
    public static String getStorageDir() {
        return dir("storage");
    }

    /** The size of the app's cache, in MB. */
    public static double getCacheSize() {
        return size(context.getCacheDir()) / 1024.0 / 1024.0;
    }

    /** Empties the app's cache and returns its size afterwards, in MB. */
    public static double clearCache() {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        return getCacheSize();
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }
}
