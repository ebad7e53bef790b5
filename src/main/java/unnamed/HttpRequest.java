package unnamed;

/**
 * A request being built: its parameters, tag, timeout and cache settings, then execute.
 * {@link BaseRequest} holds the work; {@link HttpClient} makes the requests.
 */
public interface HttpRequest {

    HttpRequest tag(Object tag);

    HttpRequest setTag(Object tag);

    /** Sets a parameter; with isReplace false the value is added beside the earlier ones. */
    HttpRequest params(String key, Object value, boolean... isReplace);

    HttpRequest addParams(String key, Object value);

    HttpRequest addParam(String key, Object value);

    HttpRequest param(String key, Object value);

    /** Connect, read and write timeout of this request, in ms. */
    HttpRequest timeout(int millis);

    HttpRequest cacheKey(String cacheKey);

    HttpRequest setCacheKey(String cacheKey);

    HttpRequest cacheMode(CacheMode cacheMode);

    void execute(ResponseCallback<?> callback);
}
