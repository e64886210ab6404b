/*
 * Adds drawable resources under R.drawable, loaded through the context's Resources by cached id.
 */
package jp.co.cyberagent.adtech;

import android.graphics.drawable.Drawable;

public class ResourceDrawableSupport extends ResourceColorSupport {

    protected static final String KEY_DRAWABLE = "drawable";

    public static Class getDrawableClass() {
        return ClassUtil.getInnerClass(KEY_DRAWABLE, Resource.getR());
    }

    public static boolean hasDrawable(String key) {
        return Resource.has(KEY_DRAWABLE, key);
    }

    public static Drawable getDrawable(String key) {
        // A key absent from R.drawable is logged and returns null before any id lookup or load is
        // attempted.
        if (!Resource.hasDrawable(key)) {
            Logger.error(ResourceDrawableSupport.class, "getDrawable", "key '%s' is not found.", key);
            return null;
        }
        try {
            return ContextUtil.getContext().getResources().getDrawable(Resource.get(KEY_DRAWABLE, key));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(ResourceDrawableSupport.class, "getDrawable", "failed to get '%s'.", key);
        }
        return null;
    }
}
