/*
 * Started Android service that owns the video download session. On creation it sets up the shared
 * DownloadManager and registers its listener. It then refreshes expired cache rows in an async
 * transaction and starts a local M3u8Server. On destruction it swaps in an empty listener and
 * stops the server. Every listener callback goes to handleTask, which writes the task into the
 * cache table and, for finished or failed tasks, posts a toast on the main thread. onPending also
 * publishes the download speed and throttles progress updates through the progress field.
 */
package com.sysavan.smartmark.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sysavan.smartmark.course.db.entity.CacheSectionTable;

import unnamed.CacheTableHelper;
import unnamed.DatabaseManager;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadTaskInfo;
import unnamed.M3u8Server;

public final class DownloadService extends Service {

    public final M3u8Server m3u8Server = new M3u8Server();

    /**
     * Progress value saved at the last throttled table update. It is reset to 0 on cancel, so the
     * next task's callbacks start from zero.
     */
    public float progress;

    public final DownloadListener listener = new DownloadListener() {

        @Override
        public void onStart(DownloadTaskInfo info) {
            super.onStart(info);
            handleTask(info);
        }

        @Override
        public void onCompleted(DownloadTaskInfo info) {
            super.onCompleted(info);
            handleTask(info);
        }

        @Override
        public void onCanceled(DownloadTaskInfo info) {
            super.onCanceled(info);
            progress = 0;
            handleTask(info);
        }

        @Override
        public void onPending(DownloadTaskInfo info) {
            super.onPending(info);
            if (info != null) {
                CacheTableHelper.downloadSpeed = info.getSpeed();
                // Progress below 0.01 is written on every callback and does not move the saved
                // progress, so a task's start is recorded without throttling.
                if (info.getProgress() < 0.01f) {
                    handleTask(info);
                    return;
                }
                // Otherwise the table is updated only when progress rose by more than 0.01 since
                // the last write, or fell, as for a new task. For example, with a saved value of
                // 0.30, a callback at 0.305 is skipped and one at 0.315 is written and becomes the
                // new mark.
                if (info.getProgress() - progress > 0.01f || info.getProgress() - progress < 0f) {
                    progress = info.getProgress();
                    handleTask(info);
                }
            }
        }

        @Override
        public void onWaiting(DownloadTaskInfo info) {
            super.onWaiting(info);
            handleTask(info);
        }

        @Override
        public void onError(DownloadTaskInfo info, Throwable throwable) {
            super.onError(info, throwable);
            handleTask(info);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.getInstance().setKey("YOUR_DOWNLOAD_KEY");
        DownloadManager.getInstance().setOnM3U8DownloadListener(listener);
        initDatabase();
        m3u8Server.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty listener replaces this one, so download callbacks no longer reach the destroyed
        // service.
        DownloadManager.getInstance().setOnM3U8DownloadListener(new DownloadListener() {
        });
        m3u8Server.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent
        // itself is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    public final void initDatabase() {
        DatabaseManager.getInstance()
                .getStore()
                .runInTxAsync(CacheInitTask.INSTANCE, null);
    }

    public final void handleTask(final DownloadTaskInfo task) {
        // The table is updated for every callback before the end-state check, and CacheTableHelper
        // receives the task even when it is null.
        CacheTableHelper.updateSectionByTask(task);
        // 3: finished, 4: failed
        if (task != null && (task.getState() == 3 || task.getState() == 4)) {
            final CacheSectionTable tbSection = CacheTableHelper.findSectionByUrl(task.getUrl());
            // Without a matching section row there is no name to show, so no toast is posted.
            if (tbSection == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new DownloadResultNotifier(task, tbSection));
        }
    }
}
