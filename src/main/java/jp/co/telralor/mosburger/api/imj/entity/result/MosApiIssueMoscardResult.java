/*
 * Envelope for the card issue call; the "response" object becomes an IssueMoscardResponse holding
 * the new card's details, read through the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.IssueMoscardResponse;

public class MosApiIssueMoscardResult {

    @Expose
    @SerializedName("response")
    private IssueMoscardResponse issueMoscardResponse;

    public IssueMoscardResponse getIssueMoscardResponse() {
        return issueMoscardResponse;
    }
}
