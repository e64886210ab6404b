/*
 * Adds no fields; holds only the result, error code and message from BaseResponse.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

public class ChangeMainMoscardResponse extends BaseResponse {

    public ChangeMainMoscardResponse() {
    }
}
