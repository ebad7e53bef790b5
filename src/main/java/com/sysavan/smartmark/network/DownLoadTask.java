/*
 * Starts uncached GET downloads of recording files through OkHttpUtils and hands each received
 * file to StorageUtils, which saves it either as a record file or as a temporary one. Every
 * request carries the same tag, so cancelDownloadRecord cancels all of them at once, whichever
 * method started them. The variant that takes a view shows that view once the temporary file is
 * saved and hides it when the request fails.
 */
package com.sysavan.smartmark.network;

import android.view.View;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.sysavan.smartmark.utils.StorageUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DownLoadTask {

    /**
     * Shared by every download request here; cancelTag matches on this value to stop them
     * together.
     */
    public static final String TAG_DOWNLOAD_RECORD = "TAG_DOWNLOAD_RECORD";

    /**
     * Unlike the temp variants, the given path first goes through
     * StorageUtils.getRecordFileDownLoadPath to form the URL, and the result is stored with
     * saveRecordFile.
     */
    public static void downloadRecord(String filePath) {
        ((GetRequest) OkHttpUtils.get(StorageUtils.getRecordFileDownLoadPath(filePath))
                .cacheMode(CacheMode.NO_CACHE)
                .tag(TAG_DOWNLOAD_RECORD))
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        StorageUtils.saveRecordFile(file);
                    }
                });
    }

    /**
     * filePath is used directly as the URL, and a failed request leaves nothing behind here.
     */
    public static void downloadTempRecord(String filePath) {
        ((GetRequest) OkHttpUtils.get(filePath)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(TAG_DOWNLOAD_RECORD))
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        StorageUtils.saveTempRecordFile(file);
                    }
                });
    }

    /**
     * playView may be null, in which case only the file is saved.
     */
    public static void downloadTempRecord(String filePath, final View playView) {
        ((GetRequest) OkHttpUtils.get(filePath)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(TAG_DOWNLOAD_RECORD))
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        StorageUtils.saveTempRecordFile(file);
                        if (playView != null) {
                            playView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (playView != null) {
                            playView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public static void cancelDownloadRecord() {
        OkHttpUtils.getInstance().cancelTag(TAG_DOWNLOAD_RECORD);
    }
}
