/*
 * Envelope for the balance transfer call; the "response" object becomes a field-less
 * TransferBalanceResponse reachable through the getter.
 */
package jp.co.telralor.mosburger.api.imj.entity.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.entity.response.TransferBalanceResponse;

public class MosApiTransferBalanceResult {

    @Expose
    @SerializedName("response")
    private TransferBalanceResponse transferBalanceResponse;

    public TransferBalanceResponse getTransferBalanceResponse() {
        return transferBalanceResponse;
    }
}
