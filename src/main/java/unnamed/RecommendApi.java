/*
 * Sends a GET to the area server's course recommendation path with the account token and the
 * requested type, and hands the reply to the given callback.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.home.model.CourseRecommendModel;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * 课程推荐, type 1 名师课程, 2 逐题精讲.
 */
public class RecommendApi {

    public static void fetchCourseRecommend(int type, JsonCallback<CourseRecommendModel> cb) {
        // The COMMON tag groups this request with others that share the tag, so they can be
        // cancelled together by tag.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/recommend/courses")
                .tag("COMMON")
                .params("token", AccountManager.getAccountToken())
                .params("type", type)
                .execute(cb);
    }
}
