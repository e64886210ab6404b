/*
 * Holds the optional ServiceListener per context and class key and handles the connection
 * callbacks that ServiceConnectionEX forwards. On connect it records the instance by class,
 * notifies the listener and gives the service the context. On disconnect it notifies the listener
 * first, then drops the service, receiver, connection and listener entries for that pair.
 */
package jp.co.cyberagent.adtech.service;

import android.content.Context;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.Logger;

public class ServiceManagerListenerSupport extends ServiceManagerServiceSupport {
    protected static Hashtable<String, ServiceManager.ServiceListener> listeners = new Hashtable<String, ServiceManager.ServiceListener>();
    /**
     * A null listener is not an error: nothing is stored and true is returned, so register works
     * without a listener.
     */
    protected static boolean addListener(String key, ServiceManager.ServiceListener listener) {
        // listenerが無ければ登録する必要はない
        if(listener == null) {
            return true;
        }

        if(key == null) {
            Logger.error(ServiceManagerListenerSupport.class, "addListener", "key is null.");
            return false;
        }

        listeners.put(key, listener);
        return true;
    }

    protected static boolean removeListener(String key) {
        if(key == null) {
            Logger.error(ServiceManagerListenerSupport.class, "removeListener", "key is null.");
            return false;
        }

        listeners.remove(key);
        return true;
    }

    public static boolean onServiceConnected(Context context, Class clazz, ServiceEX service) {
        // The instance is stored before the listener runs, so ServiceManager.get already finds it
        // inside the listener callback.
        addService(clazz, service);
        Logger.trace(ServiceManager.class, "onServiceConnected", "service '%s' is connected.", clazz.getName());

        Logger.trace(ServiceManager.class, "onServiceConnected", "registered service size is '%d'.", services.size());

        String key = getKey(context, clazz);
        if(listeners.containsKey(key)) {
            // The listener runs before setContext, so during this call the service still holds its
            // previous context, which is null on the first connection.
            listeners.get(key).onServiceConnected(service);
        }

        // ServiceEXのPublicメソッドを呼ぶときにコンテキストが必要な場合があるため
        service.setContext(context);

        return true;
    }

    public static boolean onServiceDisconnected(Context context, Class clazz) {
        String key = getKey(context, clazz);
        if(listeners.containsKey(key)) {
            // The listener is told before the entries are removed, so ServiceManager.get can still
            // return the instance inside its onServiceDisconnected.
            listeners.get(key).onServiceDisconnected();
        }

        // services is keyed by class only, so this also drops the entry made for the same class by
        // another context's connection.
        removeService(clazz);
        ServiceManager.removeReceiver(key);
        ServiceManager.removeConnecion(key);
        removeListener(key);

        return true;
    }

    protected static boolean hasListener(String key) {
        if(key == null) {
            Logger.error(ServiceManagerListenerSupport.class, "hasListener", "key is null.");
            return false;
        }

        return listeners.containsKey(key);
    }
}
