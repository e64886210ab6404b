/*
 * Adds lookups for animation resources under R.anim, loading them with AnimationUtils from the
 * stored context.
 */
package jp.co.cyberagent.adtech;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ResourceAnimSupport extends ResourceCacheSupport {

    protected static final String KEY_ANIM = "anim";

    public static Class getAnimClass() {
        return ClassUtil.getInnerClass(KEY_ANIM, Resource.getR());
    }

    public static boolean hasAnim(String key) {
        return Resource.has(KEY_ANIM, key);
    }

    public static Animation getAnim(String key) {
        // Existence is checked by reflection before the cached id is read, so a missing key
        // returns null without touching the loader.
        if (!Resource.hasAnim(key)) {
            Logger.error(ResourceAnimSupport.class, "getAnim", "key '%s' is not found.", key);
            return null;
        }
        try {
            return AnimationUtils.loadAnimation(ContextUtil.getContext(), Resource.get(KEY_ANIM, key));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(ResourceAnimSupport.class, "getAnim", "failed to get '%s'.", key);
        }
        return null;
    }
}
