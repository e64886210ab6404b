/*
 * Wraps Activity.unbindService and unregisterReceiver. Null arguments, and the
 * IllegalArgumentException Android throws for a connection that is not bound or a receiver that is
 * not registered, become a logged false instead of a crash. True means the call went through.
 */
package jp.co.cyberagent.adtech.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ServiceConnection;

import jp.co.cyberagent.adtech.Logger;

public class ActivityUtil {
    public static boolean unbindService(Activity activity, ServiceConnection connection) {
        if(activity == null || connection == null) {
            Logger.error(ActivityUtil.class, "unbindService", "activity or connection is null.");
            return false;
        }

        try {
            // Only IllegalArgumentException is caught; any other exception still reaches the
            // caller.
            activity.unbindService(connection);
        } catch(IllegalArgumentException e) {
            // 既にバインドが外れている
            Logger.warn(ActivityUtil.class, "unbindService", "service is not bound.");
            return false;
        }

        return true;
    }

    public static boolean unregisterReceiver(Activity activity, BroadcastReceiver receiver) {
        if(activity == null || receiver == null) {
            Logger.error(ActivityUtil.class, "unregisterReceiver", "activity or receiver is null.");
            return false;
        }

        try {
            // As in unbindService, only IllegalArgumentException is turned into false.
            activity.unregisterReceiver(receiver);
        } catch(IllegalArgumentException e) {
            // 既に登録が外れている
            Logger.warn(ActivityUtil.class, "unregisterReceiver", "receiver is not registered.");
            return false;
        }

        return true;
    }
}
