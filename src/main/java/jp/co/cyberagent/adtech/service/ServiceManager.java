/*
 * Connects a Service class to a Context and gives callers the running Service object. register
 * stores a receiver, connection and listener under a key built from the context and class, then
 * receives broadcasts on that key, binds to the Service and starts it. unregister reverses this
 * and drops the stored entries. get and has read the inherited services map, which is keyed by
 * class, so they only return a Service after register.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import jp.co.cyberagent.adtech.BroadcastReceiverEX;
import jp.co.cyberagent.adtech.Logger;

public class ServiceManager extends ServiceManagerBootCompletedSupport {
    public interface ServiceListener {
        void onServiceConnected(ServiceEX service);
        void onServiceDisconnected();
    }

    /**
     * Unbinding and unregistering come before the removals because those helpers are passed the
     * activity and class, not the stored objects. This method returns true whatever happens.
     */
    public static boolean unregister(Activity activity, Class clazz) {
        unbindService(activity, clazz);
        unregisterReceiver(activity, clazz);

        // Activityへの参照を残さないよう、登録を解除したレシーバ、コネクション、リスナを外す
        String key = getKey(activity, clazz);
        removeReceiver(key);
        removeConnecion(key);
        removeListener(key);

        return true;
    }

    /**
     * If either the receiver or the connection is null, this returns false before anything is
     * stored or registered.
     */
    public static boolean register(Context context, Class clazz, ServiceListener listener) {
        String key = getKey(context, clazz);

        BroadcastReceiverEX receiver = getBroadcastReceiverEX(context, clazz);
        ServiceConnectionEX connection = getServiceConnectionEX(context, clazz);

        if(receiver == null || connection == null) {
            Logger.error(ServiceManager.class, "initialize", "failed to get receiver or connection.");
            return false;
        }

        addReceiver(key, receiver);
        addConnection(key, connection);
        addListener(key, listener);

        // The bind and the start share this one intent. BIND_AUTO_CREATE creates the Service for
        // the binding, and startService starts it if it is not already running.
        Intent intent = new Intent(context, clazz);

        // Serviceからのブロードキャストを受信する
        context.registerReceiver(receiver, new IntentFilter(key));

        // ServiceConnectionを登録
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // Serviceが起動していなかったら起動
        context.startService(intent);

        Logger.trace(ServiceManager.class, "initialize", "service '%s' is initialized.", clazz.getName());
        return true;
    }

    // Serviceのpublic関数を呼ぶために対応するServiceオブジェクトを返す
    public static ServiceEX get(Class clazz) {
        Logger.trace(ServiceManager.class, "get", "registered service size is '%d'.", services.size());

        if(! has(clazz)) {
            Logger.trace(ServiceManager.class, "get", "service is not available, call initialize first.");
            return null;
        }

        // clazzがkeyにあることはわかったのでValueを取得
        ServiceEX service = services.get(clazz);
        // has only tests whether the key is present, so a class mapped to null reaches this point
        // and get returns null with a warning.
        if(service == null) {
            Logger.warn(ServiceManager.class, "get", "service key is exist, but service is null, already called stopSelf()?");
        }

        return service;
    }

    public static boolean has(Class clazz) {
        // serviceManagerは複数のService(のClass)を持っているので
        // そのService(のClass)がserviceManagerに登録されているかどうかをここで調べる
        if(! services.containsKey(clazz)) {
            Logger.trace(ServiceManager.class, "has", "'%s' is not registered.", clazz.getName());
            return false;
        }

        Logger.trace(ServiceManager.class, "has", "'%s' is registered.", clazz.getName());
        return true;
    }
}
