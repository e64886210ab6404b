/*
 * Handles Firebase Cloud Messaging events: an incoming message with a non-empty data map is shown
 * as a notification and the same map is passed to sendRecerivePushDetail, while a new registration
 * token only enqueues a registration worker through WorkerManager.
 */
package com.dortalor;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lv.imanara.core.base.manager.WorkerManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.NotificationHelper;
import com.lv.imanara.core.module.data.PendingIntentId;

import java.util.Map;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;

public class MAFCMListenerService extends FirebaseMessagingService {
    private static final int PENDING_INTENT_ID = PendingIntentId.FCM.id();
    public final static int NOTIFICATION_ID = 11111;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogUtil.d("MAFCMListenerService onMessageReceived: メッセージが到着しました");

        Map<String, String> data = remoteMessage.getData();

        // Only the data payload is used; a message whose data map is empty is logged and nothing
        // is shown or sent.
        if (data.size() > 0) {
            LogUtil.d("remoteMessage: data " + data);
            NotificationHelper.showNotification(getApplicationContext(), data, PENDING_INTENT_ID, NOTIFICATION_ID);
            MosAmplitude.sendRecerivePushDetail(data);

        }
    }


    @Override
    public void onNewToken(String s) {
        LogUtil.d("MAFCMListenerService onNewToken");
        // The token string s is not used here; the enqueued worker is handed only this service as
        // its context.
        WorkerManager.enqueueMAFCMRegistrationWorker(this);
    }

}
