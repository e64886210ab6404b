/*
 * Thin wrappers that fix the wanted status to PERMISSION_DENIED for one, all or any of the given
 * permissions. Each returns false when ContextUtil has no context, so false does not mean granted.
 * AND over an empty list is true, and OR over an empty list is false.
 */
package jp.co.cyberagent.adtech.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Android6.0のパーミッション関連
 */
public class PermissionUtilDeniedSupport {
    // PERMISSION DENIED CHECK
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionDenied(String permission) {
        return PermissionUtil.isPermission(PackageManager.PERMISSION_DENIED, permission);
    }

    // ALL PERMISSION DENIED CHECK
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionDeniedAND(String... permissions) {
        return PermissionUtil.isPermissionAND(PackageManager.PERMISSION_DENIED, permissions);
    }

    // ANY PERMISSION DENIED CHECK
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionDeniedOR(String... permissions) {
        return PermissionUtil.isPermissionOR(PackageManager.PERMISSION_DENIED, permissions);
    }
}
