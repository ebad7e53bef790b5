package unnamed;

import com.sysavan.smartmark.classstudent.model.StudentHomeWorkListModel;
import com.sysavan.smartmark.classstudent.model.TeacherClassModel;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.home.model.QuestionRecommendModel;
import com.sysavan.smartmark.test.model.MyTestListModel;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * Requests of the home tab, the student's homework and self tests, the teacher's classes and the
 * answers (speaking reports, essays and their drafts), on the area server with the account token.
 */
public class ApiClient {

    /** 学生的作业列表, status "2" 未完成, "1" 已完成, "3" 已截止 */
    public static void fetchStudentHomeworkList(String status, int page, int pageSize, JsonCallback<StudentHomeWorkListModel> cb) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/student/tasks")
                .params("token", AccountManager.getAccountToken())
                .params("status", status)
                .params("page", page)
                .params("pageSize", pageSize)
                .execute(cb);
    }

    /** 我的自测; the three filters are null at every caller and are sent only when given. */
    public static void fetchMyTestList(int page, int pageSize, String questionTypeId, String questionKind, String keyword, JsonCallback<MyTestListModel> cb) {
        BaseRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/student/tests")
                .params("token", AccountManager.getAccountToken())
                .params("page", page)
                .params("pageSize", pageSize);
        if (questionTypeId != null) {
            request.params("questionTypeId", questionTypeId);
        }
        if (questionKind != null) {
            request.params("questionKind", questionKind);
        }
        if (keyword != null) {
            request.params("keyword", keyword);
        }
        request.execute(cb);
    }

    /** 题目推荐, type 2 口语, 1 写作 */
    public static void fetchQuestionRecommend(int type, JsonCallback<QuestionRecommendModel> cb) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/recommend/questions")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("type", type)
                .execute(cb);
    }

    /** 教师的班级列表 */
    public static void fetchTeacherClassList(JsonCallback<TeacherClassModel> cb) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/teacher/classes")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .execute(cb);
    }

    /** 一个学生的作业记录 (教师查看), classId may be empty for all of the teacher's tasks */
    public static void getStudentHomeWorkList(int page, String studentId, String classId, JsonCallback<StudentHomeWorkListModel> cb) {
        BaseRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/teacher/student/tasks")
                .params("token", AccountManager.getAccountToken())
                .params("studentId", studentId)
                .params("page", page)
                .params("pageSize", 10);
        if (!EmptyUtils.isEmptyString(classId)) {
            request.params("classId", classId);
        }
        request.execute(cb);
    }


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
