package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * The app's own folder (created when missing), e.g. getAppDir(context, "/SmartMark").
     */
    public static File getAppDir(Context context, String dirName) {
        return StorageUtils.getOwnCacheDirectory(context, dirName);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createDirectory(String path) {
        return path != null && (new File(path).isDirectory() || new File(path).mkdirs());
    }

    /**
     * A file that exists and holds data.
     */
    public static boolean isFileValid(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    public static boolean deleteDir(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies the file byte for byte; false when the source is missing or the copy fails.
     */
    public static boolean copyFile(String srcPath, String destPath) {
        if (srcPath == null || destPath == null || !new File(srcPath).isFile()) {
            return false;
        }
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils.logThrowable(e);
            return false;
        }
    }

    /**
     * The copy keeps the file's name; null when it fails.
     */
    public static File copyToDirectory(File file, String dirPath) {
        if (file == null) {
            return null;
        }
        File dest = new File(dirPath, file.getName());
        return copyFile(file.getPath(), dest.getPath()) ? dest : null;
    }

    /**
     * Writes the picture as JPEG into the folder (created when missing).
     */
    public static File saveBitmap(Bitmap bitmap, String fileName, String dirPath) {
        if (bitmap == null || !createDirectory(dirPath)) {
            return null;
        }
        File file = new File(dirPath, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            LogUtils.logThrowable(e);
            return null;
        }
    }

    /**
     * A JPEG copy in the folder, at most 1280 pixels on its long side; the original file when it
     * cannot be read.
     */
    public static File compressImage(File file, String dirPath) {
        if (file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        String name = file.getName().replaceAll("\\.[^.]*$", "") + "_" + System.currentTimeMillis() + ".jpg";
        File saved = saveBitmap(bitmap, name, dirPath);
        return saved != null ? saved : file;
    }

    public static long getAvailableSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes();
    }

    public static long getTotalSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getTotalBytes();
    }

    /**
     * Bytes in the largest fitting unit, e.g. 1536 gives "1.50KB".
     */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + "B" : String.format(Locale.CHINA, "%.2f%s", size, units[unit]);
    }

    /**
     * The download address of a recording or reference audio: a server path goes to the CDN.
     */
    public static String getRecordUrl(String url) {
        return ServerUrls.getApiCdnUrl(url);
    }

    /**
     * Where the audio of a url is kept once downloaded: the record folder, under the url's file name.
     */
    public static File getFile(String url) {
        String name = url == null ? "" : url.replaceAll("[?#].*$", "");
        return new File(AppEnvironment.getRecordDir(), name.substring(name.lastIndexOf('/') + 1));
    }

    public static File getPartialFile(String url) {
        return new File(getFile(url).getPath() + ".part");
    }

    public static String getLocalPath(String url) {
        return getFile(url).getPath();
    }

    public static boolean isUrlCached(String url) {
        return isFileValid(getFile(url));
    }

    /**
     * Gives a file the name under which the audio of the url is kept.
     */
    public static boolean renameFile(String url, File file) {
        return file != null && file.renameTo(getFile(url));
    }

    /**
     * Keeps a downloaded recording: moves it into the record folder under its own name.
     */
    public static File handleRecordFile(File file) {
        File kept = new File(AppEnvironment.getRecordDir(), file.getName());
        return file.renameTo(kept) ? kept : file;
    }

    /**
     * Where an audio file of this url is kept: the cache folder "audio", under the url's last path
     * segment.
     */
    public static String getAudioFilePath(String url) {
        String name = url == null ? "" : android.net.Uri.parse(url).getLastPathSegment();
        return new File(new File(HttpClient.getInstance().getContext().getCacheDir(), "audio"),
                name == null ? "" : name).getPath();
    }

    public static boolean isAudioDownloaded(String url) {
        File file = new File(getAudioFilePath(url));
        return file.isFile() && file.length() > 0;
    }

    public static String getVoiceUrls(String path) {
        return path == null ? null : getRecordUrl(path);
    }

    /**
     * The local path a player is given for a url or server path (null stays null).
     */
    public static String formatUrl(String url) {
        return url == null ? null : getLocalPath(url);
    }

    public static boolean isLocalFileExists(String url) {
        return url != null && isUrlCached(url);
    }

    /**
     * A file of the record folder by its name.
     */
    public static boolean fileExists(String name) {
        return isFileValid(new File(AppEnvironment.getRecordDir(), name));
    }

    public static String getFilePath(String name) {
        return new File(AppEnvironment.getRecordDir(), name).getPath();
    }

    public static void registerFile(File file) {
        handleRecordFile(file);
    }

    /**
     * Keeps the local take as the file of the server path it was uploaded to.
     */
    public static void mapLocalFile(String serverPath, String localPath) {
        if (serverPath != null) {
            copyFile(localPath, getLocalPath(serverPath));
        }
    }

    public static void handleDownloadedFile(File file) {
        if (file == null || !file.isFile()) {
            return;
        }
        File dir = new File(HttpClient.getInstance().getContext().getCacheDir(), "audio");
        dir.mkdirs();
        File target = new File(dir, file.getName());
        if (!file.renameTo(target)) {
            if (copyFile(file.getPath(), target.getPath())) {
                file.delete();
            }
        }
    }
}
