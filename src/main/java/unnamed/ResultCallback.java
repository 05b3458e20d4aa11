/*
 * Receives the outcome of a keyed load: an error or a resource.
 */
package unnamed;

interface ResultCallback {
    void onResult(LoadError error, CacheKey resultKey);

    void onResponse(CacheKey resultKey, Resource<?> result);
}
