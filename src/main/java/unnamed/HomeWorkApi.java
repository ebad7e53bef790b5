/*
 * Builds GET requests against the area server, each carrying the account token, and hands the
 * parsed reply to the given JsonCallback.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.homework.model.HomeWorkDetailModel;
import com.sysavan.smartmark.homework.model.HomeWorkSubmitListModel;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * Homework requests by the homework's code (its ID as the students enter it, the referId of its
 * answers).
 */
public class HomeWorkApi {

    /** 按作业ID查询作业 */
    public static void getHomeWorkDetail(String code, JsonCallback<HomeWorkDetailModel> cb) {
        // Only this request is tagged COMMON; the submit list request has no tag.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/task/" + code)
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .execute(cb);
    }

    /** 作业的提交列表 */
    public static void fetchSubmitList(int page, String referId, JsonCallback<HomeWorkSubmitListModel> cb) {
        // Pages hold 10 submissions each; the page number is sent unchanged.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/task/" + referId + "/submits")
                .params("token", AccountManager.getAccountToken())
                .params("page", page)
                .params("pageSize", 10)
                .execute(cb);
    }
}
