/*
 * Holds a card-info reply whose balances, expiry dates, points and rank fields all arrive as
 * strings, and turns them into display values. Rank-dependent methods re-parse moscardRank on each
 * call through getMoscardRank, which maps unparseable input to 0. They then choose an Android
 * string or drawable resource from the rank plus the isKeepRank and isMaxRank flags. Expiry
 * methods use isValidValue to keep only balances that are positive integers before converting the
 * matching date strings with MADateTimeUtil; the text methods need a Context only to look up
 * resource strings.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

public final class GetCardInfoResponse extends BaseResponse {

    /**
     * Rank codes as returned by getMoscardRank; since unparseable input becomes 0, only an
     * explicit "-1" reaches MOS_RANK_NO_RANK.
     */
    private static final int MOS_RANK_NO_RANK = -1;
    private static final int MOS_RANK_NOT_REGISTER = 0;
    private static final int MOS_RANK_BRONZE = 1;
    private static final int MOS_RANK_SILVER = 2;
    private static final int MOS_RANK_GOLD = 3;
    /**
     * Flag strings are compared with equals, so case matters: "True" does not match MOS_TRUE.
     */
    private static final String MOS_FALSE = "false";
    private static final String MOS_TRUE = "true";

    @SerializedName("balanceTotal")
    @Expose
    private String balanceTotal;

    @SerializedName("balanceBasic")
    @Expose
    private String balanceBasic;

    @SerializedName("balanceBonus")
    @Expose
    private String balanceBonus;

    @SerializedName("balanceCoupon")
    @Expose
    private String balanceCoupon;

    @SerializedName("expireDateBasic")
    @Expose
    private String expireDateBasic;

    @SerializedName("expireDateBonus")
    @Expose
    private String expireDateBonus;

    @SerializedName("expireDateCoupon")
    @Expose
    private String expireDateCoupon;

    @SerializedName("valueDepositMax")
    @Expose
    private String valueDepositMax;

    @SerializedName("balancePoint")
    @Expose
    private String balancePoint;

    @SerializedName("expireDatePoint")
    @Expose
    private String expireDatePoint;

    @SerializedName("pointDepositMax")
    @Expose
    private String pointDepositMax;

    @SerializedName("moscardRank")
    @Expose
    private String moscardRank;

    @SerializedName("nextMoscardRank")
    @Expose
    private String nextMoscardRank;

    @SerializedName("moscardImgUrl")
    @Expose
    private String moscardImgUrl;

    @SerializedName("isMaxRank")
    @Expose
    private String isMaxRank;

    @SerializedName("isKeepRank")
    @Expose
    private String isKeepRank;

    @SerializedName("payCount")
    @Expose
    private String payCount;

    @SerializedName("payAmount")
    @Expose
    private String payAmount;

    @SerializedName("endDatetime")
    @Expose
    private String endDatetime;

    public GetCardInfoResponse() {
    }

    @Override
    public String toString() {
        // Lists only the base fields plus balances, expiries and point limits, writing a null or
        // empty value as ''; rank, pay and image fields are left out.
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("balanceTotal:'" + (TextUtils.isEmpty(balanceTotal) ? "" : balanceTotal) + "', ");
        sb.append('\n');
        sb.append("balanceBasic:'" + (TextUtils.isEmpty(balanceBasic) ? "" : balanceBasic) + "', ");
        sb.append('\n');
        sb.append("balanceBonus:'" + (TextUtils.isEmpty(balanceBonus) ? "" : balanceBonus) + "', ");
        sb.append('\n');
        sb.append("balanceCoupon:'" + (TextUtils.isEmpty(balanceCoupon) ? "" : balanceCoupon) + "', ");
        sb.append('\n');
        sb.append("expireDateBasic:'" + (TextUtils.isEmpty(expireDateBasic) ? "" : expireDateBasic) + "', ");
        sb.append('\n');
        sb.append("expireDateBonus:'" + (TextUtils.isEmpty(expireDateBonus) ? "" : expireDateBonus) + "', ");
        sb.append('\n');
        sb.append("expireDateCoupon:'" + (TextUtils.isEmpty(expireDateCoupon) ? "" : expireDateCoupon) + "', ");
        sb.append('\n');
        sb.append("valueDepositMax:'" + (TextUtils.isEmpty(valueDepositMax) ? "" : valueDepositMax) + "', ");
        sb.append('\n');
        sb.append("balancePoint:'" + (TextUtils.isEmpty(balancePoint) ? "" : balancePoint) + "', ");
        sb.append('\n');
        sb.append("expireDatePoint:'" + (TextUtils.isEmpty(expireDatePoint) ? "" : expireDatePoint) + "', ");
        sb.append('\n');
        sb.append("pointDepositMax:'" + (TextUtils.isEmpty(pointDepositMax) ? "" : pointDepositMax ) + "'");
        return sb.toString();
    }

    public String getBalanceTotal() {
        return balanceTotal;
    }

    public String getBalancePoint() {
        return balancePoint;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so each
     * of these yields 0 after printing the stack trace; "2" yields 2.
     */
    private int getMoscardRank() {
        int rank;
        try {
            rank = Integer.parseInt(moscardRank);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            rank = 0;
        }
        return rank;
    }

    /**
     * Returns the raw string, not a boolean; callers here compare it against MOS_TRUE.
     */
    public String isMaxRank() {
        return isMaxRank;
    }

    public String isKeepRank() {
        return isKeepRank;
    }

    public String getNextMoscardRank() {
        return nextMoscardRank;
    }

    public String getPayCount() {
        return payCount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public String getMoscardImgUrl() {
        return moscardImgUrl;
    }

    /**
     * Accepts only text that parses as an int that is positive, or also zero when withZero is
     * true. Examples: "0" gives false without withZero and true with it; "-5", "-", "1,000", ""
     * and null give false either way.
     */
    public static boolean isValidValue(String value, boolean withZero) {
        if (value == null) {
            return false;
        }
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if ("-".equals(value)) {
            return false;
        }
        boolean isValid = false;
        try {
            int point = Integer.parseInt(value);
            isValid = withZero ? point >= 0 : point > 0;
        } catch (NumberFormatException e) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns the earliest expiry among the basic, bonus and coupon balances whose amount is a
     * positive integer, or null if none qualify. Example: basic "500", bonus "0", coupon "100",
     * with the coupon expiring first, puts the basic and coupon dates in the list, and the coupon
     * date is returned.
     */
    public DateTime getClosestExpiration() {
        ArrayList<DateTime> expirationDates = new ArrayList<DateTime>();
        if (isValidValue(balanceBasic, false)) {
            expirationDates.add(MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(expireDateBasic));
        }
        if (isValidValue(balanceBonus, false)) {
            expirationDates.add(MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(expireDateBonus));
        }
        if (isValidValue(balanceCoupon, false)) {
            expirationDates.add(MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(expireDateCoupon));
        }
        // Dropping null entries keeps isBefore in the comparator from being called on null and
        // lets an all-null list return null below.
        expirationDates.removeAll(Collections.singleton(null));
        if (expirationDates.isEmpty()) {
            return null;
        }
        // Sorts ascending so index 0 is the earliest; equal dates may come out in either order,
        // which does not change the returned value.
        Collections.sort(expirationDates, new Comparator<DateTime>() {
            @Override
            public int compare(DateTime lhs, DateTime rhs) {
                if (lhs.isBefore(rhs)) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        return expirationDates.get(0);
    }

    /**
     * Null unless balancePoint is a positive integer, so a zero point balance reports no expiry
     * even when expireDatePoint is set.
     */
    public DateTime getPointExpiration() {
        if (isValidValue(balancePoint, false)) {
            return MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(expireDatePoint);
        } else {
            return null;
        }
    }

    /**
     * Ranks 1 to 3 get their own name; -1, 0, unparseable input and any other number share the
     * no-rank string.
     */
    public String getRankName(Context context) {
        switch (getMoscardRank()) {
            case MOS_RANK_BRONZE:
                return context.getString(R.string.mos_card_rank_bronze);
            case MOS_RANK_SILVER:
                return context.getString(R.string.mos_card_rank_silver);
            case MOS_RANK_GOLD:
                return context.getString(R.string.mos_card_rank_gold);
            default:
                return context.getString(R.string.mos_card_rank_no);
        }
    }

    /**
     * Returns a drawable resource id using the same mapping as getRankName, with the not-member
     * image as fallback.
     */
    public int getRankImage() {
        switch (getMoscardRank()) {
            case MOS_RANK_BRONZE:
                return R.drawable.custom_rank_bronze;
            case MOS_RANK_SILVER:
                return R.drawable.custom_rank_silver;
            case MOS_RANK_GOLD:
                return R.drawable.custom_rank_gold;
            default:
                return R.drawable.custom_rank_not_member;
        }
    }

    /**
     * Checks run in order: no rank first, then a lost keep status, then gold, then the next rank
     * up. Example: rank "3" with isKeepRank "false" returns the gold keep text, while rank "3"
     * with "true" or null returns the gold complete text. Rank "1" ignores isKeepRank and returns
     * the silver next text.
     */
    public String getNextRankText(Context context) {
        int nowRank = getMoscardRank();
        if (MOS_RANK_NO_RANK == nowRank || MOS_RANK_NOT_REGISTER == nowRank) {
            return context.getString(R.string.mos_card_rank_no_next);
        }
        // Only silver and gold have keep texts; a bronze card with isKeepRank "false" falls
        // through to the next-rank branch.
        if (MOS_FALSE.equals(isKeepRank())) {
            if (MOS_RANK_SILVER == nowRank) {
                return context.getString(R.string.mos_card_rank_silver_keep);
            } else if (MOS_RANK_GOLD == nowRank) {
                return context.getString(R.string.mos_card_rank_gold_keep);
            }
        }
        // Must follow the keep check, or a gold card whose isKeepRank is "false" would show the
        // complete text instead of the keep text.
        if (MOS_RANK_GOLD == nowRank) {
            return context.getString(R.string.mos_card_rank_gold_complete);
        }
        if (MOS_RANK_BRONZE == nowRank) {
            return context.getString(R.string.mos_card_rank_silver_next);
        } else if (MOS_RANK_SILVER == nowRank) {
            return context.getString(R.string.mos_card_rank_gold_next);
        } else {
            return context.getString(R.string.mos_card_rank_no_next);
        }
    }

    /**
     * For ranks 1 to 3: an empty isMaxRank gives "---", both flags "true" gives the clear text,
     * and otherwise payCount is formatted into the count unit string. Every other rank gives
     * "---".
     */
    public String getPayCountText(Context context) {
        if (getMoscardRank() == MOS_RANK_BRONZE
                || getMoscardRank() == MOS_RANK_SILVER
                || getMoscardRank() == MOS_RANK_GOLD) {
            if (TextUtils.isEmpty(isMaxRank())) {
                return "---";
            }
            if (MOS_TRUE.equals(isMaxRank()) && MOS_TRUE.equals(isKeepRank())) {
                return context.getString(R.string.mos_card_rank_clear);
            }
            return context.getString(R.string.mos_card_rank_count_unit, getPayCount());
        } else {
            return "---";
        }
    }

    /**
     * Same decision as getPayCountText, but formats payAmount into the money unit string.
     */
    public String getPayAmountText(Context context) {
        if (getMoscardRank() == MOS_RANK_BRONZE
                || getMoscardRank() == MOS_RANK_SILVER
                || getMoscardRank() == MOS_RANK_GOLD) {
            if (TextUtils.isEmpty(isMaxRank())) {
                return "---";
            }
            if (MOS_TRUE.equals(isMaxRank()) && MOS_TRUE.equals(isKeepRank())) {
                return context.getString(R.string.mos_card_rank_clear);
            }
            return context.getString(R.string.mos_card_rank_money_unit, getPayAmount());
        } else {
            return "---";
        }
    }

    public String getEndDatetimeText(Context context) {
        // True for rank 0, unparseable input or a number outside -1 to 3, all of which get the
        // no-period text.
        if (
                (getMoscardRank() != MOS_RANK_NO_RANK)
                        &&
                        (getMoscardRank() != MOS_RANK_BRONZE &&
                                getMoscardRank() != MOS_RANK_SILVER &&
                                getMoscardRank() != MOS_RANK_GOLD)
                ) {
            return context.getString(R.string.mos_card_rank_period_no);
        }
        // -1 gets the aggregating text. Ranks 1 to 3 show endDatetime, or the no-period text when
        // it is null or empty, which also keeps substring from receiving -1.
        if (getMoscardRank() == MOS_RANK_NO_RANK) {
            return context.getString(R.string.mos_card_rank_period_aggregate);
        } else {
            if (TextUtils.isEmpty(getEndDatetime())) {
                return context.getString(R.string.mos_card_rank_period_no);
            } else {
                // Each replace swaps one character for one, so the length taken from the original
                // string still fits, and substring cuts exactly the final character; text shaped
                // Y年M月D日 becomes Y/M/D.
                return context.getString(R.string.mos_card_rank_period,
                        getEndDatetime()
                                .replace("年", "/")
                                .replace("月", "/")
                                .substring(0, getEndDatetime().length() - 1)
                );
            }
        }
    }
}
