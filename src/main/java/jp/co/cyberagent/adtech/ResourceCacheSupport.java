/*
 * Memoizes resource ids per type and key in one static map shared across the chain, hiding
 * ResourceBase.get with a cached version.
 */
package jp.co.cyberagent.adtech;

public class ResourceCacheSupport extends ResourceBase {

    protected static HashMapEX cache = new HashMapEX();

    protected static String getCacheKey(String type, String key) {
        // Joins type and key with a dot, so type "string" and key "title" give "string.title".
        return String.format("%s.%s", type, key);
    }

    protected static boolean hasCache(String type, String key) {
        return cache.has(getCacheKey(type, key));
    }

    protected static int getCache(String type, String key) {
        return cache.getInteger(getCacheKey(type, key), RESOURCE_NOT_FOUND);
    }

    protected static void setCache(String type, String key, int id) {
        cache.set(getCacheKey(type, key), id);
    }

    public static int get(String type, String key) {
        if (hasCache(type, key)) {
            Logger.trace(ResourceCacheSupport.class, "get", "cache is hit.");
            return getCache(type, key);
        }
        // The result is stored even when it is RESOURCE_NOT_FOUND, so a missing key keeps
        // returning -1 from the cache with no further reflection lookup.
        int id = ResourceBase.get(type, key);
        setCache(type, key, id);
        return id;
    }
}
