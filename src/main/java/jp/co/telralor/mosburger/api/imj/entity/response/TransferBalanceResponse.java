/*
 * Balance transfer reply type declaring no fields; its content comes from BaseResponse.
 */
package jp.co.telralor.mosburger.api.imj.entity.response;

public class TransferBalanceResponse extends BaseResponse {
}
