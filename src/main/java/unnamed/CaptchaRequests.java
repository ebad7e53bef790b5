/*
 * Builds captcha requests against the area server: an image captcha GET and an SMS captcha GET,
 * both executed at once through the caller's callback, and an SMS captcha POST that is only
 * configured and returned for the caller to execute. Each request is tagged COMMON. Only the SMS
 * GET with type 2 reads the account token from AccountManager.
 */
package unnamed;

import com.sysavan.smartmark.common.network.callback.JsonCallback;
import com.sysavan.smartmark.common.network.responses.SuccessResultResponse;
import com.sysavan.smartmark.user.utils.AccountManager;

/**
 * 验证码相关接口模块，模块负责构建、执行验证码获取的请求。
 * 该模块会依赖用户管理模块{@link AccountManager}获取请求所需数据。
 */
public class CaptchaRequests {

  /**
   * 获取图形验证码-直接回调
   */
  public static void fetchImgCaptcha(ResponseCallback<Object> callback) {
    // The area URL is read on every call, so a changed area applies to the next request.
    GetRequest<Object> request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/imgCaptcha");
    request.setTag("COMMON");
    request.execute(callback);
  }

  /**
   * 获取短信验证码-自定义回调
   */
  public static void requestSmsCaptcha(int type, String mobile,
      String imgCaptcha, JsonCallback<SuccessResultResponse> callback) {
    GetRequest<SuccessResultResponse> request = HttpClient.get(ServerUrls.getAreaServerUrl() + "/api/smsCaptcha");
    request.setTag("COMMON");
    request.addParams("mobile", mobile);
    request.addParams("type", type);
    request.addParams("imgCaptcha", imgCaptcha);
    if (type == 2) {//type为2时需要添加token参数
      request.addParams("token", AccountManager.getAccountToken());
    }
    request.execute(callback);
  }

  /**
   * 构建提交手机号与短信验证码的POST请求
   */
  public static PostRequest buildSmsCaptchaRequest(String mobile, String captcha) {
    PostRequest request = HttpClient.post(ServerUrls.getAreaServerUrl() + "/api/smsCaptcha");
    request.setTag("COMMON");
    request.addParams("mobile", mobile);
    request.addParams("captcha", captcha);
    return request;
  }
}
