/*
 * Builds display strings for stamp cards and rallies by joining literals from LiteralManager with
 * numbers and dates. Missing literals turn into empty strings, and dates are formatted through
 * MADateTimeUtil, so each method returns a string without throwing for absent text.
 */
package com.lv.imanara.module.stamp;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.util.Locale;

/**
 * スタンプカード・スタンプラリー画面の表示文字列
 */
public class StampUtil {

    private StampUtil() {
    }

    public static void setFabVisibility(FloatingActionButton fab, boolean visible) {
        if (visible) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    /** スタンプ数（"3"＋単位） */
    public static String toPointString(int count, Context context) {
        // Locale.US keeps ASCII digits whatever the device locale is; 3 gives "3" followed by the
        // unit.
        return String.format(Locale.US, "%d", count) + getStr("units_of_stamp");
    }

    /** これまでに満了した回数 */
    public static String toPresentationAlreadyCompletedCount(int completedCount, String cardName, Context context) {
        // Example: completedCount 2 gives cardName + prefix + "2" + suffix.
        return cardName + getStr("completed_count_prefix") + String.format(Locale.US, "%d", completedCount) + getStr("completed_count_suffix");
    }

    /** 景品交換期限 */
    public static String toPresentationCardExpireDate(String exchangeLimitDate, Context context) {
        // An empty or null date leaves only the label and a trailing space.
        return getStr("exchange_limit_date") + " " + toDateString(exchangeLimitDate);
    }

    /** スタンプを集められる期間（スタンプラリーはチェックイン期間） */
    public static String toPresentationStampCollectableTerm(String startDate, String endDate, Context context, boolean isStampRally) {
        // The flag picks the label key only; both dates are formatted the same way.
        return getStr(isStampRally ? "stamp_rally_collectable_term" : "stamp_card_collectable_term") + " "
                + toDateString(startDate) + " ～ " + toDateString(endDate);
    }

    /**
     * 景品交換の案内。交換できる回数があれば交換できる旨、無ければ満了まで残りのスタンプ数。
     */
    public static String toPrizeExchangeString(int exchangeableCount, int remainCount, boolean isStampRally, Context context) {
        // Any positive exchangeableCount returns the exchangeable text and ignores remainCount.
        if (exchangeableCount > 0) {
            return getStr("prize_exchangeable");
        }
        // Example: (0, 4, false) gives remaining + "4" + units_of_stamp + prize_remaining_suffix.
        return getStr("remaining") + String.format(Locale.US, "%d", remainCount)
                + getStr(isStampRally ? "units_of_checkpoint" : "units_of_stamp") + getStr("prize_remaining_suffix");
    }

    private static String toDateString(String yyyyMMddHHmmss) {
        // Null or empty input gives an empty string, skipping date conversion.
        if (TextUtils.isEmpty(yyyyMMddHHmmss)) {
            return "";
        }
        return MADateTimeUtil.convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(yyyyMMddHHmmss));
    }

    private static String getStr(String key) {
        String value = LiteralManager.getInstance().getStr(key);
        // A missing literal becomes empty, so the joined strings never contain "null".
        return value == null ? "" : value;
    }
}
