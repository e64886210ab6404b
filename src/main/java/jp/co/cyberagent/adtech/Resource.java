/*
 * Top of a chain of static helper classes, each adding one resource type or context service, so
 * callers reach every helper through Resource. The methods here open raw resources by id or by
 * key, list the field names of R inner classes, format string resources and return the main
 * looper. Key lookups use the cached get inherited from ResourceCacheSupport, and each method
 * first checks for the context or R it needs, returning null when that is absent.
 */
package jp.co.cyberagent.adtech;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import java.io.InputStream;

public class Resource extends ResourceServiceSupport {

    /**
     * Opens the raw resource directly by id with no check that the id exists; null is returned
     * only when no context is set.
     */
    public static InputStream openRawResource(int id) {
        if (!ContextUtil.hasContext()) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        return ContextUtil.getContext().getResources().openRawResource(id);
    }

    public static InputStream openRawResource(String key) {
        if (!ContextUtil.hasContext()) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        // Resolves the key through the cached lookup: key "intro" is cached under "raw.intro" and,
        // on a first call, found by reflection on R.raw.
        int resourceId = get(KEY_RAW, key);
        // Both 0 and RESOURCE_NOT_FOUND (-1) count as a missing resource, so neither reaches
        // openRawResource.
        if (resourceId == 0 || resourceId == RESOURCE_NOT_FOUND) {
            Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
            return null;
        }
        Logger.trace(Resource.class, "getInteger", "key '%s', resource id '%d' found.", key, resourceId);
        return ContextUtil.getContext().getResources().openRawResource(resourceId);
    }

    public static AssetFileDescriptor openRawResourceFd(int id) {
        if (!ContextUtil.hasContext()) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        return ContextUtil.getContext().getResources().openRawResourceFd(id);
    }

    /**
     * Same steps as the key-based openRawResource, but returns a file descriptor for the raw
     * resource instead of a stream.
     */
    public static AssetFileDescriptor openRawResourceFd(String key) {
        if (!ContextUtil.hasContext()) {
            Logger.error(Resource.class, "getOpenRawResource", "context is null.");
            return null;
        }
        int resourceId = get(KEY_RAW, key);
        if (resourceId == 0 || resourceId == RESOURCE_NOT_FOUND) {
            Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
            return null;
        }
        Logger.trace(Resource.class, "openRawResourceFd", "key '%s', resource id '%d' found.", key, resourceId);
        return ContextUtil.getContext().getResources().openRawResourceFd(resourceId);
    }

    /**
     * Lists the field names of R.id through ClassUtil.fetchKey; hasR loads R on demand, so null
     * here means R could not be resolved.
     */
    public static String[] fetchId() {
        if (!hasR()) {
            Logger.error(Resource.class, "fetchId", "r is empty.");
            return null;
        }
        return ClassUtil.fetchKey(getIdClass());
    }

    public static String[] fetchId(String filter) {
        if (!hasR()) {
            Logger.error(Resource.class, "fetchId", "r is empty.");
            return null;
        }
        return ClassUtil.fetchKey(getIdClass(), filter);
    }

    public static String[] fetchDrawable() {
        if (!hasR()) {
            Logger.error(Resource.class, "fetchDrawable", "r is empty.");
            return null;
        }
        return ClassUtil.fetchKey(getDrawableClass());
    }

    public static String[] fetchDrawable(String filter) {
        if (!hasR()) {
            Logger.error(Resource.class, "fetchDrawable", "r is empty.");
            return null;
        }
        return ClassUtil.fetchKey(getDrawableClass(), filter);
    }

    public static String[] fetchString() {
        if (!hasR()) {
            Logger.error(Resource.class, "fetchString", "r is empty.");
            return null;
        }
        return ClassUtil.fetchKey(getStringClass());
    }

    public static String[] fetchString(String filter) {
        if (!hasR()) {
            Logger.error(Resource.class, "fetchString", "r is empty.");
            return null;
        }
        return ClassUtil.fetchKey(getStringClass(), filter);
    }

    /**
     * Reads the string resource by key and passes it with args to StringUtil.format; a missing key
     * reaches the formatter as null.
     */
    public static String getStringFormat(String key, Object... args) {
        return StringUtil.format(getString(key), args);
    }

    public static Looper getMainLooper() {
        if (!ContextUtil.hasContext()) {
            return null;
        }
        return ContextUtil.getContext().getMainLooper();
    }
}
