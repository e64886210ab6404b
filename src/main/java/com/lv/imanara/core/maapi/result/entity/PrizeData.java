/*
 * Maps one prize element for a stamp card, stamp rally or point exchange. Unknown elements are
 * ignored. Missing strings stay null and missing ints stay 0, so a prize without require_point
 * reads as needing 0 points.
 */
package com.lv.imanara.core.maapi.result.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 景品(スタンプカード・スタンプラリー・ポイント景品)
 */
@Root(name = "prize", strict = false)
public class PrizeData {

    @Element(name = "prize_id", required = false)
    public String prizeId;

    /** 景品交換APIの n_prize_type */
    @Element(name = "prize_type", required = false)
    public int prizeType;

    @Element(name = "prize_title", required = false)
    public String prizeTitle;

    @Element(name = "prize_text", required = false)
    public String prizeText;

    @Element(name = "prize_image", required = false)
    public String prizeImage;

    /** 交換期限 yyyyMMddHHmmss */
    @Element(name = "prize_close_day", required = false)
    public String prizeCloseDay;

    /** 交換に必要なポイント */
    @Element(name = "require_point", required = false)
    public int requirePoint;

    /** 交換したクーポンの利用期限(表示用) */
    @Element(name = "use_limit", required = false)
    public String useLimit;
}
