/*
 * Envelope for the member registration call; Gson maps the "response" object into the
 * RegisterMemberResponse returned by the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.RegisterMemberResponse;

public class MosApiRegisterMemberResult {

    @Expose
    @SerializedName("response")
    private RegisterMemberResponse registerMemberResponse;

    public RegisterMemberResponse getRegisterMemberResponse() {
        return registerMemberResponse;
    }
}
