/*
 * Gson-mapped body of the my-cards reply: it holds the member's profile fields and a list of
 * MosCardInfo entries, and turns their raw string values into what screens show. Gson fills the
 * fields marked @Expose from the JSON keys named in @SerializedName, so the getters only read
 * state set during deserialization. Each card entry parses its balance strings into ints, with 0
 * as the fallback, and spaces out its card number. It also picks the nearest expiry date among
 * balances above zero, formatting it through MADateTimeUtil and a string resource.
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
import java.util.List;

import org.joda.time.DateTime;

public class GetMyCardsInfoResponse extends BaseResponse {

    /**
     * The only nosFlag value that allows a prefecture change.
     */
    private static final String CAN_CHANGE_PREFECTURE_FLAG = "0";

    @Expose
    @SerializedName("nickName")
    private String nickName;

    @Expose
    @SerializedName("prefectures")
    private String prefectures;

    @Expose
    @SerializedName("favoriteMenu")
    private String favoriteMenu;

    @Expose
    @SerializedName("moscardInfo")
    private List<MosCardInfo> moscardInfo;

    @Expose
    @SerializedName("nosFlag")
    private String nosFlag;

    /**
     * Calls equals on the constant, so a missing or null nosFlag returns false rather than
     * throwing NullPointerException.
     */
    public boolean canChangePrefecture() {
        return CAN_CHANGE_PREFECTURE_FLAG.equals(nosFlag);
    }

    public String getNickName() {
        return nickName;
    }

    public String getPrefectures() {
        return prefectures;
    }

    public String getFavoriteMenu() {
        return favoriteMenu;
    }

    public List<MosCardInfo> getMoscardInfo() {
        return moscardInfo;
    }

    /**
     * Prefecture code
     *
     * @return prefectures without a leading "0", or an empty string when not set
     */
    public String getPrefecturesCode() {
        String prefecures = getPrefectures();
        if (TextUtils.isEmpty(prefecures)) {
            return "";
        }
        // Drops at most one leading zero: "013" gives "13", "007" gives "07", "13" is returned
        // unchanged, and "0" becomes an empty string.
        return "0".equals(prefecures.substring(0, 1)) ? prefecures.substring(1)
                                                      : prefecures;
    }

    /**
     * One card entry from moscardInfo; every balance and date arrives as a string and is converted
     * only when a getter below is called.
     */
    public class MosCardInfo {

        private static final int MAIN_CARD = 1; // mainCardFlag value of the main card

        @Expose
        @SerializedName("valueDepositMax")
        private String valueDepositMax;

        @Expose
        @SerializedName("pointDepositMax")
        private String pointDepositMax;

        @Expose
        @SerializedName("balanceBonus")
        private String balanceBonus;

        @Expose
        @SerializedName("balanceCoupon")
        private String balanceCoupon;

        @Expose
        @SerializedName("expireDateBasic")
        private String expireDateBasic;

        @Expose
        @SerializedName("expireDateBonus")
        private String expireDateBonus;

        @Expose
        @SerializedName("expireDateCoupon")
        private String expireDateCoupon;

        @Expose
        @SerializedName("balanceTotal")
        private String balanceTotal;

        @Expose
        @SerializedName("balanceBasic")
        private String balanceBasic;

        @Expose
        @SerializedName("balancePoint")
        private String balancePoint;

        @Expose
        @SerializedName("moscardImgUrl")
        private String moscardImgUrl;

        /**
         * This is a primitive int, so it stays 0 when the key is missing, and only the value 1
         * marks the main card.
         */
        @Expose
        @SerializedName("mainCardFlag")
        private int mainCardFlag;

        @Expose
        @SerializedName("cardName")
        private String cardName;

        @Expose
        @SerializedName("pinCode")
        private String pinCode;

        @Expose
        @SerializedName("cardNumber")
        private String cardNumber;

        @Expose
        @SerializedName("expireDatePoint")
        private String expireDatePoint;

        public boolean isMainCard() {
            return mainCardFlag == MAIN_CARD;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getPinCode() {
            return pinCode;
        }

        public String getCardName() {
            return cardName;
        }

        public String getMoscardImgUrl() {
            return moscardImgUrl;
        }

        /**
         * Returns 0 for null, an empty string, the "-" placeholder or any text Integer.parseInt
         * rejects. For example, "1200" gives 1200, while "1,200" or a value past Integer.MAX_VALUE
         * gives 0.
         */
        public int getBalanceTotalInt() {
            if (TextUtils.isEmpty(balanceTotal) || "-".equals(balanceTotal)) {
                return 0;
            } else {
                try {
                    return Integer.parseInt(balanceTotal);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }

        public String getBalanceTotalString() {
            return balanceTotal;
        }

        /**
         * Unlike getBalanceTotalInt, this does no empty or "-" check first. A null or "-" value
         * reaches parseInt, throws NumberFormatException, prints a stack trace and returns 0.
         */
        public int getBalanceBasic() {
            try {
                return Integer.parseInt(balanceBasic);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Same parse-or-0 rule as getBalanceBasic; its result decides whether the bonus expiry
         * date is considered in getClosestExpiration.
         */
        public int getBalanceBonus() {
            try {
                return Integer.parseInt(balanceBonus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Same parse-or-0 rule as getBalanceBasic; its result decides whether the coupon expiry
         * date is considered in getClosestExpiration.
         */
        public int getBalanceCoupon() {
            try {
                return Integer.parseInt(balanceCoupon);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * Same guards as getBalanceTotalInt; its result decides whether getPointExpiration parses
         * the point expiry date at all.
         */
        public int getBalancePointInt() {
            if (TextUtils.isEmpty(balancePoint) || "-".equals(balancePoint)) {
                return 0;
            } else {
                try {
                    return Integer.parseInt(balancePoint);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }

        public String getBalancePointString() {
            return balancePoint;
        }

        public String getExpireDateBasic() {
            return expireDateBasic;
        }

        public String getExpireDateBonus() {
            return expireDateBonus;
        }

        public String getExpireDateCoupon() {
            return expireDateCoupon;
        }

        public String getExpireDatePoint() {
            return expireDatePoint;
        }

        /**
         * Returns null when there is no card number. Otherwise it inserts a space before every
         * fourth character except index 16, so the text always starts with a space.
         */
        public String getDisplayMosCard(final Context context) {
            final String cardNumber = getCardNumber();

            if (TextUtils.isEmpty(cardNumber)) {
                return null;
            }

            StringBuilder builder = new StringBuilder();
            // For "1234567890123456" the loop yields " 1234 5678 9012 3456". A 20-character number
            // keeps its last eight characters together, as in " 1234 5678 9012 34567890".
            for (int i = 0; i < cardNumber.length(); i++) {
                // space character before every group of four digits, except before the seventeenth
                if (i % 4 == 0 && i != 16) {
                    builder.append(" ");
                }
                builder.append(cardNumber.charAt(i));
            }

            return builder.toString();
        }

        /**
         * Formats the earliest expiry from getClosestExpiration into the
         * mos_list_cell_expiration_date string. When the formatted text is null or empty, the " -
         * " placeholder is used instead.
         */
        public String getBalanceExpiration(final Context context) {
            final DateTime expirationDate = getClosestExpiration();
            String displayedExpirationDate = MADateTimeUtil.convertToJSTyyyyMMddWithSlash(expirationDate);

            return context.getString(R.string.mos_list_cell_expiration_date, TextUtils.isEmpty(displayedExpirationDate) ? " - " : displayedExpirationDate);
        }

        /**
         * Collects the expiry dates of the basic, bonus and coupon balances that are above zero,
         * drops null dates, and returns the earliest, or null if none remain. Example: basic 500
         * expiring later, bonus 0 and coupon 100 expiring sooner gives the coupon date, and the
         * bonus date is never parsed.
         */
        private DateTime getClosestExpiration() {
            final List<DateTime> expirationBalance = new ArrayList<>();
            if (isValidValue(getBalanceBasic(), false)) {
                expirationBalance.add(MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(getExpireDateBasic()));
            }
            if (isValidValue(getBalanceBonus(), false)) {
                expirationBalance.add(MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(getExpireDateBonus()));
            }
            if (isValidValue(getBalanceCoupon(), false)) {
                expirationBalance.add(MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(getExpireDateCoupon()));
            }

            // Removes every null entry, so the isBefore calls in the sort never see null and a
            // list of only nulls ends at the empty check below.
            expirationBalance.removeAll(Collections.singleton(null));

            if (expirationBalance.isEmpty()) {
                return null;
            }

            // Places earlier dates first, so element 0 is the nearest expiry.
            Collections.sort(expirationBalance, new Comparator<DateTime>() {
                @Override
                public int compare(final DateTime t0, final DateTime t1) {
                    return t0.isBefore(t1) ? -1 : 1;
                }
            });

            return expirationBalance.get(0);
        }

        /**
         * Same layout as getBalanceExpiration, but for the single point balance and its own expiry
         * date.
         */
        public String getPointExpiration(final Context context) {
            final DateTime expirationDate = getPointExpiration();
            String displayedExpirationDate = MADateTimeUtil.convertToJSTyyyyMMddWithSlash(expirationDate);

            return context.getString(R.string.mos_list_cell_expiration_date, TextUtils.isEmpty(displayedExpirationDate) ? " - " : displayedExpirationDate);
        }

        /**
         * Parses expireDatePoint only when the point balance is above zero; a zero, "-" or
         * unparsable balance gives null and no date is parsed.
         */
        private DateTime getPointExpiration() {
            if (isValidValue(getBalancePointInt(), false)) {
                return MADateTimeUtil.convertFromJSTyyyyMMddTHHmmssSSSZ(getExpireDatePoint());
            } else {
                return null;
            }
        }

        /**
         * Every caller here passes false, so zero counts as invalid: a balance of 0 gives false
         * and 1 gives true.
         */
        private boolean isValidValue(final int balance, final boolean positiveIncludeZero) {
            if (positiveIncludeZero) {
                return balance >= 0;
            }
            return balance > 0;
        }
    }
}
