/*
 * Gson-mapped reply to registering a card, carrying only the card image URL read from the
 * moscardImgUrl key.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistMoscardResponse extends BaseResponse {

    @Expose
    @SerializedName("moscardImgUrl")
    private String moscardImgUrl;

    public String getMoscardImgUrl() {
        return moscardImgUrl;
    }
}
