/*
 * Reports whether Wi-Fi state access is permitted: true below API 23, otherwise ACCESS_WIFI_STATE
 * and CHANGE_WIFI_STATE must both be granted and hasLocationPermission must also return true.
 */
package jp.co.cyberagent.adtech.permission;

import android.Manifest;

public class PermissionUtilWiFiSupport extends PermissionUtilGrantedSupport {
    public static boolean hasWifiPermission() {
        if(! PermissionUtil.needToCheckPermission()) return true;

        if(! PermissionUtil.isPermissionGrantedAND(
                // WIFI
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        )) {
            return false;
        }

        if(! PermissionUtil.hasLocationPermission()) {
            return false;
        }

        return true;
    }
}
