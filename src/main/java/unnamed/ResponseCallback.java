package unnamed;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callback of a request. parseNetworkResponse turns the reply into T on a worker thread; the
 * other methods run on the main thread: onBefore when the request starts, onCacheSuccess with a
 * cached reply (onCacheError when there is none or it can't be read), then onSuccess or onError,
 * and onAfter last.
 */
public abstract class ResponseCallback<T> {

    public void onBefore(HttpRequest request) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onCacheError(Call call, Exception e) {
    }

    /** response is null when no reply came. */
    public void onError(Call call, Response response, Exception e) {
        Log.w("HttpClient", "request failed", e);
    }

    public void onAfter(T t, Exception e) {
    }
}
