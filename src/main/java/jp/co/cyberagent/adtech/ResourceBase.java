package jp.co.cyberagent.adtech;

import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Root of the resource helpers. Holds the app's R class and resolves a type/key pair to an id by
 * reflection. For example, ("string", "title") reads R.string.title.
 */
public class ResourceBase {

    /**
     * Value every failed lookup here returns. Callers compare against it.
     */
    protected static final int RESOURCE_NOT_FOUND = -1;
    /**
     * Shared by all subclasses. Stays null until initialize gets a non-null class.
     */
    protected static Class r = null;

    /**
     * Initializes R from the current context.
     *
     * @return {@link boolean} Boolean.
     */
    protected static boolean initialize() {
        return initialize(ClassUtil.getR(ContextUtil.getContext()));
    }

    /**
     * Initializes R.
     *
     * @param r R.
     * @return {@link boolean} Boolean.
     */
    protected static boolean initialize(final Class r) {
        // A null argument leaves any earlier R in place.
        if (r == null) {
            Logger.error(Resource.class, "initialize", "r is null.");
            return false;
        }
        Resource.r = r;
        return true;
    }

    /**
     * Gets class.
     *
     * @param type Resource type.
     * @return {@link Class}
     */
    public static Class getClass(String type) {
        if (!hasR()) {
            Logger.error(Resource.class, "getClass", "r is empty.");
            return null;
        }
        Class clazz = ClassUtil.getInnerClass(type, getR());
        if (clazz == null) {
            return null;
        }
        return clazz;
    }

    /**
     * Gets if it has resource.
     *
     * @param type Resource type.
     * @param key  For resource gets.
     * @return {@link boolean} Contains resource.
     */
    public static boolean has(String type, String key) {
        if (!hasR()) {
            Logger.error(Resource.class, "has", "r is empty.");
            return false;
        }
        // Each step returns false rather than going on, so an unknown type or key yields false.
        if (!ClassUtil.hasInnerClass(type, getR())) {
            return false;
        }
        Class clazz = ClassUtil.getInnerClass(type, getR());
        if (clazz == null) {
            return false;
        }
        if (!ClassUtil.hasField(clazz, key)) {
            return false;
        }
        Field field = ClassUtil.getField(clazz, key);
        if (field == null) {
            return false;
        }
        return ClassUtil.hasInt(getR().getClass(), field);
    }

    /**
     * Gets id.
     *
     * @param type Resource type.
     * @param key  For resource gets.
     * @return {@link int} Resource id. (-1: error)
     */
    public static int get(String type, String key) {
        if (!hasR()) {
            Logger.error(Resource.class, "get", "r is empty.");
            return RESOURCE_NOT_FOUND;
        }
        // Missing inner class or missing field both give -1. Only a missing R is logged.
        Class clazz = getClass(type);
        if (clazz == null) {
            return RESOURCE_NOT_FOUND;
        }
        Field field = ClassUtil.getField(clazz, key);
        if (field == null) {
            return RESOURCE_NOT_FOUND;
        }
        return ClassUtil.getInt(getR().getClass(), field);
    }

    /**
     * Gets resources.
     *
     * @return {@link Resources} Resources. (null: error)
     */
    public static Resources getResources() {
        if (!ContextUtil.hasContext()) {
            return null;
        }
        return ContextUtil.getContext().getResources();
    }

    /**
     * Gets if it has R, initializing it when missing.
     *
     * @return {@link boolean} Contains R.
     */
    public static boolean hasR() {
        // Lazy. Whenever r is still null, for example before a context exists, each call tries to
        // resolve it again.
        if (r == null) {
            initialize();
        }
        return r != null;
    }

    /**
     * Gets R.
     *
     * @return {@link Class} R. (null: error)
     */
    public static Class getR() {
        if (!hasR()) {
            initialize();
        }
        return r;
    }
}
