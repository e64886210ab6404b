/*
 * Envelope for the favorite menu list call; Gson maps the "response" object into the private field
 * that the getter returns, null if the key was missing.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;

public class MosApiGetFavoriteMenuListResult {

    @Expose
    @SerializedName("response")
    private GetFavoriteMenuListResponse getFavoriteMenuListResponse;

    public GetFavoriteMenuListResponse getFavoriteMenuListResponse() {
        return getFavoriteMenuListResponse;
    }
}
