/*
 * One notice parsed from an app_info element; Java serialization lets it be stored whole. Fields
 * are private and read through getters, and missing elements leave them null. toShareString builds
 * share text from the title, body and link, skipping the empty parts.
 */
package com.lv.imanara.core.module.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * お知らせ 1 件（アプリ情報取得 API app_info の要素）。<br>
 * 選択したお知らせは User がシリアライズして保持し、一覧はキャッシュに JSON で保存する。
 */
@Root(name = "app_info", strict = false)
public class InfoData implements Serializable {

    /**
     * Kept fixed so that stored serialized forms still read back while the class changes only
     * compatibly.
     */
    private static final long serialVersionUID = 1L;

    @Element(name = "info_id", required = false)
    private String info_id;

    @Element(name = "title", required = false)
    private String title;

    @Element(name = "text", required = false)
    private String text;

    @Element(name = "image_url", required = false)
    private String image_url;

    @Element(name = "link_url", required = false)
    private String link_url;

    /** 公開日時（yyyyMMddHHmmss） */
    @Element(name = "release_date", required = false)
    private String release_date;

    /**
     * Named getId, although it returns the info_id field.
     */
    public String getId() {
        return info_id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getRelease_date() {
        return release_date;
    }

    /**
     * シェアする文字列（タイトル、本文、リンク）
     */
    public String toShareString() {
        // Example: title "Sale", empty text and link "L" gives "Sale\nL". A null title becomes an
        // empty first part, so a notice with only a body starts with a newline.
        StringBuilder builder = new StringBuilder();
        builder.append(title == null ? "" : title);
        if (!TextUtils.isEmpty(text)) {
            builder.append("\n").append(text);
        }
        if (!TextUtils.isEmpty(link_url)) {
            builder.append("\n").append(link_url);
        }
        return builder.toString();
    }
}
