/*
 * Builds each online-practice request to the area server under "/api/practice", adds the account
 * token as a parameter, tags it "COMMON" and passes the caller's JsonCallback to execute, which
 * delivers the parsed reply. Every method is static and makes one GET or POST through HttpClient,
 * and nothing is kept between calls. Ids go into the path or into parameters depending on the
 * endpoint. Two requests set NO_CACHE and one reads the cached reply first; the rest set no cache
 * mode here.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.practice.model.OnlinePracticeExamModel;
import com.sysavan.smartmark.practice.model.PracticeAnswerModel;
import com.sysavan.smartmark.practice.model.PracticeExerciseModel;
import com.sysavan.smartmark.practice.model.PracticeHistoryModel;
import com.sysavan.smartmark.practice.model.PracticeModel;
import com.sysavan.smartmark.practice.model.PracticePackageModel;
import com.sysavan.smartmark.practice.model.PracticePackageQuestionListModel;
import com.sysavan.smartmark.practice.model.PracticeQuestionModel;
import com.sysavan.smartmark.practice.model.PracticeReportModel;
import com.sysavan.smartmark.practice.model.SubmitPracticeAnswerResult;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * 在线练习相关接口
 */
public class HttpRequester {

    /**
     * The area url is read on every call, so a change of area applies to the next request; for
     * example "/exams" becomes the area url followed by "/api/practice/exams".
     */
    private static String url(String path) {
        return ServerUrls.getAreaServerUrl() + "/api/practice" + path;
    }

    /** 在线练习的考试、科目和教材; the cached reply comes first, then the server's. */
    public static void getOnlinePracticeExams(JsonCallback<OnlinePracticeExamModel> callback) {
        // The cache key begins with the area url, so each area server keeps its own cached exam
        // list.
        HttpClient.get(url("/exams"))
                .tag("COMMON")
                .cacheKey(ServerUrls.getAreaServerUrl() + "CACHE_KEY_PRACTICE_EXAMS")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 教材及其题包
     */
    public static void loadPackage(String examId, String textbookId, JsonCallback<PracticePackageModel> callback) {
        HttpClient.get(url("/packages"))
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("examId", examId)
                .params("textbookId", textbookId)
                .execute(callback);
    }

    /**
     * 题包中按科目分组的练习
     */
    public static void getPracticePackageQuestionList(String packageId, JsonCallback<PracticePackageQuestionListModel> callback) {
        // Here the package id is part of the path, while loadPackage sends its exam and textbook
        // ids as parameters.
        HttpClient.get(url("/package/" + packageId))
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    public static void getPracticeQuestionDetail(String questionId, JsonCallback<PracticeQuestionModel> callback) {
        HttpClient.get(url("/question/" + questionId))
                .tag("COMMON")
                // Each reply adds to the screen (question ids, a rendered page): no cached one first.
                .cacheMode(CacheMode.NO_CACHE)
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * The report is addressed by exercise id in the path: ".../exercise/{exerciseId}/report".
     */
    public static void getPracticeReport(String exerciseId, JsonCallback<PracticeReportModel> callback) {
        HttpClient.get(url("/exercise/" + exerciseId + "/report"))
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 练习的名称与题目id
     */
    public static void getPractice(String practiceId, JsonCallback<PracticeModel> callback) {
        // The practice id comes straight after "/api/practice"; for example id "42" gives
        // ".../api/practice/42".
        HttpClient.get(url("/" + practiceId))
                .tag("COMMON")
                // Each reply adds to the screen (question ids, a rendered page): no cached one first.
                .cacheMode(CacheMode.NO_CACHE)
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 为当前用户新建一次练习记录
     */
    public static void getPracticeExercise(String practiceId, JsonCallback<PracticeExerciseModel> callback) {
        // This is a POST to the same path as getPractice with "/exercise" added, so it writes on
        // the server rather than reading.
        HttpClient.post(url("/" + practiceId + "/exercise"))
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    public static void getPracticeAnswer(String questionId, String exerciseId, JsonCallback<PracticeAnswerModel> callback) {
        // This is a GET on the same path that submitPracticeAnswer POSTs to, and the question is
        // chosen by the questionId parameter.
        HttpClient.get(url("/exercise/" + exerciseId + "/answer"))
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("questionId", questionId)
                .execute(callback);
    }

    /**
     * 保存作答（isSubmit 0）或交卷（isSubmit 1）；callback 可为空
     */
    public static void submitPracticeAnswer(String practiceId, String exerciseId, long timeCost, String answer, int isSubmit,
                                            JsonCallback<SubmitPracticeAnswerResult> callback) {
        // practiceId is sent under the parameter name "packageId"; timeCost, answer and isSubmit
        // are sent as given.
        HttpClient.post(url("/exercise/" + exerciseId + "/answer"))
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("packageId", practiceId)
                .params("timeCost", timeCost)
                .params("answer", answer)
                .params("isSubmit", isSubmit)
                .execute(callback != null ? callback
                        : new JsonCallback<SubmitPracticeAnswerResult>(SubmitPracticeAnswerResult.class) {
                    // When callback is null, a JsonCallback whose onSuccess does nothing is
                    // passed, so the answer is still sent and the reply is dropped.
                    @Override
                    public void onSuccess(SubmitPracticeAnswerResult result, okhttp3.Call call, okhttp3.Response response) {
                    }
                });
    }

    /**
     * The page number is sent as given, and the page size is fixed at 10 rows.
     */
    public static void requestPracticeHistory(int page, JsonCallback<PracticeHistoryModel> callback) {
        HttpClient.get(url("/history"))
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("page", page)
                .params("pageSize", 10)
                .execute(callback);
    }
}
