package com.lv.imanara.module.stamp;

import android.content.Context;
import android.os.Vibrator;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.module.stamp.dummysdk.AirStampBleManager;
import com.lv.imanara.module.stamp.dummysdk.DSDManager;
import com.dortalor.R;

/**
 * Combines the two types of AirStamp detection: DSD and BLE. Each of them is enabled through the string resources
 * airstamp_enable_dsd and airstamp_enable_ble.
 * </p>
 * Detection is started with {@link #start()} and stopped with {@link #stop()}, or after an authentication result has
 * been passed to {@link MAAirStampManagerListener#onEndAuth(AirStampAuthResult)}.
 */
public class FusedAirStampManager {

    /**
     * Passed to the DSD setAuthInfo call below together with AIRSTAMP_DSD_AUTH_REQ_ENC and
     * AIRSTAMP_AUTH_USE_TYPE; the BLE setAuthInfo call uses its own literals instead.
     */
    private static final int AIRSTAMP_DSD_AUTH_CHECK_FLAG = 2;
    private static final int AIRSTAMP_DSD_AUTH_REQ_ENC = 0;
    private static final int AIRSTAMP_AUTH_USE_TYPE = 1;
    /**
     * Given to both managers through setInterval.
     */
    private static final long AIRSTAMP_CHECKIN_INTERVAL = 0;

    /**
     * Holds one manager per context; getInstance replaces it when a different context is passed.
     */
    private static FusedAirStampManager INSTANCE;

    /**
     * Kept as given, so the instance holds on to the caller's context. getStr casts it to
     * MAActivity, so any other Context type fails when an error message is built.
     */
    private final Context mContext;

    private final boolean mUseDSD;
    private final boolean mUseBLE;

    private DSDManager mDSDManager;
    private AirStampBleManager mAirStampBleManager;

    private boolean mDSDManagerInitialized;
    private boolean mAirStampBleManagerInitialized;

    private MAAirStampManagerListener mListener;

    /**
     * Use {@link #getInstance(Context)}.
     * @param context The context provided should be the Activity context.
     * @see FusedAirStampManager#getInstance(Context)
     */
    private FusedAirStampManager(Context context) {

        LogUtil.d("FusedAirStampManager Construct");

        mContext = context;
        // Only the exact lowercase text "true" enables a protocol; "TRUE", "yes" or an empty
        // string leave it off.
        mUseDSD = "true".equals(mContext.getString(R.string.airstamp_enable_dsd));
        mUseBLE = "true".equals(mContext.getString(R.string.airstamp_enable_ble));
    }

    /**
     * Used to get the instance of the FusedAirStampManager class.
     * @param context The instance of the FusedAirStampManager caller it's context.
     * @return The instance of the FusedAirStampManager class.
     */
    public static FusedAirStampManager getInstance(Context context) {

        LogUtil.d("FusedAirStampManager getInstance");

        // Compared by reference: a new Activity, even of the same class, gets a fresh manager, and
        // the old one's managers and listener are no longer reached from here.
        if ( INSTANCE == null || INSTANCE.mContext != context ) {
            INSTANCE = new FusedAirStampManager(context);
        }

        return INSTANCE;
    }

    /**
     * Used to start the FusedAirStampManager.
     */
    public void start() {

        LogUtil.d("FusedAirStampManager start");

        // Set when DSD fails to start so BLE is not started in the same call.
        boolean finished = false;

        // Runs only after the DSD initialize callback has reported success, so start() must follow
        // setListener and its onInitializeResult(true); before that this block is skipped.
        if (mDSDManagerInitialized && mDSDManager != null) {
            // Start the DSD protocol
            int startResult = mDSDManager.startWithMode(DSDManager.DSDStartMode.MODE_ONLINE_LITE);
            LogUtil.d("mDSDManager startResult:" + startResult);

            // On a failure, report it and skip the BLE protocol.
            if (startResult != 0) {
                if (startResult == 0) {
                    mListener.onError(getStr("airstamp_failed_incompatible_device"), null);
                    // stop() runs while both fields are still set, so BLE is stopped too. Clearing
                    // the fields afterwards keeps later start() calls from retrying DSD until
                    // setListener runs again.
                    stop();
                    mDSDManagerInitialized = false;
                    mDSDManager = null;
                    finished = true;
                }
                else if (startResult == 0) {
                    mListener.onError(getStr("airstamp_failed_using_earphone"), null);
                    stop();
                    mDSDManagerInitialized = false;
                    mDSDManager = null;
                    finished = true;
                }
                else if (startResult == 0) {
                    mListener.onError(getStr("airstamp_failed_start_dsd_detect_Android"), null);
                    stop();
                    mDSDManagerInitialized = false;
                    mDSDManager = null;
                    finished = true;
                }
                else if (startResult != 0) {
                    if (startResult == 0) {
                        mListener.onError(getStr("airstamp_failed_start_dsd_detect_Android"), null);
                        stop();
                        mDSDManagerInitialized = false;
                        mDSDManager = null;
                        finished = true;
                    }
                    else {
                        mListener.onError(getStr("airstamp_failed_start_dsd_detect_Android"), null);
                        stop();
                        mDSDManagerInitialized = false;
                        mDSDManager = null;
                        finished = true;
                    }
                }
            }
        }

        // Skipped when BLE is disabled, when its system check failed in setListener, or when it
        // has not yet reported successful initialization.
        if (!finished && mAirStampBleManagerInitialized && mAirStampBleManager != null) {
            // Start the BLE protocol
            boolean startResult = mAirStampBleManager.start(false);
            LogUtil.d("mAirStampBleManager startResult:" + startResult);

            if (!startResult) {
                // mListener must already be set here; a null listener throws when a failure is
                // reported.
                mListener.onError(getStr("airstamp_failed_start_ble_detect_Android"), null);
                // Stops both managers, then drops BLE so later start() calls skip it until
                // setListener runs again.
                stop();
                mAirStampBleManagerInitialized = false;
                mAirStampBleManager = null;
            }
        }
    }

    /**
     * Used to stop the FusedAirStampManager.
     */
    public void stop() {

        LogUtil.d("FusedAirStampManager cancel");

        if (mDSDManager != null) {
            mDSDManager.stop();
        }

        if (mAirStampBleManager != null) {
            mAirStampBleManager.stop();
        }
    }

    /**
     * Used to add the MAAirStampManagerListener listener to the FusedAirStampManager. This will be triggered
     * whenever responses are returned from the AirStamps.
     * @param listener The added MAAirStampManagerListener listener.
     */
    public void setListener(MAAirStampManagerListener listener) {
        LogUtil.d("FusedAirStampManager setListener");
        mListener = listener;

        // Every setListener call starts from "not initialized"; the flags become true only through
        // the managers' own onInitializeResult callbacks.
        mDSDManagerInitialized = false;
        mAirStampBleManagerInitialized = false;

        // Set the instance variables to null unless the useDSD/useBLE setting within string.xml is true.
        if (mUseDSD) {
            // Shared managers get the application context, so they do not keep the Activity alive
            // themselves.
            mDSDManager = DSDManager.getSharedManager(mContext.getApplicationContext());
        }
        else {
            mDSDManager = null;
        }
        if (mUseBLE) {
            mAirStampBleManager = AirStampBleManager.getSharedManager(mContext.getApplicationContext());
        }
        else {
            mAirStampBleManager = null;
        }

        // Based on the instance variables (mDSDManager/mAirStampBleManager) being null check if the listener
        // onInitializeResult event can be triggered, that informs what initialisations has happened.
        if (mDSDManager != null && mAirStampBleManager != null) {
            if (mDSDManagerInitialized && mAirStampBleManagerInitialized) {
                mListener.onInitializeResult(true, null);
            }
        }
        else if (mDSDManager == null) {
            if (mAirStampBleManagerInitialized) {
                mListener.onInitializeResult(true, null);
            }
        }
        else if (mAirStampBleManager == null) {
            if (mDSDManagerInitialized) {
                mListener.onInitializeResult(true, null);
            }
        }

        // If the DSD protocol should be used then call the setListener event on the mDSDManagerInitialized object.
        // This will trigger the listener interface DSDMangerListener included inside the following event when there
        // is an initialization change.
        if (mDSDManager != null) {
            mDSDManager.setInterval(AIRSTAMP_CHECKIN_INTERVAL);
            mDSDManager.setListener(new DSDManager.DSDManagerListener() {
                @Override
                public void onInitializeResult(boolean result, DSDManager.DSDError error) {

                    // A failure is forwarded at once. Success is forwarded only when every enabled
                    // manager has succeeded. With both enabled, if DSD succeeds first and BLE
                    // second, the single onInitializeResult(true) comes from the BLE callback.
                    LogUtil.d("DSD: onInitializeResult: " + result + " DSDError: " + error);

                    mDSDManagerInitialized = result;

                    if (!result) {
                        mListener.onInitializeResult(false, error);
                    }
                    else if (mDSDManager != null && mAirStampBleManager != null) {
                        if (mDSDManagerInitialized && mAirStampBleManagerInitialized) {
                            mListener.onInitializeResult(result, error);
                        }
                    }
                    else if (mAirStampBleManager == null) {
                        if (mDSDManagerInitialized) {
                            mListener.onInitializeResult(result, error);
                        }
                    }
                }

                /**
                 * Used to inform the current state of the detection of the AirStamp document.
                 * @param state The current state of the detection of the AirStamp document.
                 */
                @Override
                public void onChangeState(final DSDManager.DSDState state) {

                    LogUtil.d("DSDManagerListener onChangeState: " + state);
                }

                /**
                 * Used to report audio errors and irregularities to the caller.
                 * @param error The type of error that has occurred.
                 */
                @Override
                public void onErrorAudio(DSDManager.DSDError error) {

                    LogUtil.d("DSDManagerListener onErrorAudio: " + " DSDError: " + error);

                    // The message is null here; the listener has to handle a null message when
                    // error is set.
                    mListener.onError(null, error);
                    // An audio error ends both DSD and BLE detection, not DSD alone.
                    stop();
                }

                /**
                 * Used to inform that detection and processing of the AirStamp or the auth system is
                 * about to happen.
                 */
                @Override
                public void onDetectSound() {

                    LogUtil.d("DSDManagerListener onDetectSound");

                    // vibrate needs the VIBRATE permission in the manifest; without it the call
                    // throws a SecurityException.
                    Vibrator  vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);

                    mListener.onDetect();
                }

                /**
                 * Used to receive and process the authentication information of the processed AirStamp.
                 * @param checkSign The sign status.
                 * @param checkSeal The seal status.
                 * @param checkAntiCopy The anti-copy status.
                 * @param checkStampSetting The stamp setting status.
                 * @param checkDocTitle The document title status.
                 * @param checkStampIDCode The stamp id status.
                 * @param checkStartDate The start date status.
                 * @param checkEndDate The end date status.
                 * @param checkUserIDCode The user id status.
                 * @param checkUserInputIDCode The user input id status.
                 * @param checkUserBirthDay The user birthday status.
                 * @param checkRand The rand status.
                 * @param checkRegDateTime The reg date time status.
                 * @param error The type of error that has occurred.
                 */
                @Override
                public void onEndAuth(
                        String checkSign, String checkSeal, String checkAntiCopy, String checkStampSetting,
                        String checkDocTitle, String checkStampIDCode, String checkStartDate,
                        String checkEndDate, String checkUserIDCode, String checkUserInputIDCode,
                        String checkUserBirthDay, String checkRand, String checkRegDateTime, DSDManager.DSDError error)
                {
                    LogUtil.d("DSDManagerListener onEndAuth");

                    // The result is delivered before stop(), so the listener sees it while
                    // detection is still running; afterwards both protocols stop, so only the
                    // first result from either source ends a session.
                    mListener.onEndAuth(
                            new AirStampAuthResult(checkSign, checkSeal, checkAntiCopy, checkStampSetting,
                                    checkDocTitle, checkStampIDCode, checkStartDate, checkEndDate,
                                    checkUserIDCode, checkUserInputIDCode, checkUserBirthDay, checkRand,
                                    checkRegDateTime, error)
                    );

                    stop();
                }

                /**
                 * Used to receive the encrypted authentication information of the processed AirStamp; it is
                 * only logged.
                 * @param encData The encrypted data.
                 * @param error The type of error that has occurred.
                 */
                @Override
                public void onEndAuthEncrypted(byte[] encData, DSDManager.DSDError error) {

                    LogUtil.d("DSDManagerListener onEndAuthEncrypted: " + " DSDError: " + error);
                }

            });

            // Auth settings are applied after the DSD listener is registered; the key and IV come
            // from string resources.
            mDSDManager.setAuthInfo(mContext.getString(R.string.airstamp_auth_corp_code),
                                    mContext.getString(R.string.airstamp_auth_service_code),
                                    AIRSTAMP_DSD_AUTH_CHECK_FLAG,
                                    AIRSTAMP_DSD_AUTH_REQ_ENC,
                                    AIRSTAMP_AUTH_USE_TYPE,
                                    mContext.getString(R.string.airstamp_auth_key),
                                    mContext.getString(R.string.airstamp_auth_iv));
        }

        // The DSD setup above has already finished when these checks run, so a BLE failure does
        // not undo it.
        if (mAirStampBleManager != null) {
            // Check whether the device supports Bluetooth and whether it is enabled; if not, report it through
            // onError and skip the BLE setup.
            int systemCheckResult = mAirStampBleManager.checkSystem();

            // Both early returns leave mAirStampBleManager set but without a listener, so its
            // initialized flag stays false. start() then skips BLE, and with DSD also enabled the
            // combined onInitializeResult(true) is never sent.
            if (systemCheckResult == 1) {
                mListener.onError(getStr("airstamp_failed_incompatible_device"), null);
                return;
            }

            if (systemCheckResult == 2) {
                mListener.onError(getStr("airstamp_failed_bluetooth_disabled"), null);
                return;
            }

            // If the BLE protocol should be used then call the setListener event on the mAirStampBleManager object.
            // This will trigger the listener interface AirStampBleManagerListener included inside the following event
            // when there is an initialization change.
            mAirStampBleManager.setInterval(AIRSTAMP_CHECKIN_INTERVAL);
            mAirStampBleManager.setListener(new AirStampBleManager.AirStampBleManagerListener() {
                @Override
                public void onInitializeResult(boolean result, AirStampBleManager.AirStampBleError error) {

                    LogUtil.d("AirStampBleManagerListener onInitializeResult: " + result + " AirStampBleError: " +
                            error);

                    // Mirrors the DSD callback: with both protocols enabled, whichever callback
                    // succeeds second sends the single onInitializeResult(true).
                    mAirStampBleManagerInitialized = result;

                    if (!result) {
                        mListener.onInitializeResult(false, error);
                    }
                    else if (mDSDManager != null && mAirStampBleManager != null) {
                        if (mDSDManagerInitialized && mAirStampBleManagerInitialized) {
                            mListener.onInitializeResult(result, error);
                        }
                    }
                    else if (mDSDManager == null) {
                        if (mAirStampBleManagerInitialized) {
                            mListener.onInitializeResult(result, error);
                        }
                    }
                }

                /**
                 * Used to inform the current state of the detection of the AirStamp document.
                 * @param state The current state of the detection of the AirStamp document.
                 */
                @Override
                public void onChangeState(AirStampBleManager.AirStampBleState state) {

                    LogUtil.d("AirStampBleManagerListener onChangeState: " + state);
                }

                /**
                 * Used to inform that a BLE AirStamp has been detected.
                 * @param signType The sign status.
                 * @param monitaringNo The monitoring no status.
                 * @param startDate The start date status.
                 * @param expirationDate The expiration date status.
                 * @param decryptData The decrypted data.
                 */
                @Override
                public void onDetectBle(
                        String signType, String monitaringNo, String startDate, int  expirationDate,
                        String decryptData)
                {
                    LogUtil.d("AirStampBleManagerListener onDetectBle");

                    // Same 300 ms feedback as a DSD sound detection, so the user cannot tell which
                    // protocol found the stamp.
                    Vibrator  vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);

                    mListener.onDetect();
                }

                /**
                 * Used to receive and process the authentication information of the processed AirStamp.
                 * @param checkSign The sign status.
                 * @param checkSeal The seal status.
                 * @param checkAntiCopy The anti-copy status.
                 * @param checkStampSetting The stamp setting status.
                 * @param checkDocTitle The document title status.
                 * @param checkStampIDCode The stamp id status.
                 * @param checkStartDate The start date status.
                 * @param checkEndDate The end date status.
                 * @param checkUserIDCode The user id status.
                 * @param checkUserInputIDCode The user input id status.
                 * @param checkUserBirthDay The user birthday status.
                 * @param checkRand The rand status.
                 * @param checkRegDateTime The reg date time status.
                 * @param error The type of error that has occurred.
                 */
                @Override
                public void onEndAuth(
                        String checkSign, String checkSeal, String checkAntiCopy, String checkStampSetting,
                        String checkDocTitle, String checkStampIDCode, String checkStartDate,
                        String checkEndDate, String checkUserIDCode, String checkUserInputIDCode,
                        String checkUserBirthDay, String checkRand, String checkRegDateTime,
                        AirStampBleManager.AirStampBleError error)
                {
                    LogUtil.d("AirStampBleManagerListener onEndAuth");

                    mListener.onEndAuth(
                            new AirStampAuthResult(checkSign, checkSeal, checkAntiCopy, checkStampSetting,
                                                    checkDocTitle, checkStampIDCode, checkStartDate, checkEndDate,
                                                    checkUserIDCode, checkUserInputIDCode, checkUserBirthDay, checkRand,
                                                    checkRegDateTime, error)
                    );

                    // As in the DSD path, the first BLE result stops both protocols.
                    stop();

                }

                /**
                 * Used to receive the encrypted authentication information of the processed AirStamp; it is
                 * only logged.
                 * @param encData The encrypted auth data.
                 * @param error The type of error that has occurred.
                 */
                @Override
                public void onEndAuthEncrypted(byte[] encData, AirStampBleManager.AirStampBleError error) {

                    LogUtil.d("AirStampBleManagerListener onEndAuthEncrypted: " + " AirStampBleError: " + error);
                }

            });

            mAirStampBleManager.setAuthInfo(mContext.getString(R.string.airstamp_auth_corp_code),
                                            mContext.getString(R.string.airstamp_auth_service_code),
                                            0,
                                            1,
                                            mContext.getString(R.string.airstamp_auth_key),
                                            mContext.getString(R.string.airstamp_auth_iv));
        }
    }

    /**
     *  Used to the interface called by FusedAirStampManager
     */
    interface MAAirStampManagerListener {

        /**
         * Used to receive and process the authentication result of the processed AirStamp.
         * @param result The result of the authentication test.
         */
        void onEndAuth(AirStampAuthResult result);

        /**
         * Used to report Error to caller.
         * @param message The message string that informs the user as to what has occurred.
         * @param error The error object that has been passed back from the detection.
         */
        void onError(String message, Exception error);

        /**
         * Used to inform that detection and processing of the AirStamp or the auth system is about to happen.
         */
        void onDetect();

        /**
         * Used to receive and process the initialize info on AirStampManager.
         * @param result the return of the initialization. True if Success, False if Error occurred.
         * @param error The error object that has been passed back from the detection.
         */
        void onInitializeResult(boolean result, Exception error);
    }

    /**
     * Message ids are resolved by the hosting MAActivity, which is why the context must be one.
     */
    private String getStr(String id) { return ((MAActivity)mContext).getStr(id); }
}
