/*
 * Builds and sends one HTTP request with OkHttp and hands the outcome to a ResponseCallback. The
 * parameter methods fill an ordered map of value lists; buildRequest turns it into query
 * parameters for GET and DELETE, and into a form or multipart body for POST and PUT. run first
 * notifies onBefore and, in FIRST_CACHE_THEN_REQUEST mode, delivers any stored reply. It then
 * sends the request asynchronously, parses the reply on OkHttp's thread, stores it in the cache
 * unless the mode is NO_CACHE, and posts success or error and then onAfter to the main thread.
 * Cancelled calls get no success or error callbacks.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The request builder behind {@link GetRequest}, {@link PostRequest}, {@link PutRequest} and
 * {@link DeleteRequest}. GET and DELETE send the parameters in the query, POST and PUT as a form
 * (multipart when files are added). The reply is parsed by the callback on a worker thread; the
 * callback's other methods run on the main thread.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> implements HttpRequest {

    protected final String method;
    protected final String url;
    /**
     * Ordered by insertion, so the query or form lists parameters in the order they were added; a
     * key can hold several values.
     */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    /**
     * Files added here switch a POST or PUT body from a plain form to multipart.
     */
    protected final Map<String, File> files = new LinkedHashMap<>();
    protected Object tag;
    /**
     * Zero or less means the shared client's timeouts are used unchanged.
     */
    protected int timeout;
    protected String cacheKey;
    protected CacheMode cacheMode;

    protected BaseRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        // Unchecked cast; it holds because each subclass names itself as R, so chained calls keep
        // the subclass type.
        return (R) this;
    }

    @Override
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    @Override
    public R setTag(Object tag) {
        return tag(tag);
    }

    @Override
    public R params(String key, Object value, boolean... isReplace) {
        // A null key or value is dropped silently and the chain goes on.
        if (key == null || value == null) {
            return self();
        }
        List<String> values = params.get(key);
        // By default a key's values are replaced: params("id", 1) then params("id", 2) leaves
        // ["2"]. Only an explicit false appends, so params("id", 3, false) then gives ["2", "3"].
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(String.valueOf(value));
        return self();
    }

    @Override
    public R addParams(String key, Object value) {
        return params(key, value);
    }

    @Override
    public R addParam(String key, Object value) {
        return params(key, value);
    }

    @Override
    public R param(String key, Object value) {
        return params(key, value);
    }

    @Override
    public R timeout(int millis) {
        this.timeout = millis;
        return self();
    }

    @Override
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    @Override
    public R setCacheKey(String cacheKey) {
        return cacheKey(cacheKey);
    }

    @Override
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public void enqueue(ResponseCallback<?> callback) {
        execute(callback);
    }

    public void download(FileCallback2 callback) {
        execute(callback);
    }

    private boolean hasBody() {
        return "POST".equals(method) || "PUT".equals(method);
    }

    /** The url with the parameters in its query (for a GET also the default cache key). */
    private HttpUrl urlWithParams() {
        // Keeps any query already in the url and appends each value of each key, with OkHttp
        // encoding them.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        // GET, DELETE and any other method without a body carry everything in the url.
        if (!hasBody()) {
            return builder.url(urlWithParams()).method(method, null).build();
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        } else {
            // Plain values become form-data parts next to the files.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Each file part takes the map key as its field name and the file's own name as
                // the filename, sent as generic binary.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            }
            body = multipart.build();
        }
        // Body requests use the bare url; their parameters travel only in the body.
        return builder.url(url).method(method, body).build();
    }

    @Override
    public void execute(ResponseCallback<?> callback) {
        run(callback);
    }

    private <T> void run(final ResponseCallback<T> callback) {
        final HttpClient client = HttpClient.getInstance();
        // onBefore runs on the calling thread, before the request is even built, so the callback
        // can still change the request's fields.
        callback.onBefore(this);
        final Request request = buildRequest();
        OkHttpClient okHttpClient = client.getOkHttpClient();
        // Derives a client from the shared one with all three timeouts set to the given
        // milliseconds; the shared client itself is left unchanged.
        if (timeout > 0) {
            okHttpClient = okHttpClient.newBuilder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
        final Call call = okHttpClient.newCall(request);
        // A mode set on this request wins over the client's default.
        final CacheMode mode = cacheMode != null ? cacheMode : client.getCacheMode();
        // Without an explicit key the url with its parameters is used, for POST and PUT as well,
        // so different forms sent to one url get different entries.
        final String key = cacheKey != null ? cacheKey : urlWithParams().toString();

        // In this mode the stored reply is delivered first and the request below still runs, so
        // the callback may get both onCacheSuccess and onSuccess.
        if (mode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            byte[] cached = client.readCache(key);
            if (cached != null) {
                try {
                    // Wraps the cached bytes in a synthetic 200 response, so the same parser
                    // handles cached and network replies.
                    final T data = callback.parseNetworkResponse(new Response.Builder()
                            .request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(null, cached)).build());
                    client.runOnMainThread(() -> callback.onCacheSuccess(data, call));
                } catch (Exception e) {
                    // An unreadable cache entry is skipped; the request below still runs.
                    client.runOnMainThread(() -> callback.onCacheError(call, e));
                }
            } else {
                // A missing entry is reported as a cache error, but the request still goes out.
                client.runOnMainThread(() -> callback.onCacheError(call, new IllegalStateException("没有缓存")));
            }
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                // A cancelled call reports nothing, neither an error nor onAfter.
                if (!call.isCanceled()) {
                    deliverError(client, callback, call, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Any non-2xx status becomes an exception and goes to onError along with
                        // the response.
                        throw new IllegalStateException("服务器数据异常 (" + response.code() + ")");
                    }
                    Response parsed = response;
                    byte[] body = null;
                    // A response body can be read only once, so it is buffered here and rewrapped,
                    // letting the same bytes feed both the parser and the cache.
                    if (mode != CacheMode.NO_CACHE) {
                        body = response.body().bytes();
                        parsed = response.newBuilder()
                                .body(ResponseBody.create(response.body().contentType(), body)).build();
                    }
                    // Parsing runs on OkHttp's worker thread, not the main thread.
                    final T data = callback.parseNetworkResponse(parsed);
                    if (body != null) {
                        // Written only after parsing succeeded, so a reply that fails to parse is
                        // never cached.
                        client.writeCache(key, body);
                    }
                    // The call may have been cancelled while parsing; then the result is dropped.
                    if (!call.isCanceled()) {
                        client.runOnMainThread(() -> {
                            callback.onSuccess(data, call, response);
                            callback.onAfter(data, null);
                        });
                    }
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        deliverError(client, callback, call, response, e);
                    }
                } finally {
                    // Closes the original response on every path, including errors thrown by the
                    // parser.
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverError(HttpClient client, final ResponseCallback<T> callback,
                                         final Call call, final Response response, final Exception e) {
        // onError and then onAfter with a null result run together in one main-thread task.
        client.runOnMainThread(() -> {
            callback.onError(call, response, e);
            callback.onAfter(null, e);
        });
    }
}
