/*
 * Adds color resources under R.color, resolved to ARGB ints through the context's Resources.
 */
package jp.co.cyberagent.adtech;

public class ResourceColorSupport extends ResourceArraySupport {

    protected static final String KEY_COLOR = "color";

    public static Class getColorClass() {
        return ClassUtil.getInnerClass(KEY_COLOR, Resource.getR());
    }

    public static boolean hasColor(String key) {
        return Resource.has(KEY_COLOR, key);
    }

    public static int getColor(String key) {
        if (!Resource.hasColor(key)) {
            Logger.error(ResourceColorSupport.class, "getColor", "key '%s' is not found.", key);
            // Missing keys and read failures both return RESOURCE_NOT_FOUND (-1); as an ARGB int,
            // -1 is 0xFFFFFFFF, the same value an opaque white color resource returns.
            return RESOURCE_NOT_FOUND;
        }
        try {
            return ContextUtil.getContext().getResources().getColor(Resource.get(KEY_COLOR, key));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(ResourceColorSupport.class, "getColor", "failed to get '%s'.", key);
        }
        return RESOURCE_NOT_FOUND;
    }
}
