/*
 * Builds and posts a notification from push payload data. The Map overload copies the data into a
 * Bundle. The Bundle overload puts that Bundle into the app's launch intent under
 * FCMUtil.INTENT_KEY, wraps the intent in a PendingIntent, and posts on the "default" channel. On
 * API 26 and above, createDefaultNotificationChannel must run before showNotification, because the
 * builder posts to DEFAULT_CHANNEL_ID and only that method creates the channel. Every method
 * returns quietly when the system service or the launch intent is missing.
 */
package com.lv.imanara.core.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.dortalor.R;

import java.util.Map;

/**
 * プッシュ通知の表示を行う
 */
public class NotificationHelper {

    /**
     * Shared by channel creation and the notification builder, so both must keep using the same
     * id.
     */
    private static final String DEFAULT_CHANNEL_ID = "default";

    private NotificationHelper() {
    }

    /**
     * 通知チャンネル（既定）を作成する（API 26 以上）
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createDefaultNotificationChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }

    /**
     * FCMのデータから通知を表示する。タップするとアプリを起動し、データを FCMUtil に渡す。
     */
    public static void showNotification(Context context, Map<String, String> data, int pendingIntentId, int notificationId) {
        // Each value is copied as a string under its own key, which is why the Bundle overload
        // reads the title and body with getString.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        showNotification(context, bundle, pendingIntentId, notificationId);
    }

    /**
     * Bundle（タイトル FCMUtil.PUSH_TITLE、本文 FCMUtil.MAIN_CONTENT ほか）から通知を表示する。タップするとアプリを起動し、
     * Bundle を FCMUtil に渡す。
     */
    public static void showNotification(Context context, Bundle bundle, int pendingIntentId, int notificationId) {
        // This is null when the package has no launcher activity, and then no notification is
        // posted.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            return;
        }
        launchIntent.putExtra(FCMUtil.INTENT_KEY, bundle);
        // NEW_TASK lets the activity start from a non-activity context. CLEAR_TOP removes
        // activities above an existing instance of the launch activity, so the tap lands on it.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // pendingIntentId, so notifications that share an id all open with the latest Bundle.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingIntentId, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = bundle.getString(FCMUtil.PUSH_TITLE);
        // An empty or missing title falls back to the app name. The body is set both as collapsed
        // text and through BigTextStyle for the expanded view.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(R.drawable.toolbar_logo)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(bundle.getString(FCMUtil.MAIN_CONTENT))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString(FCMUtil.MAIN_CONTENT)))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Posting with a notificationId already on screen replaces that notification instead
            // of adding a new one.
            manager.notify(notificationId, builder.build());
        }
    }
}
