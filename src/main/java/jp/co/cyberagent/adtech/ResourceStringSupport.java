/*
 * Adds string resources under R.string, read as plain Java strings.
 */
package jp.co.cyberagent.adtech;

public class ResourceStringSupport extends ResourceRawSupport {

    protected static final String KEY_STRING = "string";

    public static Class getStringClass() {
        return ClassUtil.getInnerClass(KEY_STRING, Resource.getR());
    }

    public static boolean hasString(String key) {
        return Resource.has(KEY_STRING, key);
    }

    public static String getString(String key) {
        if (!Resource.hasString(key)) {
            Logger.error(ResourceStringSupport.class, "getString", "key '%s' is not found.", key);
            return null;
        }
        try {
            // getText followed by toString drops any styling spans and keeps only the characters;
            // failures are logged without a stack trace and return null.
            return ContextUtil.getContext().getResources().getText(Resource.get(KEY_STRING, key)).toString();
        } catch (Exception e) {
            Logger.error(ResourceStringSupport.class, "getString", "failed to get '%s'.", key);
        }
        return null;
    }

    /**
     * The default is returned only when the key is missing; an existing key whose read fails still
     * returns null.
     */
    public static String getString(String key, String defaultValue) {
        if (!Resource.hasString(key)) {
            return defaultValue;
        }
        return Resource.getString(key);
    }
}
