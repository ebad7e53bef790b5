package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.practice.model.OnlinePracticeExamModel;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * Online practice requests.
 */
public class HttpRequester {

    /** 在线练习的考试、科目和教材; the cached reply comes first, then the server's. */
    public static void getOnlinePracticeExams(JsonCallback<OnlinePracticeExamModel> cb) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/practice/exams")
                .tag("COMMON")
                .cacheKey(ServerUrls.getAreaServerUrl() + "CACHE_KEY_PRACTICE_EXAMS")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("token", AccountManager.getAccountToken())
                .execute(cb);
    }
}
