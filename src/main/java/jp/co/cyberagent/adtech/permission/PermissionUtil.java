/*
 * Answers runtime-permission questions against the context held by ContextUtil: isPermission
 * compares one permission's check result with the wanted status, and the AND and OR forms fold
 * that check over several names. The class sits at the bottom of a chain of subclasses, so it also
 * exposes the granted, denied, Wi-Fi, Bluetooth and location helpers.
 */
package jp.co.cyberagent.adtech.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import jp.co.cyberagent.adtech.ContextUtil;

/**
 * Android6.0のパーミッション関連
 */
public class PermissionUtil extends PermissionUtilLocationSupport {
    /**
     * True from API 23 (Marshmallow) on; below that the has*Permission helpers return true without
     * checking anything.
     */
    public static boolean needToCheckPermission() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    // PERMISSION GRANTED OR PERMISSION DENIED
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermission(int result, String permission){
        // With no context available the answer is false whatever result is asked for, so a
        // permission then counts as neither granted nor denied.
        if(! ContextUtil.hasContext()) {
            return false;
        }

        Context context = ContextUtil.getContext();
        if(context == null) {
            return false;
        }

        // checkSelfPermission yields PERMISSION_GRANTED or PERMISSION_DENIED, and comparing it
        // with result lets one method serve both kinds of check.
        return (context.checkSelfPermission(permission) == result);
    }

    // ALL PERMISSION GRANTED OR PERMISSION DENIED
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionAND(int result, String... permissions) {
        // Starts true, so an empty list yields true; once res is false, && skips the remaining
        // checks.
        boolean res = true;

        for(String p : permissions) {
            res = res && isPermission(result, p);
        }

        return res;
    }

    // ANY PERMISSION GRANTED OR PERMISSION DENIED
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionOR(int result, String... permissions) {
        for(String p : permissions){
            if(isPermission(result, p)) return true;
        }

        return false;
    }
}
