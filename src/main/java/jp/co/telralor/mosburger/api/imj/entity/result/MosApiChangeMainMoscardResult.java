/*
 * Outer JSON envelope for the main card change call: Gson maps the "response" object into a
 * ChangeMainMoscardResponse, reachable through the public field or the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.ChangeMainMoscardResponse;

public class MosApiChangeMainMoscardResult {
    @Expose
    @SerializedName("response")
    public ChangeMainMoscardResponse changeMainMoscardResponse;

    public ChangeMainMoscardResponse getChangeMainMoscardResponse() {
        return changeMainMoscardResponse;
    }
}
