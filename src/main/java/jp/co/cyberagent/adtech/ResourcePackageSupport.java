/*
 * Gives the package manager, package name and package info of the stored context, each returning
 * null when no context is available.
 */
package jp.co.cyberagent.adtech;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ResourcePackageSupport extends ResourceXmlSupport {

    public static PackageManager getPackageManager() {
        if (!ContextUtil.hasContext()) {
            return null;
        }
        Context context = ContextUtil.getContext();
        // Checked again after hasContext so that a null from getContext still yields null rather
        // than a NullPointerException on the next call.
        if (context == null) {
            return null;
        }
        return context.getPackageManager();
    }

    public static String getPackageName() {
        if (!ContextUtil.hasContext()) {
            return null;
        }
        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo() {
        PackageManager packageManager = getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            // Flags 0 request only the basic package fields; a NameNotFoundException for the
            // package name is printed and turned into null.
            return packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
