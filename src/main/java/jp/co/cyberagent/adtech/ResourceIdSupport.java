/*
 * Adds view id lookups under R.id.
 */
package jp.co.cyberagent.adtech;

public class ResourceIdSupport extends ResourceDrawableSupport {

    protected static final String KEY_ID = "id";

    public static Class getIdClass() {
        return ClassUtil.getInnerClass(KEY_ID, Resource.getR());
    }

    public static boolean hasId(String key) {
        return Resource.has(KEY_ID, key);
    }

    /**
     * Returns the cached id or -1 with no prior existence check, so a missing key is not logged
     * here.
     */
    public static int getId(String key) {
        return Resource.get(KEY_ID, key);
    }
}
