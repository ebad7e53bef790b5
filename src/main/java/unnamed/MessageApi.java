package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.message.model.UnReadAmountModel;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * The message requests to the area server.
 */
public class MessageApi {

    /** The signed-in user's count of unread messages. */
    public static void fetchUnreadAmount(JsonCallback<UnReadAmountModel> callback) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/message/unreadAmount")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /** Marks the user's message about this item (type and target id) read; the reply is dropped. */
    public static void markRead(String messageTargetId, String messageType) {
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/message/read")
                .params("token", AccountManager.getAccountToken())
                .params("messageType", messageType)
                .params("messageTargetId", messageTargetId)
                .execute(new JsonCallback<SuccessResultResponse>(SuccessResultResponse.class) {
                    @Override
                    public void onSuccess(SuccessResultResponse response, okhttp3.Call call, okhttp3.Response response2) {
                    }
                });
    }
}
