/*
 * Logs received broadcasts and does nothing else: a null intent is logged as an error, otherwise
 * its action is traced.
 */
package jp.co.cyberagent.adtech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Serviceからのブロードキャストを受信する
 */
public class BroadcastReceiverEX extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.error(this, "onReceive", "intent is null.");
            return;
        }
        Logger.trace(this, "onReceive", "action is '%s'.", intent.getAction());
    }
}
