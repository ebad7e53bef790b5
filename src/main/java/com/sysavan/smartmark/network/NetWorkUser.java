/*
 * Builds unsent OkHttpUtils requests on the current area base URL for user accounts: a PUT that
 * updates the signed-in user's profile and a GET that checks a value against a check type and user
 * type. The caller executes them and supplies the callback.
 */
package com.sysavan.smartmark.network;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PutRequest;
import com.sysavan.smartmark.common.AccountManager;

public class NetWorkUser {

    /**
     * 修改用户信息，只附带非空的字段
     */
    public static PutRequest updateUserInfo(Context context,
                                            String mobile,
                                            String captcha,
                                            String email,
                                            String studentID,
                                            String password,
                                            String oriPassword,
                                            String collegeID,
                                            String departID,
                                            String name,
                                            String cookie) {
        // Token and user id from AccountManager are always sent, and the context tag lets requests
        // be cancelled per screen.
        PutRequest request = OkHttpUtils.put(NetWorkApp.getNowAreaBaseURL() + "/api/user")
                .params("token", AccountManager.getAccountToken())
                .params("id", AccountManager.getUserId())
                .tag(context);
        // Mobile and captcha are sent only as a pair; if either is null neither goes out. Password
        // and oriPassword below follow the same rule.
        if (mobile != null && captcha != null) {
            request.params("mobile", mobile)
                    .params("captcha", captcha);
        }
        // "0" counts as no selection, so collegeId and departmentId are skipped for it just as for
        // null.
        if (collegeID != null && !"0".equals(collegeID)) {
            request.params("collegeId", collegeID);
        }
        if (departID != null && !"0".equals(departID)) {
            request.params("departmentId", departID);
        }
        // Only null is skipped here; an empty string is still sent, e.g. email "" adds an empty
        // email parameter.
        if (studentID != null) {
            request.params("number", studentID);
        }
        if (email != null) {
            request.params("email", email);
        }
        if (password != null && oriPassword != null) {
            request.params("password", password)
                    .params("oriPassword", oriPassword);
        }
        if (name != null) {
            request.params("name", name);
        }
        return request;
    }

    /**
     * 检验用户信息
     *
     * @param checkType 校验类型
     * @param userType  用户类型
     */
    public static GetRequest checkUser(int checkType, String data, int userType) {
        // Arguments go out as given, with no null filtering.
        return OkHttpUtils.get(NetWorkApp.getNowAreaBaseURL() + "/api/user/check")
                .params("data", data)
                .params("checkType", checkType)
                .params("userType", userType);
    }
}
