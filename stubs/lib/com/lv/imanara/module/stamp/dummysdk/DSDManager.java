// Stand-in for the AirStamp SDK's DSDManager (the vendor's sound-stamp detector, not served): only the members the
// app calls. It initialises at once and a started detection hears no stamp (no AirStamp sound reaches the host).
package com.lv.imanara.module.stamp.dummysdk;

import android.content.Context;

public class DSDManager {

    public enum DSDStartMode { MODE_ONLINE_LITE }

    public enum DSDState { STOPPED, LISTENING }

    public static class DSDError extends Exception {
        public DSDError(String message) {
            super(message);
        }
    }

    public interface DSDManagerListener {
        void onInitializeResult(boolean result, DSDError error);

        void onChangeState(DSDState state);

        void onErrorAudio(DSDError error);

        void onDetectSound();

        void onEndAuth(String checkSign, String checkSeal, String checkAntiCopy, String checkStampSetting,
                       String checkDocTitle, String checkStampIDCode, String checkStartDate, String checkEndDate,
                       String checkUserIDCode, String checkUserInputIDCode, String checkUserBirthDay, String checkRand,
                       String checkRegDateTime, DSDError error);

        void onEndAuthEncrypted(byte[] encData, DSDError error);
    }

    private static DSDManager sharedManager;

    private DSDManagerListener listener;

    public static synchronized DSDManager getSharedManager(Context context) {
        if (sharedManager == null) {
            sharedManager = new DSDManager();
        }
        return sharedManager;
    }

    public void setListener(DSDManagerListener listener) {
        this.listener = listener;
        listener.onInitializeResult(true, null);
    }

    public void setInterval(long interval) {
    }

    public void setAuthInfo(String corpCode, String serviceCode, int checkFlag, int reqEnc, int useType, String key, String iv) {
    }

    /** 0: started */
    public int startWithMode(DSDStartMode mode) {
        if (listener != null) {
            listener.onChangeState(DSDState.LISTENING);
        }
        return 0;
    }

    public void stop() {
        if (listener != null) {
            listener.onChangeState(DSDState.STOPPED);
        }
    }
}
