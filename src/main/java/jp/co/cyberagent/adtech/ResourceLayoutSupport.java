/*
 * Adds layout resource ids under R.layout, returned as ids rather than inflated.
 */
package jp.co.cyberagent.adtech;

public class ResourceLayoutSupport extends ResourceIntegerSupport {

    protected static final String KEY_LAYOUT = "layout";

    public static Class getLayoutClass() {
        return ClassUtil.getInnerClass(KEY_LAYOUT, Resource.getR());
    }

    public static boolean hasLayout(String key) {
        return Resource.has(KEY_LAYOUT, key);
    }

    /**
     * Returns -1 when the key or R is missing, with no check or log first.
     */
    public static int getLayout(String key) {
        return Resource.get(KEY_LAYOUT, key);
    }
}
