/*
 * Reply with a list of card history entries whose fields all arrive as strings. Each entry
 * classifies itself by comparing reqClass and dealType with localized string resources. It then
 * builds its unit label and a signed, grouped value text for display.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dortalor.R;

import java.text.NumberFormat;
import java.util.List;

public class GetMoscardHistoryResponse extends BaseResponse {

    @SerializedName("cardHistoryList")
    @Expose
    private List<CardHistoryList> cardHistoryList;

    public GetMoscardHistoryResponse() {
    }

    public class CardHistoryList {
        @SerializedName("reqClass")
        @Expose
        private String reqClass;

        @SerializedName("reqClassExp")
        @Expose
        private String reqClassExp;

        @SerializedName("dealType")
        @Expose
        private String dealType;

        @SerializedName("dealValue")
        @Expose
        private String dealValue;

        @SerializedName("shopName")
        @Expose
        private String shopName;

        @SerializedName("regDate")
        @Expose
        private String regDate;

        public String getReqClass(){
            return reqClass;
        }

        public String getReqClassExp(){
            return reqClassExp;
        }

        public String getDealType(){
            return dealType;
        }

        public String getDealValue(){
            return dealValue;
        }

        public String getShopName(){
            return shopName;
        }

        public String getRegDate(){
            return regDate;
        }

        /**
         * Matches only when reqClass equals the resource text exactly, so the server value and the
         * string resource must agree character for character.
         */
        public boolean isUse(Context context) {
            return context.getString(R.string.mos_history_use).equals(getReqClass());
        }

        public boolean isPoint(Context context) {
            return context.getString(R.string.mos_history_point).equals(getDealType());
        }

        /**
         * Point entries get the point unit; every other deal type, including null, gets the money
         * unit.
         */
        public String getValueUnit(Context context) {
          if (isPoint(context)) {
              return context.getString(R.string.mos_history_point_unit);
          } else {
              return context.getString(R.string.mos_history_money_unit);
          }
        }

        /**
         * dealValue must be a plain integer string: null or text like "1,200" makes parseInt throw
         * NumberFormatException to the caller. A use entry with "1200" becomes "- 1,200" under a
         * locale that groups digits with commas; the sign is prefixed as text, not added by the
         * formatter.
         */
        public String getDealValueText(Context context) {
            int value = Integer.parseInt(getDealValue());
            if (isUse(context)) {
                return "- " + NumberFormat.getNumberInstance().format(value);
            } else {
                return NumberFormat.getNumberInstance().format(value);
            }
        }
    }

    public List<CardHistoryList> getCardHistoryList() {
        return cardHistoryList;
    }
}
