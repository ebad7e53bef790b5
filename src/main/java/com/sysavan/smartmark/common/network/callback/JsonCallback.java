/*
 * Turns an HTTP response body into a typed result for ResponseCallback. parseNetworkResponse reads
 * the JSON envelope's code, msg and data. Code 0 yields either the raw data string or the whole
 * body parsed by Gson into clazz or type, using custom deserializers for the question and answer
 * models. Any other code ends in an IllegalStateException, and code 10 first notifies
 * SessionManager. Each constructor sets only one of clazz and type.
 */
package com.sysavan.smartmark.common.network.callback;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.sysavan.smartmark.exam.model.ExamReportModel;
import com.sysavan.smartmark.practice.model.PracticeAnswerModel;
import com.sysavan.smartmark.practice.model.PracticeQuestionDetail;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpRequest;
import unnamed.PracticeAnswerDeserializer;
import unnamed.PracticeQuestionDeserializer;
import unnamed.QuestionDetailDeserializer;
import unnamed.ResponseCallback;
import unnamed.SessionManager;

public abstract class JsonCallback<T> extends ResponseCallback<T> {

    public Class<T> clazz;
    public Type type;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onBefore(HttpRequest request) {
        super.onBefore(request);
    }

    /**
     * 解析网络返回的 response 对象，按 code 抛出对应错误或解析出数据对象
     */
    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // string() consumes the body, so it is read once and reused. An empty body returns null
        // before any code is checked.
        String body = response.body().string();
        if (TextUtils.isEmpty(body)) return null;
        JSONObject jsonObject = new JSONObject(body);
        String msg = jsonObject.optString("msg", "");
        // A missing code defaults to 0 and is treated as success; msg and data default to empty
        // strings.
        int code = jsonObject.optInt("code", 0);
        String data = jsonObject.optString("data", "");
        switch (code) {
            case 10:
                SessionManager.getInstance().onSessionExpired();
                // After the session is notified, break falls through to the final throw, so
                // callers still receive an error.
                break;
            case 11:
                throw new IllegalStateException("此账号不是学生账户");
            case 10010:
                throw new IllegalStateException("通知不存在");
            case 10011:
                throw new IllegalStateException("通知已被撤回");
            case 1001:
                throw new IllegalStateException("有选项填的不对哦,请检查~");
            case 0:
                if (clazz == String.class)
                    return (T) data;
                GsonBuilder gsonFactory = new GsonBuilder();
                gsonFactory.registerTypeAdapter(PracticeQuestionDetail.class, new PracticeQuestionDeserializer());
                gsonFactory.registerTypeAdapter(PracticeAnswerModel.AnswerDataBean.class, new PracticeAnswerDeserializer());
                gsonFactory.registerTypeAdapter(ExamReportModel.QuestionDataBean.ContentBean.QuestionDetailBean.class, new QuestionDetailDeserializer());
                if (null != clazz) {
                    // Gson maps the whole body, envelope included, so target classes declare their
                    // own code and data fields.
                    return gsonFactory.create().fromJson(body, clazz);
                } else if (null != type) {
                    return gsonFactory.create().fromJson(body, type);
                }
                break;
            default:
                // Any unlisted code surfaces the server's msg; for example, code 5 with msg "x"
                // throws with the message "x".
                throw new IllegalStateException(msg);
        }
        // Reached after code 10, or after code 0 when neither clazz nor type is set.
        throw new IllegalStateException("数据解析错误");
    }
}
