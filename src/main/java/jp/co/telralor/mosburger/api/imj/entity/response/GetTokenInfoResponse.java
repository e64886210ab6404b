/*
 * Token info reply type that declares no fields; any data it carries comes from BaseResponse.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

public class GetTokenInfoResponse extends BaseResponse {
}
