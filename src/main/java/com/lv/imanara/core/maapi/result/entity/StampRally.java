/*
 * Models a stamp rally parsed from a stamp_rally element. The rally is cleared once every
 * checkpoint is stamped, and its prize can be taken once. State comes from comparing the
 * checked-in count with the checkpoint count and from whether any exchange was recorded. The
 * collecting period reuses StampCard.isInTerm.
 */
package com.lv.imanara.core.maapi.result.entity;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * スタンプラリー.<br>
 * すべてのチェックポイントのスタンプを集めるとクリアで、景品と1回交換できる。
 */
@Root(name = "stamp_rally", strict = false)
public class StampRally {

    @Element(name = "card_id", required = false)
    public String cardId;

    @Element(name = "rally_title", required = false)
    public String rallyTitle;

    /** チェックポイント(スタンプ)の数 */
    @Element(name = "stamp_count", required = false)
    public int stampCount;

    /** スタンプを押したチェックポイントの数 */
    @Element(name = "checked_in_stamp_count", required = false)
    public int checkedInStampCount;

    /** 景品と交換した回数 */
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

    @ElementList(entry = "stamp", inline = true, required = false)
    public List<StampData> stampDataList;

    @ElementList(entry = "prize", inline = true, required = false)
    public List<PrizeData> prizeDataList;

    /**
     * スタンプを集められる期間中か
     */
    public boolean isCheckableTerm() {
        return StampCard.isInTerm(cardStartDate, cardEndDate);
    }

    /**
     * すべてのチェックポイントを回ったか
     */
    public boolean isAlreadyCleared() {
        // With no stamp_count in the response both counts are 0, so a rally without checkpoints
        // reads as already cleared.
        return checkedInStampCount >= stampCount;
    }

    /**
     * クリアまでの残りチェックポイント数
     */
    public int getRemainStampCount() {
        // Example: 8 checkpoints with 5 stamped leaves 3. The max clamps to 0 if the checked-in
        // count exceeds the total.
        return Math.max(0, stampCount - checkedInStampCount);
    }

    public boolean isAlreadyExchanged() {
        // Any positive count means exchanged, so one exchange is enough to block another.
        return exchangedCount > 0;
    }

    /**
     * 景品と交換できるか
     */
    public boolean isExchangable() {
        // Example: 8 of 8 stamped with exchanged_count 0 is exchangeable. After one exchange it is
        // not, though it stays cleared.
        return isAlreadyCleared() && !isAlreadyExchanged();
    }
}
