/*
 * Envelope for the my-cards call; Gson places the "response" object into a GetMyCardsInfoResponse,
 * which the getter returns.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;

public class MosApiGetMyCardsInfoResult {

    @Expose
    @SerializedName("response")
    private GetMyCardsInfoResponse getMyCardsInfoResponse;

    public GetMyCardsInfoResponse getMyCardsInfoResponse() {
        return getMyCardsInfoResponse;
    }
}
