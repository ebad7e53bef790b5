/*
 * Static calls to the user endpoints of the area server. Each builds a request on
 * ServerUrls.getAreaServerUrl() plus a path, adds parameters and runs it with the caller's
 * callback. Calls made for a signed-in user add the account token from AccountManager. Optional
 * fields are sent only when present, and fields that must travel together are added together.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.CheckUserStateResponse;
import com.sysavan.smartmark.common.network.responses.LoginResponse;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.user.model.UserInfoModel;
import com.sysavan.smartmark.user.utils.AccountManager;

import okhttp3.Call;
import okhttp3.Response;

public class UserApi {

    /**
     * 检测用户状态
     */
    public static void checkUser(int type, String data, int userType, JsonCallback<CheckUserStateResponse> callback) {
        // A GET carrying the check type, the user type and the value; the COMMON tag groups the
        // request so it can be cancelled by tag.
        HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/user/check")
                .tag("COMMON")
                .params("data", data)
                .params("checkType", type)
                .params("userType", userType)
                .execute(callback);
    }

    public static void login(String email, String password, JsonCallback<LoginResponse> callback) {
        // The account name is stored before the request is sent, so it is kept even when the login
        // fails.
        AccountManager.setAccountName(email);
        // remember is always sent as "1".
        HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/user/login")
                .tag("COMMON")
                .params("account", email)
                .params("password", password)
                .params("remember", "1")
                .execute(callback);
    }

    public static void logout() {
        // Only the token is sent, the response is ignored and no callback reaches the caller;
        // local account data is not touched here.
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/user/logout");
        request.params("token", AccountManager.getAccountToken());

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

            }
        });
    }

    /**
     * @param mobile     手机号码
     * @param password   密码
     * @param name       姓名
     * @param number     学号
     * @param collegeId  学院 id
     * @param department bu men id
     * @param email      email
     */
    public static void register(String mobile, String password, String name, String number, String verifyCode,
                                int type, long collegeId, long department, String email,
                                String imgCaptcha, JsonCallback<SuccessResultResponse> callback) {
        // Mobile, password, name, number, both captchas and type are always sent; the fields below
        // are optional.
        PostRequest request = HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/user/register")
                .tag("COMMON")
                .params("mobile", mobile)
                .params("password", password)
                .params("name", name)
                .params("number", number)
                .params("captcha", verifyCode)
                .params("type", type)
                .params("imgCaptcha", imgCaptcha);

        if (email != null) {
            request.params("email", email);
        }

        // A value of -1 marks an unselected college or department and leaves it out, while 0 is
        // still sent; updateUser instead skips "0".
        if (collegeId != -1) {
            request.params("collegeId", collegeId);
        }
        if (department != -1) {
            request.params("departmentId", department);
        }

        request.execute(callback);
    }

    public static void resetPassword(final String mobile, String password, String captcha, JsonCallback<SuccessResultResponse> callback) {
        // A POST with the mobile number, the new password and the captcha, and no token.
        PostRequest resetPasswordRequest =
                HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/user/resetPass")
                        .tag("COMMON")
                        .params("mobile", mobile)
                        .params("password", password)
                        .params("captcha", captcha);

        resetPasswordRequest.execute(callback);
    }

    public static void fetchUserInfo(JsonCallback<UserInfoModel> callback) {
        BaseRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/user")
                .tag("COMMON");
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        // One cached entry per site and account, so another account never sees this one's data.
        request.setCacheKey(ServerUrls.getAreaServerUrl() + "/api/user?" + AccountManager.getUserId());
        // The token is only a parameter and is not part of the cache key, so a new token for the
        // same user reuses the same cached entry.
        request.params("token", AccountManager.getAccountToken())
                .execute(callback);
    }

    /**
     * 更新用户信息
     *
     * @param mobile         手机号
     * @param captcha        短信验证码
     * @param email          email
     * @param number         学号
     * @param newPassword    新密码
     * @param origPassword   旧密码
     * @param collegeId      学院
     * @param departmentId   院系
     * @param name           姓名
     * @param studentCardUrl 学生证照片地址
     * @param callback       回调接口
     */
    public static void updateUser(String mobile, String captcha, String email, String number,
                                  String newPassword, String origPassword,
                                  String collegeId, String departmentId, String name, String studentCardUrl,
                                  JsonCallback<SuccessResultResponse> callback) {
        // The PUT always carries the token and the user id; every other field is added only when
        // given.
        PutRequest putRequest = HttpClient.put(ServerUrls.getAreaServerUrl() + "/api/user");
        putRequest.params("token", AccountManager.getAccountToken())
                .params("id", AccountManager.getUserId());

        // Mobile and captcha are sent only as a pair; one without the other is dropped silently.
        if (mobile != null && captcha != null) {
            putRequest.params("mobile", mobile).params("captcha", captcha);
        }

        // "0" counts as no selection, the same as null.
        if (collegeId != null && !collegeId.equals("0")) {
            putRequest.params("collegeId", collegeId);
        }

        if (departmentId != null && !departmentId.equals("0")) {
            putRequest.params("departmentId", departmentId);
        }

        if (number != null) {
            putRequest.params("number", number);
        }

        if (email != null) {
            putRequest.params("email", email);
        }

        // A password change needs both passwords; the old one goes out as oriPassword.
        if (newPassword != null && origPassword != null) {
            putRequest.params("password", newPassword).params("oriPassword", origPassword);
        }

        if (name != null) {
            putRequest.params("name", name);
        }

        putRequest.execute(callback);
    }

    public static void fetchCourses(int page, int pageSize, ResponseCallback<?> callback) {
        // No tag is set, and timestamp is always the constant 1.
        HttpRequest request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/user/courses")
                .params("token", AccountManager.getAccountToken())
                .params("timestamp", 1)
                .params("page", page)
                .params("pageSize", pageSize);

        request.execute(callback);
    }
}
