/*
 * Cache that keeps nothing: get always returns null, so every lookup misses, and put and release
 * do nothing.
 */
package unnamed;

public class NoOpCache implements CacheStore {
  @Override
  public CacheEntry get(String key) {
    return null;
  }

  @Override
  public void put(String key, CacheEntry cacheEntry) {

  }

  @Override
  public void release() {

  }
}
