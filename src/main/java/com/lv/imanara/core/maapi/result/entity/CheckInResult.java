/*
 * Maps one check_in_result element for a card or rally stamped by a check-in. A missing
 * add_stamp_count reads as 0, and a missing title or image reads as null.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * チェックインでスタンプが押されたカード(またはラリー)1件分
 */
@Root(name = "check_in_result", strict = false)
public class CheckInResult {

    @Element(name = "card_title", required = false)
    public String cardTitle;

    @Element(name = "header_image", required = false)
    public String headerImage;

    /** 今回押されたスタンプ数 */
    @Element(name = "add_stamp_count", required = false)
    public int addStampCount;
}
