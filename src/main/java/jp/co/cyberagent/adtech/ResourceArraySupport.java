/*
 * Adds string-array resources under R.array, returned whole or one element at a time.
 */
package jp.co.cyberagent.adtech;

public class ResourceArraySupport extends ResourceAnimSupport {

    protected static final String KEY_STRING_ARRAY = "array";

    public static Class getStringArrayClass() {
        return ClassUtil.getInnerClass(KEY_STRING_ARRAY, Resource.getR());
    }

    public static boolean hasStringArray(String key) {
        return Resource.has(KEY_STRING_ARRAY, key);
    }

    /**
     * Returns null both when the key is absent from R.array and when reading the array throws.
     */
    public static String[] getStringArray(String key) {
        if (!Resource.hasStringArray(key)) {
            Logger.error(ResourceArraySupport.class, "getStringArray", "key '%s' is not found.", key);
            return null;
        }
        try {
            return ContextUtil.getContext().getResources().getStringArray(Resource.get(KEY_STRING_ARRAY, key));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(ResourceArraySupport.class, "getStringArray", "failed to get '%s'.", key);
        }
        return null;
    }

    /**
     * Checks the key, then reads the whole array again on every call and picks the element at
     * position through ArrayUtil.objectAt; to read many elements, fetch the array once with the
     * one-argument overload.
     */
    public static String getStringArray(String key, int position) {
        if (!Resource.hasStringArray(key)) {
            Logger.error(ResourceArraySupport.class, "getStringArray", "key '%s' is not found.", key);
            return null;
        }
        return ArrayUtil.objectAt(Resource.getStringArray(key), position);
    }
}
