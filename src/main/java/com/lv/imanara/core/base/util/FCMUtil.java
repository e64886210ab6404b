/*
 * Checks Google Play Services availability and, when an activity starts, reads push data from the
 * bundle stored under INTENT_KEY in its launching intent. Flags in that bundle decide which
 * leftover notification to cancel. When push id, type and message are all non-empty, the push
 * start is sent to analytics, and the command and a PushPayload are stored on MAApplication for
 * later screens to use.
 */
package com.lv.imanara.core.base.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lv.imanara.core.base.logic.MAApplication;
import com.lv.imanara.core.module.data.PushPayload;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;

public class FCMUtil {
    /**
     * The launching intent carries the push data as a Bundle extra under this name.
     */
    public static final String INTENT_KEY = "this_is_FCM_key";
    /**
     * The constants below name keys inside that bundle.
     */
    private static final String PUSH_ID = "push_id";
    private static final String PUSH_ID_TYPE = "push_id_type";
    public static final String FCM_COMMAND = "cmd_trans";
    public static final String MAIN_CONTENT = "message";
    public static final String PUSH_TITLE ="title";

    public static final String IMAGE_URL  ="image_url";
    public static final  String SOUND_MODE  ="sound";

    public static boolean isGooglePlayServicesAvailable(Context context) {
        // Any Throwable thrown during the check gives false.
        boolean availability = false;
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
            // Only ConnectionResult.SUCCESS counts; every other result code gives false.
            if (resultCode == ConnectionResult.SUCCESS) {
                availability = true;
            }
            return availability;
        } catch (Throwable t) {
            return false;
        }
    }


    public static void initFCMMessage(Activity context) {
        LogUtil.e("FCMメッセージの中身を取得する");
        Intent intent = context.getIntent();
        Bundle bundle = intent.getBundleExtra(INTENT_KEY);
        // Without the bundle, nothing is cancelled or stored.
        if (bundle == null) {
            return;
        }

        //カレンダーアラート等の通知が残っている場合は通知をバーから消す
        if(bundle.getBoolean("is_today_calendar_alert")){
            //当日アラートの通知が残っている場合はそれを消す
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The today flag is checked before the tomorrow flag; when neither is set, the third
            // ID is cancelled. Missing booleans read as false.
            mNotificationManager.cancel(22222);

        }else if(bundle.getBoolean("is_tomorrow_calendar_alert")){
            //翌日アラートの通知が残っている場合はそれを消す
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(33333);
        }else{
            //それ以外の通知が残っている場合はそれを消す
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(11111);

        }

        // Any of these values may be null if the key is absent.
        String pushId = bundle.getString(PUSH_ID);
        String pushIdType = bundle.getString(PUSH_ID_TYPE);
        String message = bundle.getString(MAIN_CONTENT);
        String command = bundle.getString(FCM_COMMAND);
        LogUtil.d("initFCMMessage pushId: " + pushId);
        LogUtil.d("initFCMMessage pushIdType: " + pushIdType);
        LogUtil.d("initFCMMessage message: " + message);
        LogUtil.d("initFCMMessage command: " + command);

        // Push id, type and message must all be non-empty; the command may be empty or null and is
        // passed on as it is.
        if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(pushIdType) && !TextUtils.isEmpty(message)) {
                //FCMのメッセージIDがある場合
                MosAmplitude.sendStartPush(pushId, command);//Push起動開始を送信
                // The application context must be an MAApplication; the command and the payload
                // are stored there.
                PushPayload payload = new PushPayload(pushId, pushIdType, message, command);
                ((MAApplication) context.getApplicationContext()).setSchemeCommand(command);
                ((MAApplication) context.getApplicationContext()).setPushPayload(payload);
        }
    }

}
