/*
 * Envelope for the logout call; Gson maps the "response" object into the field-less LogoutResponse
 * the getter returns.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.LogoutResponse;

public class MosApiLogoutResult {

    @Expose
    @SerializedName("response")
    private LogoutResponse logoutResponse;

    public LogoutResponse getLogoutResponse() {
        return logoutResponse;
    }
}
