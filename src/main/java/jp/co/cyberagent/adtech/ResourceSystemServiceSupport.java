/*
 * Fetches system services from the stored context by name, with typed getters for the activity,
 * connectivity, Wi-Fi, sensor, Bluetooth and Wi-Fi P2P managers.
 */
package jp.co.cyberagent.adtech;

import android.app.ActivityManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;

public class ResourceSystemServiceSupport extends ResourceResourceSupport {

    /**
     * Returns null when no context is set, and Context.getSystemService itself returns null for a
     * name the device does not support.
     */
    public static Object getSystemService(String key) {
        if (!ContextUtil.hasContext()) {
            return null;
        }
        Context context = ContextUtil.getContext();
        if (context == null) {
            return null;
        }
        return context.getSystemService(key);
    }

    public static ActivityManager getActivityManager() {
        // Each typed getter casts the generic result, and a null casts to null, so every getter
        // shares the null cases of getSystemService.
        return (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiManager getWifiManager() {
        return (WifiManager) getSystemService(Context.WIFI_SERVICE);
    }

    public static SensorManager getSensorManager() {
        // Calling through Resource reaches this same inherited getSystemService, as no class
        // further down the chain hides it.
        return (SensorManager) Resource.getSystemService(Context.SENSOR_SERVICE);
    }

    public static BluetoothManager getBluetoothManager() {
        return (BluetoothManager) Resource.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public static WifiP2pManager getWifiP2pManager() {
        return (WifiP2pManager) Resource.getSystemService(Context.WIFI_P2P_SERVICE);
    }
}
