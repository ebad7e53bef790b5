/*
 * Process-wide cache of CacheEntry objects, with a memory LRU in front of a disk store reached
 * through CacheEntry's static methods. Disk lookups, status checks and loads all require the
 * static cacheDir to be non-null. Without it only the memory cache answers, and statuses come back
 * as -1. getOrCreateEntry fills the memory cache from disk on a miss, while getEntry always goes
 * to disk and leaves memory alone.
 */
package unnamed;

import java.io.File;

public class ImageCacheManager {

    /**
     * A quarter of the heap limit: for example, a maxMemory of 268,435,456 gives 67,108,864, which
     * is compared against the sum of CacheEntry.size values.
     */
    static final int maxMemoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 4);
    private LruMemoryCache<String, CacheEntry> memoryCache = new LruMemoryCache<String, CacheEntry>(maxMemoryCacheSize) {

        @Override
        protected int sizeOf(String key, CacheEntry value) {
            return value.size();
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, CacheEntry oldValue, CacheEntry newValue) {
            // Entries that leave the cache, whether by eviction, replacement or removal, are
            // recycled only while a cache directory is set.
            if (oldValue != null && getCacheDir() != null) {
                oldValue.recycle();
            }
        }
    };

    private static File cacheDir;

    private ImageCacheManager() {

    }

    static int getVersion() {
        return 1;
    }

    public static ImageCacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    private static class InstanceHolder {
        private static final ImageCacheManager instance = new ImageCacheManager();

        public static ImageCacheManager getInstance() {
            return instance;
        }
    }

    static File getCacheRoot() {
        return cacheDir;
    }

    private static File getCacheDir() {
        return cacheDir;
    }

    public CacheEntry getOrCreateEntry(String cacheKey, boolean memory, boolean store) {
        CacheEntry entry = memoryCache.get(cacheKey);
        // A miss goes to disk only when memory is requested and a cache directory exists; a loaded
        // entry is added to memory, and a null result is not.
        if (entry == null && memory && cacheDir != null) {
            entry = CacheEntry.loadEntry(cacheKey, store);
            if (entry != null) {
                putEntry(cacheKey, entry);
            }
        }
        return entry;
    }

    void putEntry(String cacheKey, CacheEntry entry) {
        memoryCache.put(cacheKey, entry);
    }

    public CacheEntry getEntry(String cacheKey, boolean loadSource) {
        if (cacheDir != null) {
            return CacheEntry.loadEntry(cacheKey, loadSource);
        }
        return null;
    }

    public int getEntryStatus(String cacheKey) {
        if (cacheDir != null) {
            return CacheEntry.getStatus(cacheKey);
        }
        return -1;
    }

    public int getCacheStatus(String cacheKey) {
        CacheEntry entry = memoryCache.get(cacheKey);
        if (entry != null) {
            // in memory: 3 when the entry also has a file, otherwise 2
            return entry.getFile() != null ? 3 : 2;
        } else if (cacheDir != null) {
            return CacheEntry.getStatus(cacheKey);
        } else {
            return -1;
        }
    }
}
