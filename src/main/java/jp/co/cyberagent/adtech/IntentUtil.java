/*
 * Builds an explicit Intent for a component class from the context held by ContextUtil. It logs
 * and returns null when the class is null or when ContextUtil.initialize has not yet stored a
 * context.
 */
package jp.co.cyberagent.adtech;

import android.content.Intent;

public class IntentUtil {

    public static Intent get(Class clazz) {
        if (clazz == null) {
            Logger.error(IntentUtil.class, "get", "clazz is null.");
            return null;
        }
        if (!ContextUtil.hasContext()) {
            Logger.error(IntentUtil.class, "get", "context is not available.");
            return null;
        }
        return new Intent(ContextUtil.getContext(), clazz);
    }
}
