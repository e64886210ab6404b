/*
 * Stores the live ServiceEX instance per service class. It is filled on connection and cleared on
 * disconnection, and ServiceManager.get and has read it.
 */
package jp.co.cyberagent.adtech.service;

import java.util.Hashtable;

import jp.co.cyberagent.adtech.Logger;

public class ServiceManagerServiceSupport extends ServiceManagerPropertySupport {
    /**
     * Keyed by class alone, unlike the other maps, so all contexts bound to the same class share
     * one entry and a later connection replaces it.
     */
    protected static Hashtable<Class, ServiceEX> services = new Hashtable<Class, ServiceEX>();
    protected static boolean addService(Class clazz, ServiceEX service) {
        if(clazz == null || service == null) {
            Logger.error(ServiceManagerServiceSupport.class, "addService", "clazz or service is null.");
            return false;
        }

        services.put(clazz, service);
        return true;
    }

    protected static boolean removeService(Class clazz) {
        if(clazz == null) {
            Logger.error(ServiceManagerServiceSupport.class, "removeService", "clazz is null.");
            return false;
        }

        services.remove(clazz);
        return true;
    }
}
