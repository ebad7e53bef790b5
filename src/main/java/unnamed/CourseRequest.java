/*
 * Builds the GET and POST requests for the course screens. Each request is prefixed with the area
 * server url, tagged with a path string and sent with the account token as a parameter. The reply
 * is handed to the caller's JsonCallback. The methods share no state; results reach the caller
 * only through the callbacks.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.course.model.CourseCategoriesModel;
import com.sysavan.smartmark.course.model.CourseDetailModel;
import com.sysavan.smartmark.course.model.CourseListModel;
import com.sysavan.smartmark.course.model.CoursePlayAddress;
import com.sysavan.smartmark.course.model.CourseStateModel;
import com.sysavan.smartmark.course.model.SectionLearnProcess;
import com.sysavan.smartmark.course.model.SelectedCourseTypeInfo;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * 课程相关请求, all on ServerUrls.getAreaServerUrl() with the account token.
 */
public class CourseRequest {

    /**
     * 课程类别
     */
    public static void getCourseCategories(JsonCallback<CourseCategoriesModel> callback) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/courses/categories/all")
                .tag("/api/courses/categories/all")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 课程列表, of the selected category (名师课堂 or 逐题精讲) and type ("全部" has none).
     */
    public static void requestCourseList(int page, int pageSize, SelectedCourseTypeInfo typeInfo,
                                         JsonCallback<CourseListModel> callback) {
        // isCtqa is true only when the category name equals the 逐题精讲 literal exactly; any other
        // name, including null, sends false. examinationId becomes an empty string when the type
        // id is null or empty.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/courses")
                .tag("/api/courses")
                .params("token", AccountManager.getAccountToken())
                .params("page", page)
                .params("pageSize", pageSize)
                .params("isCtqa", "逐题精讲".equals(typeInfo.getCourseCategoryName()))
                .params("examinationId", EmptyUtils.isEmptyString(typeInfo.getCourseTypeId()) ? "" : typeInfo.getCourseTypeId())
                .execute(callback);
    }

    /**
     * 课程详情
     */
    public static void getCourseDetail(String productId, JsonCallback<CourseDetailModel> callback) {
        // productId is concatenated into the path as given, so it must already be a valid path
        // segment. A null id produces the literal "null".
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/mobile/course/" + productId)
                .tag("/api/mobile/course")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 课程任务 (推送和消息里的课程id)
     */
    public static void getCourseState(String taskId, JsonCallback<CourseStateModel> callback) {
        // Uses the same tag string as getCoursePlayAddress, so the two requests cannot be told
        // apart by tag.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/course/task/" + taskId)
                .tag("/api/course/")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 小节的播放地址
     */
    public static void getCoursePlayAddress(String productId, String sectionId, JsonCallback<CoursePlayAddress> callback) {
        // Both ids are concatenated into the path: for example, product 12 and section 7 give
        // /api/course/12/section/7/play.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/course/" + productId + "/section/" + sectionId + "/play")
                .tag("/api/course/")
                .params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 同步小节的学习进度
     */
    public static void submitProcess(SectionLearnProcess process, JsonCallback<SuccessResultResponse> callback) {
        // The only POST here. Every progress field is read from the process object at call time
        // and sent as a parameter next to the token.
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/user/course/process")
                .tag("/api/user/course/process")
                .params("token", AccountManager.getAccountToken())
                .params("userId", process.getUserId())
                .params("productId", process.getProductId())
                .params("courseId", process.getCourseId())
                .params("sectionId", process.getSectionId())
                .params("process", process.getProcess())
                .execute(callback);
    }
}
