/*
 * Envelope for the token info call; Gson maps the "response" object onto the field-less
 * GetTokenInfoResponse returned by the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.GetTokenInfoResponse;

public class MosApiGetTokenInfoResult {

    @Expose
    @SerializedName("response")
    private GetTokenInfoResponse getTokenInfoResponse;

    public GetTokenInfoResponse getTokenInfoResponse() {
        return getTokenInfoResponse;
    }
}
