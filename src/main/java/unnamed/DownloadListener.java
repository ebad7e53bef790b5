/*
 * Base for download event callbacks, each receiving the task's DownloadTaskInfo. Every method is
 * an empty default, so a subclass overrides only the events it handles. onProgress also passes the
 * bytes read, the content length and a done value.
 */
package unnamed;

public abstract class DownloadListener {

    /**
     * 下载等待
     */
    public void onPending(DownloadTaskInfo downloadTaskInfo) {
    }

    /**
     * 下载中...
     */
    public void onProgress(DownloadTaskInfo downloadTaskInfo, long bytesRead, int contentLength, int done) {
    }

    /**
     * 下载错误
     */
    public void onError(DownloadTaskInfo downloadTaskInfo, Throwable throwable) {
    }

    /**
     * 下载等待
     */
    public void onWaiting(DownloadTaskInfo downloadTaskInfo) {
    }

    /**
     * 开始下载
     */
    public void onStart(DownloadTaskInfo downloadTaskInfo) {
    }

    /**
     * 下载完成
     */
    public void onCompleted(DownloadTaskInfo downloadTaskInfo) {
    }

    /**
     * 下载被手动取消
     */
    public void onCanceled(DownloadTaskInfo downloadTaskInfo) {
    }
}
