/*
 * Declares the Retrofit endpoints of the card and member API as RxJava Observables, plus the
 * result, error and category codes shared with callers. Every call is a form-encoded POST whose
 * single field carries a JSON request string built by the caller. Retrofit maps the reply into a
 * typed result class, or into the raw Response for the ForResponse variants and
 * registerMemberPassCode. The request goes out when the returned Observable is subscribed.
 */
package jp.co.telralor.mosburger.api.imj;

import jp.co.telralor.mosburger.api.imj.entity.result.MosApiChangeMainMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiDeleteMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiFindMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetCardInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetFavoriteMenuListResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetMoscardHistoryResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetMyCardsInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetTokenInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiIssueMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiLoginResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiLogoutResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiRegistMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiRegisterMemberResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiTransferBalanceResult;

import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Headers;
import retrofit.http.POST;

import rx.Observable;

public interface MosApiInterface {
    /**
     * Category codes are strings here, while the login categories below are ints, so the two sets
     * cannot be compared with each other directly.
     */
    String CATEGORY_CONFIRM_HOLDER = "1";
    String CATEGORY_BALANCE_INQUIRY = "3";

    /**
     * BaseResponse.isResult matches MOS_API_RESULT_OK against the reply's result field ignoring
     * case; MOS_API_RESULT_NG is not checked there.
     */
    String MOS_API_RESULT_OK = "OK";
    String MOS_API_RESULT_NG = "NG";

    /**
     * Error codes are kept as strings, so compare them with equals against the reply's error code
     * text rather than parsing them to numbers.
     */
    String MOS_API_ERROR_CODE_SYSTEM_ERROR = "99";
    String MOS_API_ERROR_CODE_BEFORE_ISSUE = "504";
    String MOS_API_ERROR_CODE_TOKEN = "14";
    String MOS_API_ERROR_CODE_NOT_REGISTER = "23";
    String MOS_API_ERROR_CODE_ALREADY_REGISTER = "25";
    String MOS_API_ERROR_CODE_UNSUBSCRIBE = "21";
    String MOS_API_ERROR_CODE_LOGOUT = "20";

    /**
     * 1:フロントログイン
     * 2:バックログイン
     */
    int CATEGORY_LOGIN_FRONT = 1;
    int CATEGORY_LOGIN_BACK = 2;

    /**
     * The field name includes literal double quotes, so the form key sent is the quoted word,
     * URL-encoded, and the JSON string is its value.
     */
    @FormUrlEncoded
    @POST("/register_member_v02")
    Observable<Response> registerMemberForResponse(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/register_member_v02")
    Observable<MosApiRegisterMemberResult> registerMember(
            @Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/regist_moscard")
    Observable<MosApiRegistMoscardResult> registMoscard(@Field("\"request\"") String jsonStr);

    /**
     * Same path as login below; this variant hands back the raw Response so the caller can read
     * the body or status itself.
     */
    @FormUrlEncoded
    @POST("/login")
    Observable<Response> loginForResponse(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/login")
    Observable<MosApiLoginResult> login(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/logout")
    Observable<MosApiLogoutResult> logout(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/get_token_info")
    Observable<MosApiGetTokenInfoResult> getTokenInfo(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/change_main_moscard")
    Observable<MosApiChangeMainMoscardResult> changeMainMoscard(@Field("\"request\"") String jsonStr);

    /**
     * getMyCardsInfo posts to find_moscard_info, a different path from findMoscard further down.
     */
    @FormUrlEncoded
    @POST("/find_moscard_info")
    Observable<MosApiGetMyCardsInfoResult> getMyCardsInfo(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/get_moscard_history")
    Observable<MosApiGetMoscardHistoryResult> getMoscardHistory(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/delete_moscard")
    Observable<MosApiDeleteMoscardResult> deleteMoscard(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/get_favorite_menu_list")
    Observable<MosApiGetFavoriteMenuListResult> getFavoriteMenuList(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/issue_moscard")
    Observable<MosApiIssueMoscardResult> issueMoscard(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/find_moscard")
    Observable<MosApiFindMoscardResult> findMoscard(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/transfer_balance")
    Observable<MosApiTransferBalanceResult> transferBalance(@Field("\"request\"") String jsonStr);

    @FormUrlEncoded
    @POST("/register_member_pwd_v02")
    Observable<Response> registerMemberPassCode(@Field("\"request\"") String jsonStr);

    /**
     * The only endpoint here that sets an explicit Content-Type header naming the UTF-8 charset.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("/get_card_info")
    Observable<MosApiGetCardInfoResult> getCardInfo(@Field("\"request\"") String jsonStr);
}
