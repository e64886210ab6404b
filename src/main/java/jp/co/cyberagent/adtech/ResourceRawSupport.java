/*
 * Adds raw resource ids under R.raw, which Resource opens as streams or file descriptors.
 */
package jp.co.cyberagent.adtech;

public class ResourceRawSupport extends ResourceMenuSupport {

    protected static final String KEY_RAW = "raw";

    public static Class getRawClass() {
        return ClassUtil.getInnerClass(KEY_RAW, Resource.getR());
    }

    public static boolean hasRaw(String key) {
        return Resource.has(KEY_RAW, key);
    }

    /**
     * Returns -1 for a missing key, without logging.
     */
    public static int getRaw(String key) {
        return Resource.get(KEY_RAW, key);
    }
}
