/*
 * Starts a service by class or by Intent through Resource.startService and returns its result; no
 * receiver, binding or listener is set up.
 */
package jp.co.cyberagent.adtech.service;

import android.content.Intent;

import jp.co.cyberagent.adtech.Resource;

public class ServiceManagerBootCompletedSupport extends ServiceManagerConnectionSupport {
    public static boolean startService(Class clazz) {
        return Resource.startService(clazz);
    }
    public static boolean startService(Intent intent) {
        return Resource.startService(intent);
    }
}
