/*
 * Holds two LruCache instances built with 256 and a 32-slot PooledItem array.
 */
package unnamed;

public class ResourceCaches {
    CacheMap.Cache<CacheKey2> entryCache = new CacheMap.LruCache<>(256);
    CacheMap.Cache<PooledItem> itemCache = new CacheMap.LruCache<>(256);

    PooledItem[] itemPool = new PooledItem[32];
}
