/*
 * Gives each notification source its own fixed PendingIntent request code, so their pending
 * intents stay distinct.
 */
package com.lv.imanara.core.module.data;

/**
 * 通知から起動する PendingIntent のリクエストID
 */
public enum PendingIntentId {
    FCM(11111),
    TODAY_CALENDAR_ALERT(22222),
    TOMORROW_CALENDAR_ALERT(33333);

    private final int id;

    PendingIntentId(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }
}
