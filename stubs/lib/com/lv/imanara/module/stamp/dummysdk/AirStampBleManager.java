// Stand-in for the AirStamp SDK's AirStampBleManager (the vendor's BLE stamp detector, not served): only the members
// the app calls. checkSystem looks at the device's own Bluetooth adapter; detection itself needs an AirStamp beacon,
// so a started scan finds none on the host.
package com.lv.imanara.module.stamp.dummysdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class AirStampBleManager {

    public enum AirStampBleState { STOPPED, SCANNING }

    public static class AirStampBleError extends Exception {
        public AirStampBleError(String message) {
            super(message);
        }
    }

    public interface AirStampBleManagerListener {
        void onInitializeResult(boolean result, AirStampBleError error);

        void onChangeState(AirStampBleState state);

        void onDetectBle(String signType, String monitaringNo, String startDate, int expirationDate, String decryptData);

        void onEndAuth(String checkSign, String checkSeal, String checkAntiCopy, String checkStampSetting,
                       String checkDocTitle, String checkStampIDCode, String checkStartDate, String checkEndDate,
                       String checkUserIDCode, String checkUserInputIDCode, String checkUserBirthDay, String checkRand,
                       String checkRegDateTime, AirStampBleError error);

        void onEndAuthEncrypted(byte[] encData, AirStampBleError error);
    }

    private static AirStampBleManager sharedManager;

    private AirStampBleManagerListener listener;

    public static synchronized AirStampBleManager getSharedManager(Context context) {
        if (sharedManager == null) {
            sharedManager = new AirStampBleManager();
        }
        return sharedManager;
    }

    /** 0: usable, 1: no Bluetooth on the device, 2: Bluetooth is off */
    public int checkSystem() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return 1;
        }
        return adapter.isEnabled() ? 0 : 2;
    }

    public void setListener(AirStampBleManagerListener listener) {
        this.listener = listener;
        listener.onInitializeResult(true, null);
    }

    public void setInterval(long interval) {
    }

    public void setAuthInfo(String corpCode, String serviceCode, int checkFlag, int useType, String key, String iv) {
    }

    public boolean start(boolean background) {
        if (listener != null) {
            listener.onChangeState(AirStampBleState.SCANNING);
        }
        return true;
    }

    public void stop() {
        if (listener != null) {
            listener.onChangeState(AirStampBleState.STOPPED);
        }
    }
}
