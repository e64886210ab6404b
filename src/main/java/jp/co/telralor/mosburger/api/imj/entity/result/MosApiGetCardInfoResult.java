/*
 * Envelope for the card info call; Gson fills the private field from the "response" object, and
 * the getter hands it to callers.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.GetCardInfoResponse;

public final class MosApiGetCardInfoResult {

    @Expose
    @SerializedName("response")
    private GetCardInfoResponse getCardInfoResponse;

    /**
     * Appends the response's own text to the default object string, so it throws
     * NullPointerException when the "response" object was absent.
     */
    @Override
    public String toString() {
        return super.toString() +
                "\n{\n" +
                "response:{\n" +
                getCardInfoResponse.toString() +
                "\n}\n" +
                "}";
    }

    public GetCardInfoResponse getCardInfoResponse() {
        return getCardInfoResponse;
    }
}
