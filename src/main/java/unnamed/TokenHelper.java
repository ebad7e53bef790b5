package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;

/**
 * The push service's device token of the logged-in account. The push SDK here is a stand-in that
 * issues no token, so there is nothing to register after a login and nothing to delete on the
 * server before a logout.
 */
public class TokenHelper {

    private static String deviceToken = "";

    /** After a login: registers the device token; there is none to register. */
    public static void update() {
    }

    public static boolean isEmpty() {
        return deviceToken.isEmpty();
    }

    /** Before a logout: forgets the device token and tells the callback it is gone. */
    public static void delete(JsonCallback<SuccessResultResponse> callback) {
        deviceToken = "";
        SuccessResultResponse response = new SuccessResultResponse();
        response.data = new SuccessResultResponse.Result();
        response.data.success = true;
        callback.onSuccess(response, null, null);
    }
}
