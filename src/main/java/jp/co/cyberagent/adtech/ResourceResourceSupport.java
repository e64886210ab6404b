/*
 * Gives the Resources and Configuration of the stored context, each null when no context is
 * available.
 */
package jp.co.cyberagent.adtech;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class ResourceResourceSupport extends ResourcePackageSupport {

    /**
     * Hides ResourceBase.getResources, adding a null check on the returned context; calls through
     * Resource reach this version.
     */
    public static Resources getResources() {
        if (!ContextUtil.hasContext()) {
            return null;
        }
        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }
        return context.getResources();
    }

    public static Configuration getConfiguration() {
        Resources res = getResources();
        if (res == null) {
            return null;
        }
        return res.getConfiguration();
    }
}
