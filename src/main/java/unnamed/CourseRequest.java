package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.course.model.CourseCategoriesModel;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * Course requests.
 */
public class CourseRequest {

    /** 课程分类 (名师课堂 course, 逐题精讲 ctqa); tagged with its path, by which ChooseCourseView cancels it. */
    public static void getCourseCategories(JsonCallback<CourseCategoriesModel> cb) {
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/courses/categories/all")
                .tag("/api/courses/categories/all")
                .params("token", AccountManager.getAccountToken())
                .execute(cb);
    }
}
