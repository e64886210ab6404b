/*
 * Envelope for the card history call; the "response" object is deserialized by Gson into the
 * private field exposed by the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.GetMoscardHistoryResponse;

public class MosApiGetMoscardHistoryResult {

    @Expose
    @SerializedName("response")
    private GetMoscardHistoryResponse getMoscardHistoryResponse;

    public GetMoscardHistoryResponse getMoscardHistoryResponse() {
        return getMoscardHistoryResponse;
    }
}
