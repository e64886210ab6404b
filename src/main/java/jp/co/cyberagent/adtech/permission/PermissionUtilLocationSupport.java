/*
 * Reports whether location access is permitted: true below API 23, otherwise only when both coarse
 * and fine location are granted. The Wi-Fi and Bluetooth checks call it as well.
 */
package jp.co.cyberagent.adtech.permission;

import android.Manifest;

public class PermissionUtilLocationSupport extends PermissionUtilBluetoothSupport {
    public static boolean hasLocationPermission() {
        if(! PermissionUtil.needToCheckPermission()) return true;

        if(! PermissionUtil.isPermissionGrantedAND(
                // LOCATION
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )) {
            return false;
        }

        return true;
    }
}
