/*
 * Builds teacher-side HTTP calls to the area server. Each method joins the server URL from
 * ServerUrls with an endpoint path, adds the account token from AccountManager and its own
 * parameters, and passes the callback to execute. The methods share no state; some set the COMMON
 * tag and the homework list sets a cache key.
 */
package unnamed;

import com.sysavan.smartmark.classstudent.model.StudentListModel;
import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.homework.model.AssignHomeworkResult;
import com.sysavan.smartmark.homework.model.TeacherHomeWorkListModel;
import com.sysavan.smartmark.user.model.ClassList;
import com.sysavan.smartmark.user.utils.AccountManager;

public class TeacherRequests {
    public static void fetchClassList(JsonCallback<ClassList> jsonCallback) {
        // Only this call and createTask set the COMMON tag.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/teacher/classesList")
                .tag("COMMON").params("token", AccountManager.getAccountToken(), new boolean[0])
                .execute(jsonCallback);
    }

    // 教师查询学生学籍号
    public static void fetchStudentByNumber(String number, ResponseCallback<?> jsonCallback){
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/teacher/student")
                .params("token", AccountManager.getAccountToken(), new boolean[0]).params("number", number, new boolean[0])
                .execute(jsonCallback);
    }

    public static void createTask(String questionId, long startTime, long endTime, String classIds,
                                  int enableHelper, int lowestScore, int highestScore,
                                  JsonCallback<AssignHomeworkResult> cb) {
        // POST that creates a task for a question, with a start and end time, a helper flag and a
        // score range.
        String url = ServerUrls.getAreaServerUrl() + "/api/task";
        BaseRequest request = HttpClient.post(url).tag("COMMON")
                .params("token", AccountManager.getAccountToken(), new boolean[0])
                .params("questionId", questionId, new boolean[0])
                .params("startTime", startTime, new boolean[0])
                .params("endTime", endTime, new boolean[0])
                .params("enableHelper", enableHelper, new boolean[0])
                .params("lowestScore", lowestScore, new boolean[0])
                .params("highestScore", highestScore, new boolean[0]);
        // classIds must not be null, and an empty string leaves the parameter off the request
        // entirely.
        if (classIds.length() > 0) {
            request.params("classIds", classIds, new boolean[0]);
        }
        request.execute(cb);
    }

    // 教师的作业列表
    public static void fetchHomeworkList(String status, int page, int pageSize, JsonCallback<TeacherHomeWorkListModel> cb) {
        // An empty status never reaches the network: the callback's onError gets two null
        // arguments and an Exception.
        if (EmptyUtils.isEmptyString(status)) {
            cb.onError(null, null, new Exception("status is null"));
            return;
        }
        String url = ServerUrls.getAreaServerUrl() + "/api/tasks";
        // The cache key is the same constant for every status and page.
        HttpClient.get(url).cacheKey("CACHE_KEY_TEACHER_HOMEWORK_LIST")
                .params("token", AccountManager.getAccountToken(), new boolean[0])
                .params("page", page, new boolean[0])
                .params("status", status, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(cb);
    }

    // 班级里的学生列表
    public static void fetchStudentList(int page, int classId, JsonCallback<StudentListModel> cb) {
        String url = ServerUrls.getAreaServerUrl() + "/api/teacher/students";
        // Page size is fixed at 15, and classId -1 sends no class filter.
        BaseRequest request = HttpClient.get(url).params("token", AccountManager.getAccountToken(), new boolean[0])
                .params("page", page, new boolean[0])
                .params("pageSize", 15, new boolean[0]);
        if (classId != -1) {
            request.params("classId", classId, new boolean[0]);
        }
        request.execute(cb);
    }

    public static void fetchClassStudents(String classId, ResponseCallback<?> cb) {
        // classId is placed into the path through formatText's %s, so it is not sent as a query
        // parameter.
        HttpClient.get(ServerUrls.getAreaServerUrl() + TextMeasure.formatText("/api/teacher/classes/%s/students", new Object[]{classId}))
                .params("token", AccountManager.getAccountToken(), new boolean[0]).execute(cb);
    }
}
