/*
 * Envelope for the card deletion call; Gson fills the public field from the "response" object, and
 * the getter returns it, or null if that key was absent.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.DeleteMoscardResponse;

public class MosApiDeleteMoscardResult {
    @Expose
    @SerializedName("response")
    public DeleteMoscardResponse deleteMoscardResponse;

    public DeleteMoscardResponse getDeleteMoscardResponse() {
        return deleteMoscardResponse;
    }
}
