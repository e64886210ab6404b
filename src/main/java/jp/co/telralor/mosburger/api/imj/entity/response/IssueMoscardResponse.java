/*
 * Gson-mapped reply to issuing a card, carrying the new card's number, PIN code and image URL from
 * the JSON keys named in @SerializedName, read through plain getters.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IssueMoscardResponse extends BaseResponse {

    @Expose
    @SerializedName("cardNumber")
    private String cardNumber;

    @Expose
    @SerializedName("pinCode")
    private String pinCode;

    @Expose
    @SerializedName("moscardImgUrl")
    private String moscardImgUrl;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getMoscardImgUrl() {
        return moscardImgUrl;
    }
}
