/*
 * Abstract base for Gson-mapped API replies, holding the result flag, error code and error message
 * that every reply shares; subclasses add their own fields.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jp.co.telralor.mosburger.api.imj.MosApiInterface;

public abstract class BaseResponse {

    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("errorCode")
    @Expose
    private String errorCode;

    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    @Override
    public String toString() {
        // Each field goes on its own line, and a null field appears as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append("result:'" + result + "', \n");
        sb.append("errorCode:'" + errorCode + "', \n");
        sb.append("errorMessage:'" + errorMessage + "', \n");
        return sb.toString();
    }

    public boolean isResult() {
        // Case-insensitive, so "ok" also succeeds; a null or missing result gives false because
        // equalsIgnoreCase(null) is false.
        return MosApiInterface.MOS_API_RESULT_OK.equalsIgnoreCase(result);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
