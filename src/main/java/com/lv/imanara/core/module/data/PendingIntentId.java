package com.lv.imanara.core.module.data;

/**
 * 通知から起動する PendingIntent のリクエストID
 */
public enum PendingIntentId {
    FCM(11111);

    private final int id;

    PendingIntentId(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }
}
