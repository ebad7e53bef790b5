/*
 * Tells the caller whether publishing a notice succeeded, or why it failed.
 */
package unnamed;

/**
 * 通知发布（图片上传后创建通知）的结果
 */
public interface UploadListener {

    void onUploadSuccess();

    void onUploadFailed(String message);
}
