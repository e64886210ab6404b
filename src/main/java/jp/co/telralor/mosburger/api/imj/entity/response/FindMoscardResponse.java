/*
 * Reply carrying a card status and a card id on top of the BaseResponse fields.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindMoscardResponse extends BaseResponse {

    private static final String CARD_LINK = "1";

    @SerializedName("cardStatus")
    @Expose
    private String cardStatus;

    @SerializedName("moscardId")
    @Expose
    private String moscardId;

    public FindMoscardResponse() {
    }

    /**
     * True only when cardStatus is exactly "1"; null or any other value, including " 1", gives
     * false.
     */
    public boolean isLink() {
        return CARD_LINK.equals(cardStatus);
    }

    public String getMosCardId() {
        return moscardId;
    }
}
