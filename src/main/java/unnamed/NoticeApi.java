/*
 * Sends HTTP requests for notices and their comments and replies, each built on
 * ServerUrls.getBaseUrl() and carrying the current account token. POST and GET requests attach the
 * token and fields through params, while DELETE requests embed them directly in the URL query
 * string. Methods that take a ResponseCallback pass the server's answer straight to the caller.
 * The like, unlike and delete-comment methods supply their own callbacks: like and unlike ignore
 * the response, and the deletes show a toast on error.
 */
package unnamed;

import android.text.TextUtils;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.user.utils.AccountManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 公告相关API
 */
public class NoticeApi {

    public static void createNotice(String title, String content, String images, String classIds,
                                    ResponseCallback<?> callback) {
        // Title, content and classIds are added unconditionally, so the notice is created with
        // these fields even when they are empty.
        PostRequest request = HttpClient.post(ServerUrls.getBaseUrl() + "/api/notice");
        request.params("token", AccountManager.getAccountToken());
        request.params("title", title);
        request.params("content", content);
        request.params("classIds", classIds);
        // The images field is sent only when non-empty, so null or "" omits the parameter
        // entirely.
        if (!TextUtils.isEmpty(images)) {
            request.params("images", images);
        }
        request.execute(callback);
    }

    // 删除通知
    public static void deleteNotice(long id, ResponseCallback<?> callback) {
        // The numeric id is concatenated as text, so id 42 yields a query ending "&id=42".
        String url = ServerUrls.getBaseUrl() + "/api/notice?token=" + AccountManager.getAccountToken() + "&id=" + id;
        HttpRequest request = HttpClient.delete(url);
        request.execute(callback);
    }

    /**
     * Fetches the comments for one notice, and the caller's callback receives the raw result.
     */
    public static void getComments(String noticeId, ResponseCallback<?> callback) {
        BaseRequest request = HttpClient.get(ServerUrls.getBaseUrl() + "/api/notice/comments");
        request.params("token", AccountManager.getAccountToken());
        request.params("noticeId", noticeId);
        request.execute(callback);
    }

    public static void likeComment(String commentId) {
        PostRequest request = HttpClient.post(ServerUrls.getBaseUrl() + "/api/notice/comment/like");
        request.params("token", AccountManager.getAccountToken());
        request.params("commentId", commentId);
        // The success handler is empty, so the caller gets no result or confirmation of the like.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }

    public static void unlikeComment(String commentId) {
        // Removes the like by sending a DELETE to the same path that likeComment posts to, with
        // token and commentId in the query string.
        HttpRequest request = HttpClient.delete(ServerUrls.getBaseUrl() + "/api/notice/comment/like?token="
                + AccountManager.getAccountToken() + "&commentId=" + commentId);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
            }
        });
    }


    // 删除公告评论
    public static void deleteComment(String id) {
        String url = ServerUrls.getBaseUrl() + "/api/notice/comment?token="
                + AccountManager.getAccountToken() + "&id=" + id;
        HttpRequest request = HttpClient.delete(url);
        request.execute(new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Calling super first keeps JsonCallback's own error handling before the failure
                // toast is shown.
                super.onError(call, response, e);
                ToastUtil.getInstance().showToast("删除失败！");
            }

            // A successful deletion produces no feedback here, so any list refresh must happen
            // elsewhere.
            @Override
            public void onSuccess(SuccessResultResponse result, Call call, Response response) {
            }
        });
    }

    // 公告评论
    public static void addComment(String noticeId, String comment,
                                  ResponseCallback<?> callback) {
        // The comment text is sent as the "comment" parameter alongside the notice it belongs to.
        PostRequest request = HttpClient.post(ServerUrls.getBaseUrl() + "/api/notice/comment");
        request.params("token", AccountManager.getAccountToken());
        request.params("noticeId", noticeId);
        request.params("comment", comment);
        request.execute(callback);
    }

    // 回复公告的评论
    public static void replyToComment(String commentId, String reply,
                                      ResponseCallback<?> callback) {
        // The reply is tied to a comment id rather than to the notice, which is how replies nest
        // under comments.
        PostRequest request = HttpClient.post(ServerUrls.getBaseUrl() + "/api/notice/comment/reply");
        request.params("token", AccountManager.getAccountToken());
        request.params("commentId", commentId);
        request.params("reply", reply);
        request.execute(callback);
    }

    // 删除回复公告的评论
    public static void deleteCommentReply(String id) {
        String url = ServerUrls.getBaseUrl() + "/api/notice/comment/reply?token="
                + AccountManager.getAccountToken() + "&id=" + id;
        HttpRequest request = HttpClient.delete(url);
        // This follows the same error toast and empty success pattern as deleteComment, but it
        // targets the reply endpoint.
        request.execute(new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.getInstance().showToast("删除失败！");
            }

            @Override
            public void onSuccess(SuccessResultResponse result, Call call, Response response) {
            }
        });
    }

    public static void getNotice(String id, ResponseCallback<?> callback) {
        // This uses the same /api/notice path as createNotice, but as a GET that selects a single
        // notice by id.
        BaseRequest request = HttpClient.get(ServerUrls.getBaseUrl() + "/api/notice");
        request.params("token", AccountManager.getAccountToken());
        request.params("id", id);
        request.execute(callback);
    }
}
