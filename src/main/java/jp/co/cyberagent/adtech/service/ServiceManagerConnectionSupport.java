/*
 * Keeps the ServiceConnectionEX objects per context and class key in a shared static Hashtable,
 * and lets ServiceManager unbind an Activity from its service with the stored connection. Entries
 * are removed through removeConnecion, which onServiceDisconnected calls.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Activity;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.Logger;
import jp.co.cyberagent.adtech.activity.ActivityUtil;

public class ServiceManagerConnectionSupport extends ServiceManagerReceiverSupport {
    /**
     * Also written by getServiceConnectionEX in ServiceManagerPropertySupport.
     */
    protected static Hashtable<String,ServiceConnectionEX> connections = new Hashtable<String, ServiceConnectionEX>();
    protected static boolean unbindService(Activity activity, Class clazz) {
        String key = getKey(activity, clazz);

        // Nothing stored for the key counts as success.
        if(! hasConnection(key)) {
            // 元々登録されていない
            return true;
        }

        return ActivityUtil.unbindService(activity, getConnection(key));
    }

    protected static boolean hasConnection(String key) {
        // Hashtable throws NullPointerException on null keys, hence this guard and the same one in
        // the other methods.
        if(key == null) {
            Logger.error(ServiceManagerConnectionSupport.class, "hasConnection", "key is null.");
            return false;
        }

        return connections.containsKey(key);
    }

    protected static ServiceConnectionEX getConnection(String key) {
        if(!hasConnection(key)) {
            return null;
        }

        return connections.get(key);
    }

    protected static boolean addConnection(String key, ServiceConnectionEX connection) {
        if(key == null || connection == null) {
            Logger.error(ServiceManagerConnectionSupport.class, "addConnection", "key or connection is null.");
            return false;
        }

        connections.put(key, connection);
        return true;
    }

    protected static boolean removeConnecion(String key) {
        if(key == null) {
            Logger.error(ServiceManagerConnectionSupport.class, "removeConnecion", "key is null.");
            return false;
        }

        // Removing a key that is not present does nothing and still returns true.
        connections.remove(key);
        return true;
    }
}
