/*
 * Base class for the library's services: subclasses supply onStart and onStop, which onCreate and
 * onDestroy call, and clients reach the instance through the BinderEX that onBind returns.
 * ServiceManager hands the binding context back through setContext. update then calls
 * onServiceUpdate on that context when it is a ServiceListener.
 */
package jp.co.cyberagent.adtech.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import jp.co.cyberagent.adtech.ClassUtil;
import jp.co.cyberagent.adtech.ContextUtil;
import jp.co.cyberagent.adtech.Logger;

public abstract class ServiceEX extends Service {
    /**
     * Set by ServiceManager after each connection; it stays null until then, and update then does
     * nothing.
     */
    protected Context context = null;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Always returns true, also when no context is set.
     */
    public boolean update() {
        Logger.trace(this, "update", "update is called.");

        if(context == null) {
            return true;
        }

        if(context instanceof ServiceManager.ServiceListener) {
            // The ServiceListener interface does not declare onServiceUpdate, so the method is
            // reached by name through ClassUtil.call.
            ClassUtil.call(context, "onServiceUpdate");
        }

        return true;
    }

    public void finish() {
        Logger.trace(this, "finish", "finish is called.");
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // ContextUtilが未初期化ならServiceのコンテキストで初期化する
        if(! ContextUtil.hasContext()) {
            // Runs before onStart, so subclass code in onStart can rely on ContextUtil having a
            // context.
            ContextUtil.initialize(this.getBaseContext());

            Logger.trace(this, "onCreate", "Resource does not have context.");
        }

        Logger.trace(this, "onCreate", "begin.");
        onStart();
        Logger.trace(this, "onCreate", "end.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.trace(this, "onDestroy", "begin.");
        // onStop runs after super.onDestroy has already returned.
        onStop();
        Logger.trace(this, "onDestroy", "end.");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.trace(this, "onBind", "begin.");

        Logger.trace(this, "onBind", "service is now started.");

        Logger.trace(this, "onBind", "end.");

        // Returns a new binder on each call; ServiceConnectionEX casts it back to BinderEX to
        // reach this instance.
        return new BinderEX();
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.trace(this, "onRebind", "begin.");

        Logger.trace(this, "onRebind", "service is already started.");

        Logger.trace(this, "onRebind", "end.");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.trace(this, "onUnbind", "begin.");

        Logger.trace(this, "onUnbind", "end");

        // Returning true makes the system call onRebind, not onBind, when clients bind again
        // later.
        return true;
    }

    public abstract void onStart();
    public abstract void onStop();

    public class BinderEX extends Binder {
        public ServiceEX getService() {
            return ServiceEX.this;
        }
    }
}
