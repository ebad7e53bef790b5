/*
 * Builds authenticated GET requests to the area server for exam lists, exam details, paper
 * questions, statistics and answer sheets, and hands each request to the caller's callback. Every
 * request adds the current account token as a parameter. Both list methods delegate to queryExams,
 * which puts the paging values and an optional status into a JSON filter and adds student and
 * class IDs separately. getExamReportUrl sends no request and only returns a report URL with the
 * token in its query string.
 */
package unnamed;

import com.sysavan.smartmark.exam.model.ExamFilter;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * Description : Exam
 */
public class ExamApi {

    /**
     * 分页获取考试列表
     */
    public static void getExamListByPage(int page, int pageSize, String examStatus, ResponseCallback<?> callback) {
        // Null student and class IDs mean queryExams sends only the filter and the token.
        queryExams(page, pageSize, examStatus, null, null, callback);
    }

    /**
     * 获取考试详细
     */
    public static void getExamDetail(String examId, ResponseCallback<?> callback) {
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + String.format("/api/exam/%s", examId));
        request.setTag("/api/courses/categories/all");
        request.addParam("token", AccountManager.getAccountToken());
        request.execute(callback);
    }

    /**
     * 根据paper Id 获取所有题目
     */
    public static void getExamQuestions(String paperId, ResponseCallback<?> callback) {
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/examQuestion");
        request.setTag("/api/examQuestion");
        request.addParam("token", AccountManager.getAccountToken());
        request.addParam("paperId", paperId);
        // Asks the server to convert question markdown to HTML before returning it.
        request.addParam("parserName", "mdToHtml");
        request.execute(callback);
    }

    /**
     * 按学生和班级分页获取考试列表
     */
    public static void getExamListByIds(int page, int pageSize, String studentId, String clazzId, ResponseCallback<?> callback) {
        // A null status leaves examStatus unset, so the JSON filter carries only the paging
        // values.
        queryExams(page, pageSize, null, studentId, clazzId, callback);
    }

    /**
     * 查询考试列表
     * @param page 页码
     * @param pageSize 页面大小
     * @param examStatus 考试状态
     * @param studentId 学生ID
     * @param classId 班级ID
     * @param callback 回调
     */
    public static void queryExams(int page, int pageSize, String examStatus, String studentId, String classId, ResponseCallback<?> callback) {
        ExamFilter filter = new ExamFilter();
        filter.page = page;
        filter.pageSize = pageSize;
        // A null or empty status is left out of the filter instead of being sent blank.
        if (!StringUtils.isEmptyString(examStatus)){
            filter.examStatus = examStatus;
        }

        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/exams");
        request.setTag("/api/courses/categories/all");
        // The whole filter travels as one JSON string parameter, so page 2, size 20 and a status
        // become a single "filter" value.
        request.addParam("filter", JsonUtils.toJson(filter));
        request.addParam("token", AccountManager.getAccountToken());
        // Student and class IDs are separate request parameters, each added only when non-empty.
        if (!StringUtils.isEmptyString(studentId)){
            request.addParam("studentId", studentId);
        }
        if (!StringUtils.isEmptyString(classId)){
            request.addParam("classId", classId);
        }
        request.execute(callback);
    }

    /**
     * 获取考试统计
     */
    public static void getExamStatistics(String examId, String classId, ResponseCallback<?> callback) {
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + String.format("/api/exam/%s/statistics", examId));
        request.setTag("/api/courses/categories/all");
        request.addParam("token", AccountManager.getAccountToken());
        // classId is added without an emptiness check, unlike in queryExams.
        request.addParam("classId", classId);
        request.execute(callback);
    }

    /**
     * 获取答题卡信息
     */
    public static void getAnswerSheet(String examId, ResponseCallback<?> callback) {
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + String.format("/api/exam/answerSheet/%s", examId));
        request.setTag("/api/exam/answerSheet/%s");
        request.addParam("token", AccountManager.getAccountToken());
        request.execute(callback);
    }

    public static String getExamReportUrl(String examId){
        String reportUrl = ServerUrls.getAreaServerUrl() + "/mobile-app/writing/report/detail/" + examId;
        // The returned URL carries the account token, so only the token-free base is logged below.
        String url = reportUrl + "?token=" + AccountManager.getAccountToken();
        // 日志中不含 token
        ErrorLogger.logDebug("exam report url :" + reportUrl);
        return url;
    }
}
