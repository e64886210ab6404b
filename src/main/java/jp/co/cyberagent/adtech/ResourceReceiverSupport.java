/*
 * Registers and unregisters broadcast receivers on the stored context.
 */
package jp.co.cyberagent.adtech;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class ResourceReceiverSupport extends ResourceSystemServiceSupport {

    public static boolean registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        // False means only that no context was available; otherwise the context call is made and
        // true is returned.
        if (!ContextUtil.hasContext()) {
            return false;
        }
        ContextUtil.getContext().registerReceiver(receiver, filter);
        return true;
    }

    public static boolean unregisterReceiver(final BroadcastReceiver receiver) {
        if (!ContextUtil.hasContext()) {
            return false;
        }
        // Android throws IllegalArgumentException for a receiver that is not registered; it is not
        // caught here.
        ContextUtil.getContext().unregisterReceiver(receiver);
        return true;
    }
}
