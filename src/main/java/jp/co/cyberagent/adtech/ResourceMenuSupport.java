/*
 * Adds menu resource ids under R.menu.
 */
package jp.co.cyberagent.adtech;

public class ResourceMenuSupport extends ResourceLayoutSupport {

    protected static final String KEY_MENU = "menu";

    public static Class getMenuClass() {
        return ClassUtil.getInnerClass(KEY_MENU, Resource.getR());
    }

    /**
     * Returns the cached id, or -1 for a missing key, without logging.
     */
    public static int getMenu(String key) {
        return Resource.get(KEY_MENU, key);
    }

    public static boolean hasMenu(String key) {
        return Resource.has(KEY_MENU, key);
    }
}
