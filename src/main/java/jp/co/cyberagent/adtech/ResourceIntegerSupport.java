/*
 * Adds integer resources under R.integer, read as values through the context's Resources.
 */
package jp.co.cyberagent.adtech;

public class ResourceIntegerSupport extends ResourceIdSupport {

    protected static final String KEY_INTEGER = "integer";

    public static Class getIntegerClass() {
        return ClassUtil.getInnerClass(KEY_INTEGER, Resource.getR());
    }

    public static boolean hasInteger(String key) {
        return Resource.has(KEY_INTEGER, key);
    }

    public static int getInteger(String key) {
        if (!Resource.hasInteger(key)) {
            Logger.error(ResourceIntegerSupport.class, "getInteger", "key '%s' is not found.", key);
            // Returns -1 for a missing key or a failed read, which an integer resource holding -1
            // also returns.
            return RESOURCE_NOT_FOUND;
        }
        try {
            return ContextUtil.getContext().getResources().getInteger(Resource.get(KEY_INTEGER, key));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(ResourceIntegerSupport.class, "getInteger", "failed to get '%s'.", key);
        }
        return RESOURCE_NOT_FOUND;
    }

    /**
     * The default applies only to a missing key; if the key exists but reading throws, the
     * one-argument overload's -1 comes back, so getInteger("retries", 3) then yields -1, not 3.
     */
    public static int getInteger(String key, int defaultValue) {
        if (!Resource.hasInteger(key)) {
            return defaultValue;
        }
        return Resource.getInteger(key);
    }
}
