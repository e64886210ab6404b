/*
 * Starts services on the stored context, either from a service class or from a ready intent.
 */
package jp.co.cyberagent.adtech;

import android.content.Intent;

public class ResourceServiceSupport extends ResourceReceiverSupport {

    public static boolean startService(Class clazz) {
        if (clazz == null) {
            Logger.error(Resource.class, "startService", "clazz is null.");
            return false;
        }
        if (!ContextUtil.hasContext()) {
            Logger.error(Resource.class, "startService", "context is not available.");
            return false;
        }
        // Builds the intent with IntentUtil.get and delegates, so the context is checked twice on
        // this path.
        return startService(IntentUtil.get(clazz));
    }

    public static boolean startService(final Intent intent) {
        if (intent == null) {
            Logger.error(Resource.class, "startService", "clazz is null.");
            return false;
        }
        if (!ContextUtil.hasContext()) {
            Logger.error(Resource.class, "startService", "context is not available.");
            return false;
        }
        // The ComponentName returned by Context.startService is ignored, so true means only that
        // the request was sent.
        ContextUtil.getContext().startService(intent);
        return true;
    }
}
