/*
 * Reports whether Bluetooth use is permitted: below API 23 always true, otherwise BLUETOOTH and
 * BLUETOOTH_ADMIN must both be granted and hasLocationPermission must also return true.
 */
package jp.co.cyberagent.adtech.permission;

import android.Manifest;

public class PermissionUtilBluetoothSupport extends PermissionUtilWiFiSupport {
    public static boolean hasBluetoothPermission() {
        if(! PermissionUtil.needToCheckPermission()) return true;

        if(! PermissionUtil.isPermissionGrantedAND(
                // BLUETOOTH
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        )) {
            return false;
        }

        if(! PermissionUtil.hasLocationPermission()) {
            return false;
        }

        return true;
    }
}
