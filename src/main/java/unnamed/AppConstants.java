package unnamed;

import android.os.Environment;

import com.sysavan.smartmark.SMApp;

/**
 * 应用目录
 */
public class AppConstants {

    /** Copies and compressed versions of the pictures the user picks; emptied with the caches. */
    public static final String CACHE_DIR = FileUtils.getAppDir(SMApp.getContext(), "/SmartMark").getPath() + "/cache/image";

    public static final String cacheDir = CACHE_DIR;

    /** Pictures the user saves, in the shared pictures folder. */
    public static final String SAVE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/SmartMark";
}
