/*
 * Same wrappers with the wanted status fixed to PERMISSION_GRANTED; the Wi-Fi, Bluetooth and
 * location checks use isPermissionGrantedAND. A missing context makes every one of them false,
 * except AND over no names, which is true.
 */
package jp.co.cyberagent.adtech.permission;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Android6.0のパーミッション関連
 */
public class PermissionUtilGrantedSupport extends PermissionUtilDeniedSupport {
    // PERMISSION GRANTED CHECK
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionGranted(String permission) {
        return PermissionUtil.isPermission(PackageManager.PERMISSION_GRANTED, permission);
    }

    // ALL PERMISSION GRANTED CHECK
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionGrantedAND(String... permissions) {
        return PermissionUtil.isPermissionAND(PackageManager.PERMISSION_GRANTED, permissions);
    }

    // ANY PERMISSION GRANTED CHECK
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionGrantedOR(String... permissions) {
        return PermissionUtil.isPermissionOR(PackageManager.PERMISSION_GRANTED, permissions);
    }
}
