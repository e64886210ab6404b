/*
 * Derives a stamp card's display state from three counters parsed from a stamp_card element:
 * stamps per card, total stamps pressed, and cards already exchanged. Integer division of the
 * total gives completed cards. The remainder gives progress on the current card, except right
 * after completion, when the full card is shown. isInTerm, which StampRally also uses, decides
 * whether collecting is open.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.text.TextUtils;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * スタンプカード.<br>
 * stamp_count 個で1枚がコンプリートになり、コンプリートした枚数だけ景品と交換できる。
 */
@Root(name = "stamp_card", strict = false)
public class StampCard {

    @Element(name = "card_id", required = false)
    public String cardId;

    @Element(name = "card_title", required = false)
    public String cardTitle;

    /** 1枚あたりのスタンプ数 */
    @Element(name = "stamp_count", required = false)
    public int stampCount;

    /** これまでに押されたスタンプの総数 */
    @Element(name = "checked_in_stamp_count", required = false)
    public int checkedInStampCount;

    /** 景品と交換済みの枚数 */
    @Element(name = "exchanged_count", required = false)
    public int exchangedCount;

    /** 景品交換期限 yyyyMMddHHmmss */
    @Element(name = "exchange_limit_date", required = false)
    public String exchangeLimitDate;

    /** スタンプを集められる期間 yyyyMMddHHmmss */
    @Element(name = "card_start_date", required = false)
    public String cardStartDate;

    @Element(name = "card_end_date", required = false)
    public String cardEndDate;

    @Element(name = "notice_text", required = false)
    public String noticeText;

    @Element(name = "header_image", required = false)
    public String headerImage;

    @Element(name = "card_description", required = false)
    public String cardDescription;

    @Element(name = "card_description_url", required = false)
    public String cardDescriptionUrl;

    @Element(name = "before_stamp_image", required = false)
    public String beforeStampImage;

    @Element(name = "after_stamp_image", required = false)
    public String afterStampImage;

    @Element(name = "before_final_stamp_image", required = false)
    public String beforeFinalStampImage;

    @Element(name = "after_final_stamp_image", required = false)
    public String afterFinalStampImage;

    @ElementList(entry = "prize", inline = true, required = false)
    public List<PrizeData> prizeDataList;

    /**
     * スタンプを集められる期間中か
     */
    public boolean isCheckable() {
        return isInTerm(cardStartDate, cardEndDate);
    }

    /**
     * コンプリートしてまだ景品と交換していない枚数
     */
    public int getCompleteNumberOfTimes() {
        // Guards the division below, so a missing or zero stamp_count yields 0.
        if (stampCount <= 0) {
            return 0;
        }
        // Example: 5 per card, 12 stamped and 1 exchanged gives 12 / 5 = 2, minus 1 = 1. The max
        // stops a negative result when more cards were exchanged.
        return Math.max(0, checkedInStampCount / stampCount - exchangedCount);
    }

    /**
     * 景品と交換できるか
     */
    public boolean isExchangable() {
        return getCompleteNumberOfTimes() > 0;
    }

    /**
     * 今のカードがちょうどコンプリートしたところか
     */
    public boolean isJustCleared() {
        // Example at 5 per card with 10 stamped: with 1 exchanged the card is just cleared. With 2
        // exchanged it is not, so an empty new card shows.
        return stampCount > 0 && checkedInStampCount > 0
                && checkedInStampCount % stampCount == 0 && isExchangable();
    }

    /**
     * 今のカードに押されているスタンプ数(コンプリート直後は満杯のカードを表示する)
     */
    public int getCheckedInStampCountOfThisTime() {
        if (stampCount <= 0) {
            return 0;
        }
        // So 10 stamped with a card still to exchange gives 5, otherwise 0; 12 stamped gives 2.
        return isJustCleared() ? stampCount : checkedInStampCount % stampCount;
    }

    /**
     * 今のカードのコンプリートまでの残りスタンプ数
     */
    public int getRemainStampCountOfThisTime() {
        return stampCount - getCheckedInStampCountOfThisTime();
    }

    /**
     * Open when the start date is empty or not in the future, and the end date is empty or still
     * in the future. Both dates are parsed as JST yyyyMMddHHmmss, and two empty dates mean always
     * open.
     */
    static boolean isInTerm(String startDate, String endDate) {
        if (!TextUtils.isEmpty(startDate)
                && MADateTimeUtil.isFutureDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(startDate))) {
            return false;
        }
        return TextUtils.isEmpty(endDate)
                || MADateTimeUtil.isFutureDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(endDate));
    }
}
