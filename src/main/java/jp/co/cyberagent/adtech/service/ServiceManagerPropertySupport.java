/*
 * Builds the string key shared by the receiver, connection and listener maps, and gives
 * get-or-create access to the receiver and connection for a context and class pair. It is the root
 * of the ServiceManager class chain, yet it reads the maps through ServiceManager.
 */
package jp.co.cyberagent.adtech.service;

import android.content.Context;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.Logger;

public class ServiceManagerPropertySupport {
    protected static BroadcastReceiverEX getBroadcastReceiverEX(Context context, Class clazz) {
        String key = getKey(context, clazz);

        // Creates and stores a receiver only when the key is new, so repeated calls for the same
        // pair return one object.
        if(! ServiceManager.receivers.containsKey(key)) {
            // Serviceから送信を受信する
            BroadcastReceiverEX receiver = new BroadcastReceiverEX();
            ServiceManager.receivers.put(key, receiver);
        }

        return ServiceManager.receivers.get(key);
    }

    protected static String getKey(Context context, Class clazz) {
        // Example: if context.toString() gives "Main@1f" and the class is com.example.Foo, the key
        // is "Main@1f_class com.example.Foo", because Class.toString adds the "class " prefix.
        String keys = String.format("%s_%s", context.toString(), clazz.toString());
        Logger.trace(ServiceManager.class, "getKey", "keys is '%s'.", keys);

        return keys;
    }

    protected static ServiceConnectionEX getServiceConnectionEX(Context context, Class clazz) {
        String key = getKey(context, clazz);

        if(! ServiceManager.connections.containsKey(key)) {
            // Serviceに対するコネクション
            ServiceConnectionEX connection = new ServiceConnectionEX(context, clazz);
            ServiceManager.connections.put(key, connection);
        }

        return ServiceManager.connections.get(key);
    }
}
