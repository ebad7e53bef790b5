/*
 * Shows a toast naming a cached video section once its download has ended. DownloadService posts
 * it to the main looper so that the toast is shown from the UI thread.
 */
package com.sysavan.smartmark.common.service;

import com.sysavan.smartmark.course.db.entity.CacheSectionTable;

import unnamed.DownloadTaskInfo;
import unnamed.ToastUtil;

final class DownloadResultNotifier implements Runnable {
    private final DownloadTaskInfo taskInfo;

    private final CacheSectionTable section;

    DownloadResultNotifier(DownloadTaskInfo taskInfo, CacheSectionTable section) {
        this.taskInfo = taskInfo;
        this.section = section;
    }

    @Override
    public final void run() {
        // State 3 is the finished state. Any other state, including the failed state 4, shows the
        // failure message that asks the user to retry.
        if (taskInfo.getState() == 3) {
            ToastUtil.getInstance()
                    .show("视频\"" + section.getName() + "\"下载完成");
            return;
        }
        ToastUtil.getInstance().show("视频\"" + section.getName() + "\"下载失败，请重试");
    }
}
