/*
 * Keeps one BroadcastReceiverEX per context and class key in a shared static Hashtable, with
 * guarded add, lookup and remove, and unregisters an Activity's receiver through ActivityUtil.
 * register adds the entries and onServiceDisconnected removes them.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Activity;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.activity.ActivityUtil;

public class ServiceManagerReceiverSupport extends ServiceManagerListenerSupport {
    /**
     * Also filled by getBroadcastReceiverEX in ServiceManagerPropertySupport.
     */
    protected static Hashtable<String, BroadcastReceiverEX> receivers = new Hashtable<String, BroadcastReceiverEX>();
    protected static boolean unregisterReceiver(Activity activity, Class clazz) {
        String key = getKey(activity, clazz);

        // Returns true without unregistering when no connection is stored under this key;
        // otherwise the stored receiver is handed to ActivityUtil.
        if(! ServiceManager.hasConnection(key)) {
            // 元々登録されていない
            return true;
        }

        return ActivityUtil.unregisterReceiver(activity, getReceiver(key));
    }

    protected static boolean addReceiver(String key, BroadcastReceiverEX receiver) {
        // Hashtable accepts neither null keys nor null values, so both are refused with an error
        // log.
        if(key == null || receiver == null) {
            Logger.error(ServiceManagerReceiverSupport.class, "addReceiver", "key or receiver is null.");
            return false;
        }

        receivers.put(key, receiver);
        return true;
    }

    protected static boolean hasReceiver(String key) {
        if(key == null) {
            Logger.error(ServiceManagerReceiverSupport.class, "hasReceiver", "key is null.");
            return false;
        }

        return receivers.containsKey(key);
    }

    protected static BroadcastReceiverEX getReceiver(String key) {
        // Returns null for a null or unknown key.
        if(! hasReceiver(key)) {
            return null;
        }

        return receivers.get(key);
    }

    protected static boolean removeReceiver(String key) {
        if(key == null) {
            Logger.error(ServiceManagerReceiverSupport.class, "removeReceiver", "key is null.");
            return false;
        }

        receivers.remove(key);
        return true;
    }
}
