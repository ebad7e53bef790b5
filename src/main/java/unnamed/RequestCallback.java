/*
 * Hooks for an upload request: onStart, parseResponse turning the server's reply into T, and then
 * either onSuccess with that T or onFailure with the request, a result text and the exception.
 */
package unnamed;

import okhttp3.Response;

/**
 * 上传任务的回调：开始、解析返回、成功、失败；userTag 由调用方携带（如文件序号）
 */
public abstract class RequestCallback<T> {

    public Object userTag;

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public abstract void onStart(PostRequest request);

    /**
     * Runs on the request's thread with the server's reply.
     */
    public abstract T parseResponse(Response response);

    public abstract void onSuccess(T t);

    public abstract void onFailure(PostRequest request, String result, Exception e);
}
