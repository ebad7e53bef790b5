package unnamed;

/**
 * How a request uses the response cache of {@link HttpClient}.
 */
public enum CacheMode {
    /** Neither read nor write the cache. */
    NO_CACHE,
    /** Deliver a cached reply through onCacheSuccess first, then request and store the new reply. */
    FIRST_CACHE_THEN_REQUEST
}
