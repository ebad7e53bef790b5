/*
 * Application subclass that sets up the app's shared services when a process starts. onCreate
 * starts hot-patch polling in every process, then only in the main process stores itself and its
 * application context in static fields, configures the crash screen, logging, HTTP client, push,
 * analytics, image loading, picture picker and database, and registers a background job creator.
 * Activities can be recorded in a static list through addActivity and removeActivity so that
 * finishAllActivities can close them together.
 */
package com.sysavan.smartmark;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.evernote.android.job.JobManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.sysavan.smartmark.common.activity.SplashActivity;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppActivityLifecycleCallbacks;
import unnamed.AppCookieStore;
import unnamed.AppEnvironment;
import unnamed.AppKeyProvider;
import unnamed.CacheMode;
import unnamed.ChannelUtils;
import unnamed.ColorUtils;
import unnamed.CourseVideoSyncJobCreator;
import unnamed.DatabaseManager;
import unnamed.ExamSessionManager;
import unnamed.HttpClient;
import unnamed.LogUtils;
import unnamed.PreferenceHelper2;
import unnamed.UpdateChecker;

public class SMApp extends Application {

    /**
     * Set only by onCreate in the main process, so it stays null in any other process.
     */
    public static Context appContext;
    public static SMApp instance;
    /**
     * Shared static list; entries are added and removed only by the methods below.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static Context getContext() {
        return appContext;
    }

    /**
     * 获取唯一的 SMApp 实例
     */
    public static synchronized SMApp getInstance() {
        // onCreate assigns this field in the main process; if nothing has set it yet, a new SMApp
        // is created and kept.
        if (null == instance) {
            instance = new SMApp();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can be loaded by the setup
        // code that follows.
        MultiDex.install(base);
    }

    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            // Compares by identity and keeps looping after a match, so an activity added more than
            // once loses every entry; the iterator's remove avoids changing the list while
            // iterating.
            for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
                Activity tracked = iterator.next();
                if (activity == tracked) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Called from onCreate only after isMainProcess returns true, so these libraries are set up
     * once, in the main process.
     */
    public final void initLibraries() {
        PreferenceHelper2.init(this);
        AppEnvironment.init(this);
        // After an uncaught crash, a custom error screen with details and a restart button is
        // shown, and restarting opens SplashActivity.
        CaocConfig.Builder b = CaocConfig.Builder.create();
        b.backgroundMode(CaocConfig.BACKGROUND_MODE_SHOW_CUSTOM);
        b.enabled(true);
        b.showErrorDetails(true);
        b.showRestartButton(true);
        b.trackActivities(true);
        b.restartActivity(SplashActivity.class);
        b.apply();

        LogUtils.initLogger();
        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
        UpdateChecker.init(this);
        HttpClient.init(this);
        HttpClient httpClient = HttpClient.getInstance();
        // 60 * 1000 gives 60000, used for connect, read and write alike.
        int timeout = 60 * 1000;
        httpClient.setConnectTimeout(timeout);
        httpClient.setReadTimeout(timeout);
        httpClient.setWriteTimeout(timeout);
        httpClient.setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        httpClient.setCacheTime(-1L);
        httpClient.setCookieStore(new AppCookieStore());
        ExamSessionManager examSessionManager = ExamSessionManager.with(this);
        examSessionManager.setDebugMode(false);
        examSessionManager.setEnvironment(AppEnvironment.getEnvironment());
        MiPushClient.registerPush(this, "YOUR_APP_ID", "YOUR_APP_KEY");
        UMConfigure.init(this, AppKeyProvider.getAppKey(this), ChannelUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        initPictureSelector();
        DatabaseManager.init(this);
    }

    /**
     * Passes one FunctionOptions set to the shared PictureConfig, allowing between 0 and 99 picks
     * in a four-column grid with compression quality 100.
     */
    public final void initPictureSelector() {
        // 图片选择模式
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCropMode(0)
                .setCompress(true)
                .setEnablePixelCompress(false)
                .setEnableQualityCompress(false)
                .setMaxSelectNum(99)
                .setMinSelectNum(0)
                .setSelectMode(2)
                .setShowCamera(false)
                .setEnablePreview(true)
                .setEnableCrop(true)
                .setCircularCut(false)
                .setPreviewVideo(false)
                .setCustomQQ_theme(R.style.Theme_AppCompat_Light_NoActionBar)
                .setGif(false)
                .setCropW(0)
                .setCropH(0)
                .setMaxB(0)
                .setPreviewColor(R.color.colorAccent)
                .setCompleteColor(ColorUtils.getColor(R.color.picture_colorPrimary))
                .setGrade(3)
                .setCheckNumMode(true)
                .setCompressQuality(100)
                .setImageSpanCount(4)
                .setCompressFlag(2)
                .setThemeStyle(ColorUtils.getColor(R.color.black_point))
                .create();
        PictureConfig.getInstance().init(options);
    }

    /**
     * Runs in every process, since onCreate calls it before the main-process check.
     */
    public final void initTinker() {
        TinkerPatch.init(TinkerPatchApplicationLike.getTinkerPatchApplicationLike())
                .reflectPatchLibrary()
                .fetchPatchUpdate(true)
                .setPatchRollbackOnScreenOff(true)
                .setPatchRestartOnSrceenOff(true)
                .setFetchPatchIntervalByHours(3);
        // Fetches a patch now and then polls again at the three-hour interval set above.
        TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
    }

    /**
     * 当前进程是否为应用主进程（进程名与包名相同）
     */
    public final boolean isMainProcess() {
        // A NullPointerException anywhere in this block ends the check with false.
        try {
            ActivityManager am = ((ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            // If the system returns no process list, the name is read from /proc instead, so a
            // null name from readProcessName yields false.
            if (processInfos == null) {
                return mainProcessName.equals(readProcessName());
            }
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                // Both the pid and the package name must match; another process of this app with a
                // different name fails the name test.
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (NullPointerException e) {
        }
        return false;
    }

    private static String readProcessName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String line = reader.readLine();
            // /proc/self/cmdline holds NUL-separated arguments with no newline, and trim drops the
            // trailing NUL because it is below the space character.
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initTinker goes first so patch polling starts even where the main-process block below is
        // skipped.
        initTinker();
        if (isMainProcess()) {
            instance = this;
            appContext = getApplicationContext();
            initLibraries();
            JobManager.create(this).addJobCreator(new CourseVideoSyncJobCreator());
        }
    }

    public void finishAllActivities() {
        // Entries are not removed here; they leave the list only through removeActivity.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public List<Activity> getActivities() {
        return activities;
    }

}
