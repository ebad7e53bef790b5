/*
 * Builds GET requests for record files through HttpClient, each with caching off and the same tag,
 * so that cancelRecordRequests can stop them all at once. download and downloadAndToggleView send
 * the request at once; getRecordRequest and createRecordRequest return it unsent. Three methods
 * first map the given URL through FileUtils.getRecordUrl, while createRecordRequest uses it as
 * given.
 */
package unnamed;

import android.view.View;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadRecords {
    /**
     * 下载文件并回调
     *
     * @param url 原始请求地址
     * @param fc  下载回调
     */
    public static void download(String url, FileCallback2 fc) {
        // A null url sends nothing, and the callback is never called.
        if (url == null) {
            return;
        }
        HttpRequest request = HttpClient.get(FileUtils.getRecordUrl(url));
        request.cacheMode(CacheMode.NO_CACHE);
        request.tag("TAG_DOWNLOAD_RECORD");
        ((BaseRequest) request).execute(fc);
    }

    /**
     * 获取记录请求
     *
     * @param url 原始请求地址
     * @return Request
     */
    public static BaseRequest getRecordRequest(String url) {
        // Unlike download, a null url becomes an empty string and a request is still built and
        // returned.
        if (url == null) {
            url = "";
        }
        HttpRequest request = HttpClient.get(FileUtils.getRecordUrl(url));
        request.cacheMode(CacheMode.NO_CACHE);
        request.tag("TAG_DOWNLOAD_RECORD");
        return (BaseRequest) request;
    }

    /**
     * 获取记录请求
     *
     * @param url 如果已是记录文件地址
     * @return Request
     */
    public static BaseRequest createRecordRequest(String url) {
        if (url == null) {
            url = "";
        }
        HttpRequest request = HttpClient.get(url);
        request.cacheMode(CacheMode.NO_CACHE);
        request.tag("TAG_DOWNLOAD_RECORD");
        return (BaseRequest) request;
    }

    /**
     * 下载并控制view
     *
     * @param url      原始请求地址
     * @param recordHV 记录view
     */
    public static void downloadAndToggleView(String url, final View recordHV) {
        if (url == null) {
            return;
        }
        // The url goes through FileUtils.getRecordUrl first, as in download.
        HttpRequest request = HttpClient.get(FileUtils.getRecordUrl(url));
        request.cacheMode(CacheMode.NO_CACHE);
        request.tag("TAG_DOWNLOAD_RECORD");
        ((BaseRequest) request).execute(new FileCallback2() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure, the record view is hidden. The null check lets callers pass no view
                // at all.
                if (recordHV != null) {
                    recordHV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // The file goes to FileUtils.handleRecordFile before the view is shown.
                FileUtils.handleRecordFile(file);
                if (recordHV != null) {
                    recordHV.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 取消记录请求
     */
    public static void cancelRecordRequests() {
        // Cancels every request that carries the shared tag set by the methods above.
        HttpClient.getInstance().cancelTag("TAG_DOWNLOAD_RECORD");
    }
}
