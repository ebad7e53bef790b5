/*
 * Sends the message requests to the area server's "/api/message..." paths, each with the account
 * token as a parameter. List, read-list and unread-count requests pass the caller's callback to
 * execute. Delete and mark-read pass a StringCallback that ignores the reply.
 */
package unnamed;

import com.sysavan.smartmark.user.utils.AccountManager;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息相关API：消息列表、删除、标记已读、阅读回执、未读数
 */
public class MessageApi {

    /**
     * 分页获取消息列表；先回调缓存，再回调服务器数据
     */
    public static void getMessageList(int page, int pageSize, ResponseCallback<?> callback) {
        // Built step by step on the request rather than chained, but it adds the same kind of
        // parameters as the other methods.
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/messages");
        request.addParam("token", AccountManager.getAccountToken());
        request.addParam("page", page);
        request.addParam("pageSize", pageSize);
        // No cache key is set here, unlike the practice exam list, so the cached reply is looked
        // up without a key from this code.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(callback);
    }

    // 删除消息，不关心结果
    public static void deleteMessage(long id) {
        // This sends an HTTP DELETE; the id goes as a parameter and the empty onSuccess discards
        // the reply.
        HttpClient.delete(ServerUrls.getAreaServerUrl() + "/api/message")
                .params("token", AccountManager.getAccountToken())
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    // 按消息类型和目标id标记已读
    public static void markMessageRead(String messageType, String messageTargetId) {
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/message/read")
                .params("token", AccountManager.getAccountToken())
                .params("messageType", messageType)
                .params("messageTargetId", messageTargetId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                    }
                });
    }

    /**
     * Same request as markMessageRead, with the target id first.
     */
    public static void markRead(String messageTargetId, String messageType) {
        // Only swaps the argument order and sends the same request.
        markMessageRead(messageType, messageTargetId);
    }

    // 阅读回执：已读和未读的学生
    public static void requestReadList(String messageType, String messageTargetId, ResponseCallback<?> callback) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/message/readList")
                .params("token", AccountManager.getAccountToken())
                .params("messageType", messageType)
                .params("messageTargetId", messageTargetId)
                .execute(callback);
    }

    /**
     * Only the token is sent; the count comes back to the callback.
     */
    public static void fetchUnreadAmount(ResponseCallback<?> callback) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/message/unreadAmount")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }
}
