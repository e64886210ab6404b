/*
 * Relays the bind and unbind callbacks for one context and class pair to ServiceManager, which
 * records or drops the service instance and notifies the registered listener.
 */
package jp.co.cyberagent.adtech.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import jp.co.cyberagent.adtech.Logger;

public class ServiceConnectionEX implements ServiceConnection {
    /**
     * The context and class given at construction together form the key that ServiceManager's
     * receiver, connection and listener maps use.
     */
    protected Context context = null;
    protected Class clazz = null;

    public ServiceConnectionEX(Context context, Class clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        if(service == null) {
            Logger.warn(this, "onServiceConnected", "service is null.");
        }

        Logger.trace(this, "onServiceConnected", "componentName is '%s'.", componentName.getPackageName());
        // Unwraps the ServiceEX instance from the BinderEX that ServiceEX.onBind returns, so
        // ServiceManager can store the instance itself.
        ServiceManager.onServiceConnected(context, clazz, ((ServiceEX.BinderEX)service).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.trace(this, "onServiceDisconnected", "componentName is '%s'.", componentName.getPackageName());
        ServiceManager.onServiceDisconnected(context, clazz);
    }
}
