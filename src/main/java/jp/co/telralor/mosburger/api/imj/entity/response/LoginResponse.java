/*
 * Gson-mapped login reply; appToken and memberId are filled from the JSON keys of the same names
 * and returned unchanged by the getters.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @Expose
    @SerializedName("appToken")
    private String appToken;

    @Expose
    @SerializedName("memberId")
    private String memberId;

    public String getAppToken() {
        return appToken;
    }

    public String getMemberId() {
        return memberId;
    }
}
