/*
 * Logout reply type with no fields of its own; all its content comes from BaseResponse.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

public class LogoutResponse extends BaseResponse {
}
