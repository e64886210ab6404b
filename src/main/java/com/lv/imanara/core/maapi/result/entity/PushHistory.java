/*
 * Maps one push_history element of the notification history. Every field is a String, so the send
 * date and the aspect ratio arrive unparsed. Any element absent from the response leaves its field
 * null.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * プッシュ通知履歴1件
 */
@Root(name = "push_history", strict = false)
public class PushHistory {

    @Element(name = "push_id", required = false)
    public String pushId;

    /** 開封記録APIの n_push_id_type */
    @Element(name = "push_id_type", required = false)
    public String pushIdType;

    @Element(name = "push_title", required = false)
    public String pushTitle;

    @Element(name = "message", required = false)
    public String message;

    /** 配信日時 yyyyMMddHHmmss */
    @Element(name = "send_date", required = false)
    public String sendDate;

    @Element(name = "image_url", required = false)
    public String imageUrl;

    /** 画像の横/縦比 */
    @Element(name = "image_aspect_ratio", required = false)
    public String imageAspectRatio;

    /** 詳細を開いたときの遷移コマンド */
    @Element(name = "trans", required = false)
    public String trans;
}
