/*
 * Envelope for the card registration call; the "response" object is deserialized into a
 * RegistMoscardResponse exposed through the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.RegistMoscardResponse;

public class MosApiRegistMoscardResult {

    @Expose
    @SerializedName("response")
    private RegistMoscardResponse registMoscardResponse;

    public RegistMoscardResponse getRegistMoscardResponse() {
        return registMoscardResponse;
    }
}
