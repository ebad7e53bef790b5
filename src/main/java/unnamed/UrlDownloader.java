/*
 * Downloads a list of URLs one at a time, skips any already cached, and then, unless mode is 2,
 * also fetches the main url. start resets index and calls processQueue. Each download callback
 * increments index and calls processQueue again, so the walk moves forward one request at a time.
 * The listener is told onStart before each real download and onComplete (or onDownloadFailed) at
 * the end.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UrlDownloader {

    /**
     * Replaced only when start receives a non-empty list; otherwise the previous list is walked
     * again from index 0.
     */
    public List<String> urls = new ArrayList<>();
    /**
     * With 2, the walk ends after the list; with any other value, the main url is also fetched if
     * not already complete.
     */
    public int mode = 2;
    public int index = 0;
    public String url;

    public DownloadListener listener;

    public interface DownloadListener {
        /**
         * A no-op by default; it is called before each request that actually goes to the network.
         */
        default void onStart() {
        }

        void onComplete();

        /**
         * The main url could not be downloaded; by default the walk simply ends.
         */
        default void onDownloadFailed() {
            onComplete();
        }
    }

    public void setOnDownLoadListener(DownloadListener downListener) {
        this.listener = downListener;
    }

    /**
     * 取消之前的请求并开始处理下载队列
     */
    public void start(String url, List<String> bizs, int type) {
        // Cancels any requests carrying the download tag before the shared state is overwritten.
        cancelRequests();
        this.url = url;
        if (!EmptyUtils.isEmptyList(bizs)) {
            urls.clear();
            urls.addAll(bizs);
        }
        this.mode = type;
        this.index = 0;
        processQueue();
    }

    /**
     * 是否已经下好
     */
    public final boolean isDownloaded() {
        // The cache lookup uses the CDN form of url, not url itself.
        File file = FileUtils.getFile(ServerUrls.getApiCdnUrl(url));
        if (FileUtils.isFileValid(file)) {
            return true;
        }
        return false;
    }

    /**
     * 是否已经下过一部分了
     */
    public final boolean isPartiallyDownloaded() {
        File file = FileUtils.getPartialFile(ServerUrls.getApiCdnUrl(url));
        if (FileUtils.isFileValid(file)) {
            return true;
        }
        return false;
    }

    public final void downloadUrl() {
        // A null or empty main url counts as finished.
        if (url == null || url.length() <= 0) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        if (isDownloaded()) {
            // A complete file exists here, so it is treated as done. A partial file alone falls
            // through to the download below.
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }

        //开下载
        DownloadRecords.getRecordRequest(url).execute(new FileCallback2() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                FileUtils.handleRecordFile(file);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Then reports failure; the default onDownloadFailed just calls onComplete.
                super.onError(call, response, e);
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }
        });

    }

    /**
     * Example: with urls [a, b], where a is cached and b is not, index goes to 1 by recursion and
     * b is downloaded. Its callback sets index to 2, which reaches the end branch. Each cached
     * entry adds one level of recursion.
     */
    public final void processQueue() {
        //列表中的文件已全部处理
        if (index == urls.size()) {
            if (mode == 2) {
                if (listener != null) {
                    listener.onComplete();
                }
            } else {
                if (isDownloaded()) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                } else {
                    if (listener != null) {
                        listener.onStart();
                    }
                    downloadUrl();
                }
            }
            return;
        }

        // When index is above the list size, nothing happens and the listener is not called.
        if (index < urls.size()) {
            String url = urls.get(index);
            if (FileUtils.isUrlCached(url)) {
                index++;
                processQueue();
            } else {
                if (listener != null) {
                    listener.onStart();
                }
                downloadFile(url);
            }
        }
    }

    public final void downloadFile(String url) {
        DownloadRecords.getRecordRequest(url).execute(new FileCallback2() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                FileUtils.handleRecordFile(file);
                index++;
                processQueue();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed entry is skipped, not retried, so one bad URL never stops the walk.
                index++;
                processQueue();
            }
        });
    }

    /**
     * Cancels all current requests.
     */
    public void cancelRequests() {
        HttpClient.getInstance().cancelTag("TAG_DOWNLOAD_RECORD");
    }
}
