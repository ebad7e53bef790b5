/*
 * Holds one shared OkHttp client and the settings that requests read from it. get, post, put and
 * delete return request builders, and the timeout setters rebuild the client. The default cache
 * mode and age apply to requests that set none. Reply bodies can be cached on disk under an MD5 of
 * a key, cookies pass through a replaceable store, and cancelTag stops calls by their request tag.
 * init must run first, because the disk cache needs the application context.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's HTTP client on OkHttp: request builders, default timeouts and cache mode, the cookie
 * store, a response cache on disk and cancelling by tag. Callbacks run on the main thread.
 */
public class HttpClient {

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one client and its
     * settings.
     */
    private static HttpClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AppCookieJar cookieJar = new AppCookieJar();
    /**
     * Not final, because each timeout setter replaces it with a client rebuilt by newBuilder,
     * which keeps the cookie jar and the earlier settings.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(cookieJar).build();
    private Context context;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /**
     * A negative age means cached replies never expire (see readCache).
     */
    private long cacheTime = -1L;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static void init(Application application) {
        // Until this runs, context is null, so cacheFile returns null: cache reads miss and cache
        // writes are skipped.
        getInstance().context = application.getApplicationContext();
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /** A GET request. */
    public static HttpRequest request(String url) {
        return get(url);
    }

    public void setConnectTimeout(int millis) {
        okHttpClient = okHttpClient.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
    }

    public void setReadTimeout(int millis) {
        okHttpClient = okHttpClient.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
    }

    public void setWriteTimeout(int millis) {
        okHttpClient = okHttpClient.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
    }

    /** The cache mode of requests that set none. */
    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    /** How long a cached reply stays usable, in ms; -1 keeps it for ever. */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCookieStore(AppCookieStore cookieStore) {
        cookieJar.cookieStore = cookieStore;
    }

    public AppCookieJar getCookieJar() {
        return cookieJar;
    }

    /** Cancels the queued and running requests made with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        // A null tag cancels nothing; otherwise tags are matched with equals, not identity.
        if (tag == null) {
            return;
        }
        // The dispatcher keeps waiting and running calls in separate lists, so both are searched.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelByTag(Object tag) {
        cancelTag(tag);
    }

    OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    Context getContext() {
        return context;
    }

    CacheMode getCacheMode() {
        return cacheMode;
    }

    void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** The cached reply body under this key, or null when there is none or it is too old. */
    byte[] readCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.exists()) {
            return null;
        }
        // With cacheTime 60000 and a file written 90 s ago, 90000 > 60000 gives null; with -1 the
        // age is never checked.
        if (cacheTime >= 0 && System.currentTimeMillis() - file.lastModified() > cacheTime) {
            return null;
        }
        try {
            // A read error is treated like a missing entry.
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    void writeCache(String key, byte[] body) {
        File file = cacheFile(key);
        if (file == null) {
            return;
        }
        // Creates the http_cache folder on the first write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body);
        } catch (Exception e) {
            // Removes a partly written file so a later read cannot return a truncated body as a
            // hit.
            file.delete();
        }
    }

    private File cacheFile(String key) {
        if (context == null) {
            return null;
        }
        try {
            // Hashes the key so that any key becomes a fixed-length file name. BigInteger(1, …)
            // reads the digest as positive, and %032x keeps leading zeros, giving 32 hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return new File(new File(context.getCacheDir(), "http_cache"),
                    String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands the requests' cookies to and from the {@link AppCookieStore}.
     */
    public static class AppCookieJar implements CookieJar {
        /**
         * The jar handed to OkHttp stays the same; setCookieStore swaps only this store, so later
         * requests use the new one.
         */
        private AppCookieStore cookieStore = new AppCookieStore();

        public AppCookieStore getCookieStore() {
            return cookieStore;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            cookieStore.saveCookies(url, cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return cookieStore.loadCookies(url);
        }
    }
}
