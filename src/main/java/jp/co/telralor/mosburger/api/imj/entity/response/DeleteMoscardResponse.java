/*
 * Adds nothing to BaseResponse, so callers read only its result, error code and message.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

public class DeleteMoscardResponse extends BaseResponse {

    public DeleteMoscardResponse() {
    }
}
