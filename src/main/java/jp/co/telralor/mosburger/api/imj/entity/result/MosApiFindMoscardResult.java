/*
 * Envelope for the card search call; Gson maps the "response" object into the public
 * FindMoscardResponse field, which the getter returns.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.FindMoscardResponse;

public class MosApiFindMoscardResult {
    @Expose
    @SerializedName("response")
    public FindMoscardResponse findMoscardResponse;

    public FindMoscardResponse getFindMoscardResponse() {
        return findMoscardResponse;
    }
}
