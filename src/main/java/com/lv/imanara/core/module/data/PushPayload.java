/*
 * Bundle of four final Strings read from a push notification at launch. They are set only through
 * the constructor, in the order id, id type, message, command.
 */
package com.lv.imanara.core.module.data;

/**
 * プッシュ通知から起動した時のペイロード
 */
public class PushPayload {

    /** プッシュID */
    public final String pushId;
    /** プッシュIDの種別 */
    public final String pushIdType;
    /** 本文 */
    public final String message;
    /** 遷移コマンド */
    public final String command;

    public PushPayload(String pushId, String pushIdType, String message, String command) {
        this.pushId = pushId;
        this.pushIdType = pushIdType;
        this.message = message;
        this.command = command;
    }
}
