package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * Requests of the answers (speaking reports, essays and their drafts), on the area server with the
 * account token.
 */
public class ApiClient {

    /**
     * 最近一次作答的报告; studentId null for the user's own answer
     */
    public static void getReportList(String referId, String studentId, JsonCallback<?> cb) {
        BaseRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/report")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("referId", referId);
        if (!EmptyUtils.isEmptyString(studentId)) {
            request.params("studentId", studentId);
        }
        request.execute(cb);
    }

    /**
     * 提交作答: answer and report are JSON; type 1 homework (referId its code), 2 practice (referId the
     * question); questionType 1 speaking, 2 writing
     */
    public static PostRequest submitReport(String answer, String report, int status, int type, int score, String referId, int questionType) {
        return HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/student/task")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("answer", answer)
                .params("report", report)
                .params("status", status)
                .params("type", type)
                .params("score", score)
                .params("referId", referId)
                .params("questionType", questionType);
    }

    public static void getWritingDraft(String referId, JsonCallback<?> cb) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/student/draft")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("referId", referId)
                .execute(cb);
    }

    /**
     * 提交作文: the server grades it and keeps the answer; the reply holds the report id
     */
    public static void submitEssay(String content, int type, String referId, ResponseCallback<?> cb) {
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/writing/grade")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("content", content)
                .params("type", type)
                .params("referId", referId)
                .execute(cb);
    }

    /**
     * 保存草稿: kept under referId, read back by getWritingDraft
     */
    public static void saveEssayDraft(String content, int type, String referId, ResponseCallback<?> cb) {
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/student/draft")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("content", content)
                .params("type", type)
                .params("referId", referId)
                .execute(cb);
    }
}
