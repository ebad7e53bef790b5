/*
 * Parses a JSON body of the form code, msg, data into T for OkHttpUtils callbacks. Code 0 yields
 * the parsed result, and any other code throws IllegalStateException with a message. Subclasses
 * pick a Class or a Type through the constructor, and only that one field is set.
 */
package com.sysavan.smartmark.network.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        String responseData = response.body().string();
        // An empty body returns null before code is looked at.
        if (TextUtils.isEmpty(responseData)) return null;

        JSONObject jsonObject = new JSONObject(responseData);
        String msg = jsonObject.optString("msg", "");
        // A missing code defaults to 0, so a body without code is taken as success.
        int code = jsonObject.optInt("code", 0);
        // Unchecked cast; this raw data string is returned as is only when clazz is String.
        T data = (T) (jsonObject.optString("data", ""));

        switch (code) {
            case 0:
                if (clazz == String.class) return data;
                // The whole response, not only data, is parsed, so the target class or type must
                // model the code, msg, data wrapper.
                if (clazz != null) data = new Gson().fromJson(responseData, clazz);
                else {
                    if (type != null) data = new Gson().fromJson(responseData, type);
                    else throw new IllegalStateException("数据解析错误");
                }
                break;
            case 1001:
                // Code 1001 gets a fixed message instead of the server's msg.
                throw new IllegalStateException("有选项填的不对哦,请检查~");
            default:
                throw new IllegalStateException(msg);
        }
        return data;
    }
}
