/*
 * Builds unsent captcha requests on the current area base URL: fetching an image captcha, asking
 * for an SMS code, and posting an SMS code to be checked. The caller executes each one.
 */
package com.sysavan.smartmark.network;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.sysavan.smartmark.common.AccountManager;
import com.sysavan.smartmark.control.SMApp;

public class NetWorkVerificationCode {

    /**
     * 获得图片验证码网络请求
     */
    public static GetRequest getImgCaptcha(Context context) {
        return OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/imgCaptcha")
                .tag(context);
    }

    /**
     * 获得手机验证码网络请求
     */
    public static GetRequest getSMSCode(Context context, int type, String mobile, String imgCode, String cookie) {
        GetRequest request = OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/smsCaptcha")
                .params("mobile", mobile)
                .params("type", type)
                .params("imgCaptcha", imgCode);
        // Only type 2 adds the account token to the SMS request.
        if (type == 2) {
            request.params("token", AccountManager.getAccountToken());
        }
        request.tag(context);
        return request;
    }

    /**
     * 验证手机
     */
    public static PostRequest checkPhoneCaptcha(String phone, String captcha) {
        // Same path as getSMSCode but as a POST, and tagged with the app instance rather than a
        // caller's context, so cancelling by an activity's context does not stop it.
        return OkHttpUtils.post(NetWorkApp.getNowAreaBaseURL() + "/api/smsCaptcha")
                .params("mobile", phone)
                .params("captcha", captcha)
                .tag(SMApp.getInstance());
    }
}
