/*
 * Holds app-wide state in static fields that init sets: the Context used for toasts, package
 * lookups and storage paths, a debug switch, and one tracked progress dialog. A dialog shown by
 * showProgressDialog or showDefaultProgressDialog is closed later through loadingFinish, which
 * posts a delayed message to the shared Handler. A serial number ties each message to the dialog
 * that was current when the message was posted. init must run before any method that reads the
 * stored Context.
 */
package com.sysavan.smartmark.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Description:通用的工具类
 */
public class GlobalUtils {
    private static Context mContext;
    public static boolean APP_DBG = false;
    private static boolean isLoading;
    private static ProgressDialog mProgressDialog;
    /**
     * Incremented each time a dialog is shown; a pending close message acts only when its arg1
     * still equals this value.
     */
    private static int mDialogSerial;
    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class, so
     * dismissal and toasts run on that thread.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x111) {
                // Example: a dialog is shown (serial 1), loadingFinish queues arg1 = 1, and
                // another dialog is shown within 500 ms (serial 2); the message then fails this
                // test and the newer dialog stays open.
                if (msg.arg1 == mDialogSerial && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    isLoading = false;
                }
                // The toast is shown even when the serial check above fails.
                if (msg.obj != null) {
                    showToast(msg.obj.toString());
                }
            }
        }
    };

    public static void init(Context context) {
        mContext = context;
        APP_DBG = isApkDebugable(context);

        // A stored DEBUG_MODE of false turns debug output off in a debuggable build; a missing
        // entry defaults to true and leaves it on.
        if (APP_DBG && !SPHelper.getBoolean("DEBUG_MODE", true)) {
            APP_DBG = false;
        }
    }

    /**
     * 判断本APK是否可以调试版本（manefiest中定义的）
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 获取当前程序的版本号
     */
    public static int getVersionCode() {
        int versionCode = 0;
        PackageManager pm;
        try {
            pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获得版本名
     */
    public static String getVersion() {
        PackageManager pm;
        String versionName;
        try {
            pm = mContext.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            versionName = "can't find it !";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 开关的吐司，默认为关
     */
    public static void showDebugToast(String msg) {
        if (APP_DBG) {
            showToast(msg);
        }
    }

    /**
     * 常用的吐司
     */
    public static void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public static void showProgressDialog(Context context, String text) {
        // Advancing the serial first makes any close message already posted for the previous
        // dialog stale.
        mDialogSerial++;
        mProgressDialog = ProgressDialog.show(context, null, text);
        mProgressDialog.setCancelable(true);
        isLoading = true;
    }

    public static void showDefaultProgressDialog(Context context, String text) {
        mDialogSerial++;
        mProgressDialog = ProgressDialog.show(context, null, "正在加载~");
        isLoading = true;
    }

    public static void loadingFinish() {
        // Captures the serial now, so after the 500 ms delay only the dialog current at this call
        // is closed.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0x111, mDialogSerial, 0), 500);
    }

    public static void loadingFinish(String info) {
        Message msg = new Message();
        msg.what = 0x111;
        msg.obj = info;
        msg.arg1 = mDialogSerial;
        mHandler.sendMessageDelayed(msg, 500);
    }

    public static boolean isLoading() {
        return isLoading;
    }


    /**
     * @return 目录路径
     */
    public static String getAbsDirPath() {
        return StorageUtils.getOwnCacheDirectory(mContext, "/SmartMark").toString();
    }

    /**
     * @return 录音路径
     */
    public static String getRecordDirPath() {
        // Both record paths sit below the directory from getAbsDirPath, so they also need init to
        // have run.
        return getAbsDirPath() + "/cache/record";
    }

    /**
     * @return 录音文件临时路径
     */
    public static String getRecordTempDirPath() {
        return getAbsDirPath() + "/cache/temp";
    }
}
