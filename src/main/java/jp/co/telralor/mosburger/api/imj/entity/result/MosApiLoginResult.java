/*
 * Envelope for the login call; Gson maps the "response" object into the LoginResponse returned by
 * the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.LoginResponse;

public class MosApiLoginResult {

    @Expose
    @SerializedName("response")
    private LoginResponse loginResponse;

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }
}
