/*
 * Declares a typed client for one HTTP endpoint, API_BASE, that serves many operations, with the
 * operation chosen by the act value. Each method is a Retrofit annotation description of a POST
 * request, and Retrofit builds a working client from the interface whose calls return RxJava
 * Observables of typed result objects. All but one method send an
 * application/x-www-form-urlencoded body. That body always starts with the same eleven common
 * fields, plus the User-Agent header, and then adds operation-specific fields. Callers must pair
 * each method with its ACT_ constant, because act is an ordinary argument that nothing checks.
 * uploadReceipt is the exception: it is multipart, puts act in the URL and attaches files.
 */
package com.lv.imanara.core.maapi;

import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiBrandListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommercialResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCommonCouponViewIncResult;
import com.lv.imanara.core.maapi.result.MaBaasApiCouponCountResult;
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGeoCodingListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCommonResourceResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetContactCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetCouponDownloadIncrementResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointPrizeListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopAccountUserCodeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoFavoriteShopResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoMultiListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL1Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL2Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL3Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL4Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMunicipalityListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiOpenPushMessageResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPointPrizeExchangeResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.MaBaasApiRewriteInstallIdResult;
import com.lv.imanara.core.maapi.result.MaBaasApiSaveLocationResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.MaBaasApiTokenRegisterResult;
import com.lv.imanara.core.maapi.result.MaBaasApiUploadReceiptResult;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;
import com.lv.imanara.core.maapi.result.MaBaasApiViewClickCommercialResult;

import java.util.HashMap;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Holds no state and no default methods. Retrofit's RestAdapter implements it with a dynamic
 * proxy, so a new operation needs only a correctly annotated method and a result type the
 * configured converter can fill. Wire names come from the annotation strings, never from the Java
 * parameter names. A misspelled parameter name such as val5_aShopAccountId therefore changes
 * nothing on the wire, while a changed constant changes every request. Every method returns an
 * Observable, so a call does nothing useful until the caller subscribes and handles the result or
 * error there.
 */
public interface MaBaasApi {

    /**
     * Shared by every method as the POST path, and resolved against the endpoint configured on the
     * RestAdapter. It is a compile-time constant, so it can appear inside annotations. That
     * includes uploadReceipt, where constant folding turns API_BASE + "?" + ACT + "=" +
     * ACT_UPLOAD_RECEIPT into "/platformapi?act=upload_receipt". Changing this value moves every
     * operation at once, because no method declares a path of its own.
     */
    String API_BASE = "/platformapi";

    // 接続共通パラメータキー
    String ACT = "act";
    String USER_AGENT = "User-Agent";
    /**
     * Form key for the platform code. Its paired value constant, VALUE_PLATFORM_ANDROID, is a
     * String because every method declares this field as String. A String value is written into
     * the body exactly as given.
     */
    String N_PLATFORM = "n_platform";
    /**
     * Form key for the OS version. Like every key in this group, it becomes a form field in the
     * urlencoded methods and a multipart part in uploadReceipt. Changing the string here therefore
     * renames it in both encodings at once.
     */
    String A_OS_VERSION = "a_os_version";
    /**
     * Form key for the user token. The token travels in the request body of every call, not in a
     * header. Moving it elsewhere would mean editing every method signature, because no
     * interceptor in this interface adds it.
     */
    String A_USER_TOKEN = "a_user_token";
    /**
     * Form key whose fixed value constant is VALUE_CAREER_UID_FIXED below. The methods still
     * accept any String for it, so nothing here forces that fixed value.
     */
    String A_CAREER_UID = "a_career_uid";
    /**
     * Every parameter bound to this key is named val5_aShopAccountId, which drops the App part of
     * the key. Only this constant decides the wire name, so the parameter name has no effect on
     * the request.
     */
    String A_SHOP_ACCOUNT_APP_ID = "a_shop_account_app_id";
    /**
     * Form key for the application version. It is separate from the a_zip_file_version,
     * a_setting_version and a_literal_version fields that version and getCommonResource add, and
     * those three are sent in addition to this one.
     */
    String A_APP_VERSION = "a_app_version";
    /**
     * Form key for the locale. The value is a free String, so its format is whatever the caller
     * passes, and form encoding percent-escapes any reserved characters in it.
     */
    String A_APP_LOCALE = "a_app_locale";
    /**
     * Form key for the check code. No method here computes the code, and
     * VALUE_CHECK_CODE_SEED_PREFIX is only a declared prefix for building it. Callers must
     * therefore produce the finished value before each call and pass it in.
     */
    String A_CHECK_CODE = "a_check_code";
    /**
     * Form key for the window id, sent ninth among the common fields in every method. The ninth
     * position is only the Java parameter order, since form fields are matched by name.
     */
    String A_WINDOW_ID = "a_window_id";
    /**
     * Last of the common keys. rewriteInstallId declares no field beyond the common ones, so the
     * only install id that request carries is the one passed under this key.
     */
    String A_INSTALL_ID = "a_install_id";

    /**
     * Value "2" for the n_platform field. Because it is a String constant, it can be passed
     * directly to the String parameter that every method declares for that field.
     */
    String VALUE_PLATFORM_ANDROID = "2";
    /**
     * Literal for the a_career_uid field. Since it is a constant, every install that sends it
     * reports the identical string, so this field cannot tell devices apart when it is used.
     */
    String VALUE_CAREER_UID_FIXED = "imei_disable_device";

    // 接続共通パラメータ：CHECK_CODE用プレフィックス値
    String VALUE_CHECK_CODE_SEED_PREFIX = "imanara";

    // platformapi act 値群

    // ロケーション情報更新
    String ACT_SAVE_LOCATION = "save_location";
    // 位置情報取得
    String ACT_LOCATION = "location";
    // 地域リスト
    String ACT_MUNICIPALITY_LIST = "municipality_list";
    // グローバルメニュー 取得 階層1
    String ACT_MENU_L1 = "menu_l1";
    // グローバルメニュー 取得 階層2
    String ACT_MENU_L2 = "menu_l2";
    // グローバルメニュー 取得 階層3
    String ACT_MENU_L3 = "menu_l3";
    // グローバルメニュー 取得 階層4
    String ACT_MENU_L4 = "menu_l4";
    // ブランドリスト
    String ACT_BRAND_LIST = "brand_list";
    // ジオコーディングリスト
    String ACT_GEOCODING_LIST = "geocoding_list";
    // トークン登録
    String ACT_TOKEN_REGISTER = "token_regist";
    // アプリ情報取得
    String ACT_APP_INFO = "app_info";
    // ポイント履歴リスト取得
    String ACT_GET_POINT_HISTORY_LIST = "get_point_history_list";
    // ポイント数 合計取得
    String ACT_GET_POINT_HISTORY_TOTAL = "get_point_history_total";
    // 個別クーポンリスト
    String ACT_GET_USER_INDIVIDUAL_COUPON = "get_user_individual_coupon";
    // 個別福利厚生リスト
    String ACT_GET_USER_INDIVIDUAL_BENEFIT = "get_user_individual_benefit";
    // 店舗福利厚生取得
    String ACT_GET_SHOP_BENEFIT = "get_shop_benefit";
    // CM情報取得
    String ACT_COMMERCIAL = "commercial";
    // お知らせ リスト取得
    String ACT_PUSH_HISTORY = "push_history";
    // Read push
    String ACT_OPEN_PUSH_MESSAGE = "open_push_message";
    // クーポンカウント チェック
    String ACT_COUPON_COUNT = "coupon_count";
    // ユーザー情報 更新
    String ACT_MEMBER_INFO = "member_info";
    // お気に入り更新
    String ACT_MEMBER_INFO_FAVORITE_SHOP = "member_info_favorite_shop";
    // 会員情報リスト
    String ACT_MEMBER_INFO_MULTI_LIST = "member_info_multi_list";
    // 店舗検索
    String ACT_SHOP_LIST = "shop_list";
    // マスターバージョン番号等の確認
    String ACT_VERSION = "version";
    // リソース取得
    String ACT_GET_COMMON_RESOURCE = "get_common_resource";
    // 店舗詳細取得
    String ACT_SHOP_DETAIL = "shop_detail";
    // CM閲覧・クリック記録
    String ACT_VIEW_CLICK_COMMERCIAL = "view_click_cm";
    // スタンプカード情報取得
    String ACT_GET_STAMP_CARD = "get_stamp_card";
    // スタンプラリーカード情報取得
    String ACT_GET_STAMP_RALLY_CARD = "get_stamp_rally_card";
    // コモンクーポンダウンロード
    String ACT_DOWNLOAD_COMMON_COUPON = "download_common_coupon";
    // コモンクーポン交換
    String ACT_EXCHANGE_COMMON_COUPON = "exchange_common_coupon";
    // 問い合わせコード取得
    String ACT_GET_CONTACT_CD = "get_contact_cd";
    // スタンプ景品交換
    String ACT_STAMP_PRIZE_EXCHANGE = "stamp_prize_exchange";
    // コモンクーポン閲覧数加算
    String ACT_COMMON_COUPON_VIEW_INC = "common_coupon_view_inc";
    // クーポン閲覧・ダウンロード数加算
    String ACT_COUPON_VIEW_DOWNLOAD_INCREMENT = "coupon_view_dl_inc";
    // ポイント景品リスト取得
    String ACT_GET_POINT_PRIZE_LIST = "get_point_prize_list";
    // ポイント景品交換
    String ACT_POINT_PRIZE_EXCHANGE = "point_prize_exchange";
    // Installid Rewrite
    String ACT_REWRITE_INSTALL_ID = "rewrite_install_id";
    // SHOP GET ACCOUNT USER CODE
    String ACT_GET_SHOP_ACCOUNT_USER_CODE = "get_shop_account_user_cd";
    // Checkin Function
    String ACT_CHECK_IN = "check_in";
    // レシートアップロード
    String ACT_UPLOAD_RECEIPT = "upload_receipt";


    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiLocationResult> getLocation(
                                                    @Field(MaBaasApi.ACT) String act,
                                                    @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                    @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                    @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                    @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                    @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                    @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                    @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                    @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                    @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                    @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                    @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                    @Field("p") String val11_p,
                                                    @Field("a_shop_id") String val12_aShopId,
                                                    @Field("n_coupon_id") String val13_nCouponId,
                                                    @Field("a_lat") String val14_aLat,
                                                    @Field("a_lon") String val15_aLon);

    /**
     * Pass ACT_MUNICIPALITY_LIST. The only extra field is n_pref_id, a String. shopList sends the
     * same key together with n_municipality_id, so an id used here can also be sent there under
     * the same name. A null n_pref_id is omitted from the body rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMunicipalityListResult> municipalityList(
                                                                 @Field(MaBaasApi.ACT) String act,
                                                                 @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                 @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                 @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                 @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                 @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                 @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                 @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                 @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                 @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                 @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                 @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                 @Field("n_pref_id") String val11_nPrefId);

    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMemberInfoMultiListResult> memberInfoMultiList(
                                                                       @Field(MaBaasApi.ACT) String act,
                                                                       @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                       @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                       @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                       @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                       @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                       @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                       @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                       @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                       @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                       @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                       @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_BRAND_LIST. Only the common fields are sent. The other brand-related keys in this
     * interface are n_brand_id in shopList and n_brand_master_id in memberInfo; they are separate
     * wire names and are not filled in from this call.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiBrandListResult> brandList(@Field(MaBaasApi.ACT) String act,
                                                   @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                   @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                   @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                   @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                   @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                   @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                   @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                   @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                   @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                   @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                   @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_APP_INFO. It adds one String, n_last_updated, whose format the caller decides. If
     * it is null, Retrofit 1 leaves the key out entirely, so the server receives a request without
     * it rather than an empty value.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiAppInfoResult> appInfo( @Field(MaBaasApi.ACT) String act,
                                                @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                @Field("n_last_updated") String val11_lastUpdated);

    /**
     * Pass ACT_GET_POINT_HISTORY_LIST. n_offset and n_limit are primitive ints, so they can never
     * be null and are always sent, including zero. For example, offset 20 and limit 10 produce
     * n_offset=20&n_limit=10. A caller cannot leave either key out, so both need a deliberate
     * value each time.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetPointHistoryListResult> getPointHistoryList(
                                                                       @Field(MaBaasApi.ACT) String act,
                                                                       @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                       @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                       @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                       @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                       @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                       @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                       @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                       @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                       @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                       @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                       @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                       @Field("n_offset") int val11_offset,
                                                                       @Field("n_limit") int val12_limit);

    /**
     * Pass ACT_GET_POINT_HISTORY_TOTAL. It takes only the common fields, unlike
     * getPointHistoryList, which adds offset and limit. A total and a page can therefore be
     * fetched with the same common values and no paging arguments.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetPointHistoryTotalResult> getPointHistoryTotal(
                                                                         @Field(MaBaasApi.ACT) String act,
                                                                         @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                         @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                         @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                         @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                         @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                         @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                         @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                         @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                         @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                         @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                         @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_GET_USER_INDIVIDUAL_COUPON. It adds eight String fields: common, individual,
     * check-in, check-in private and stamp coupon ids, plus n_coupon_type, n_api_version and
     * a_manage_code. Every extra field is a String, so any of them can be null and is then dropped
     * from the body. A caller naming one kind of coupon can pass null for the other ids and send
     * only the keys it needs.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetUserIndividualCouponResult> getUserIndividualCoupon(
                                                                               @Field(MaBaasApi.ACT) String act,
                                                                               @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                               @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                               @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                               @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                               @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                               @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                               @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                               @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                               @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                               @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                               @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                               @Field("n_common_coupon_id") String val11_nCommonCouponId,
                                                                               @Field("n_individual_coupon_id") String val12_nIndividualCouponId,
                                                                               @Field("n_checkin_coupon_id") String val13_nCheckInCouponId,
                                                                               @Field("n_checkin_private_coupon_id") String val14_nCheckInPrivateCouponId,
                                                                               @Field("n_stamp_coupon_id") String val15_nStampCouponId,
                                                                               @Field("n_coupon_type") String val16_nCouponType,
                                                                               @Field("n_api_version") String val17_nApiVersion,
                                                                               @Field("a_manage_code") String val18_manageCode);

    /**
     * Pass ACT_GET_USER_INDIVIDUAL_BENEFIT. n_limit is a boxed Integer while n_offset is a
     * primitive int. A null limit is omitted, but the offset is always present. For example, limit
     * null with offset 0 sends n_offset=0 and no n_limit key at all. Changing n_limit to int would
     * force a limit into every request. n_benefit_id, n_individual_id, n_benefit_type and
     * n_category_id are Strings and likewise drop out when null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetUserIndividualBenefitResult> getUserIndividualBenefit(
                                                                                 @Field(MaBaasApi.ACT) String act,
                                                                                 @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                                 @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                                 @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                                 @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                                 @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                                 @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                                 @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                                 @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                                 @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                                 @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                                 @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                                 @Field("n_last_check_date") String val11_nLastCheckDate,
                                                                                 @Field("n_limit") Integer val12_nLimit,
                                                                                 @Field("n_offset") int val13_nOffset,
                                                                                 @Field("n_benefit_id") String val14_nBenefitId,
                                                                                 @Field("n_individual_id") String val15_nIndividualId,
                                                                                 @Field("n_benefit_type") String val16_nBenefitType,
                                                                                 @Field("n_category_id") String val17_nCategoryId);

    /**
     * Pass ACT_GET_SHOP_BENEFIT. Unlike getUserIndividualBenefit, both n_limit and n_offset are
     * primitive ints here, so both keys are always sent. The extra fields are a_shop_id,
     * n_last_check_date, those two ints and n_benefit_id. The String fields disappear from the
     * body when null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetShopBenefitResult> getShopBenefit(
                                                             @Field(MaBaasApi.ACT) String act,
                                                             @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                             @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                             @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                             @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                             @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                             @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                             @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                             @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                             @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                             @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                             @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                             @Field("a_shop_id") String val11_aShopId,
                                                             @Field("n_last_check_date") String val12_lastCheckDate,
                                                             @Field("n_limit") int val13_nLimit,
                                                             @Field("n_offset") int val14_nOffset,
                                                             @Field("n_benefit_id") String val15_nBenefitId);

    /**
     * Pass ACT_MEMBER_INFO. After the common fields it carries 23 String fields for the member
     * profile: name, gender, birth year, month and day as three separate fields, blood type, job,
     * zip code, prefecture, manage code, municipality, brand master id, a_uuid and zh_opt1 through
     * zh_opt10. Each is a String, and Retrofit 1 omits null ones, so only the non-null values
     * reach the server in a given call. Adding or removing a profile field means editing this long
     * signature and every caller in step.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMemberInfoResult> memberInfo(@Field(MaBaasApi.ACT) String act,
                                                     @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                     @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                     @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                     @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                     @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                     @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                     @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                     @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                     @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                     @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                     @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                     @Field("zh_name") String val11_zhName,
                                                     @Field("n_gender") String val12_nGender,
                                                     @Field("n_birth_year") String val13_nBirthYear,
                                                     @Field("n_birth_month") String val14_nBirthMonth,
                                                     @Field("n_birth_day") String val15_nBirthDay,
                                                     @Field("n_blood_type") String val16_nBloodType,
                                                     @Field("n_job") String val17_nJob,
                                                     @Field("a_zip_code") String val18_aZipCode,
                                                     @Field("n_prefecture") String val19_nPrefecture,
                                                     @Field("a_manage_code") String val20_aManageCode,
                                                     @Field("a_municipality_id") String val21_aMunicipalityId,
                                                     @Field("n_brand_master_id") String val22_nBrandMasterId,
                                                     @Field("a_uuid") String val23_aUuid,
                                                     @Field("zh_opt1") String val24_zhOpt1,
                                                     @Field("zh_opt2") String val25_zhOpt2,
                                                     @Field("zh_opt3") String val26_zhOpt3,
                                                     @Field("zh_opt4") String val27_zhOpt4,
                                                     @Field("zh_opt5") String val28_zhOpt5,
                                                     @Field("zh_opt6") String val29_zhOpt6,
                                                     @Field("zh_opt7") String val30_zhOpt7,
                                                     @Field("zh_opt8") String val31_zhOpt8,
                                                     @Field("zh_opt9") String val32_zhOpt9,
                                                     @Field("zh_opt10") String val33_zhOpt10);

    /**
     * Pass ACT_MEMBER_INFO_FAVORITE_SHOP. The List is expanded into one pair per element under the
     * bracketed key. For example, ["10", "20"] becomes
     * a_favorite_shop_id%5B%5D=10&a_favorite_shop_id%5B%5D=20, with the brackets percent-encoded.
     * An empty list adds no pair at all, and null elements are skipped. a_mode is a plain String
     * sent beside the list, or omitted if null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMemberInfoFavoriteShopResult> memberInfoFavoriteShop(
                                                                             @Field(MaBaasApi.ACT) String act,
                                                                             @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                             @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                             @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                             @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                             @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                             @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                             @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                             @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                             @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                             @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                             @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                             @Field("a_favorite_shop_id[]") List<String> val11_aFavoriteShopId,
                                                                             @Field("a_mode") String val12_aMode);

    /**
     * Pass ACT_VERSION. The three version strings are a_zip_file_version, a_setting_version and
     * a_literal_version. getCommonResource declares exactly the same extra fields in the same
     * order. The two requests therefore differ only in act and in the result type the response is
     * converted into. Passing the wrong act to either method would still compile and send.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiVersionResult> version(@Field(MaBaasApi.ACT) String act,
                                               @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                               @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                               @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                               @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                               @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                               @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                               @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                               @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                               @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                               @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                               @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                               @Field("a_zip_file_version") String val11_aZipFileVersion,
                                               @Field("a_setting_version") String val12_aSettingVersion,
                                               @Field("a_literal_version") String val13_aLiteralVersion);

    /**
     * Pass ACT_GET_COMMON_RESOURCE. Its parameter list matches version field for field, so an
     * argument set built for one fits the other. The act string and the declared
     * MaBaasApiGetCommonResourceResult type are the only things that set the two apart.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetCommonResourceResult> getCommonResource(
                                                                   @Field(MaBaasApi.ACT) String act,
                                                                   @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                   @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                   @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                   @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                   @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                   @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                   @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                   @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                   @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                   @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                   @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                   @Field("a_zip_file_version") String val11_aZipFileVersion,
                                                                   @Field("a_setting_version") String val12_aSettingVersion,
                                                                   @Field("a_literal_version") String val13_aLiteralVersion);

    /**
     * Multipart instead of form-encoded, with no act parameter; act=upload_receipt is baked into
     * the annotated URL instead. The common values go as String parts, each wrapped by Retrofit 1
     * as a text part, and null ones are skipped. Each map entry becomes one file part named by its
     * key, so the caller chooses the part names. The map is a HashMap, so the order of the file
     * parts follows hash order, not insertion order.
     */
    @Multipart
    @POST(MaBaasApi.API_BASE + "?" + MaBaasApi.ACT + "=" + MaBaasApi.ACT_UPLOAD_RECEIPT)
    Observable<MaBaasApiUploadReceiptResult> uploadReceipt(
            @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
            @Part(MaBaasApi.N_PLATFORM) String val1_nPlatform,
            @Part(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
            @Part(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
            @Part(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
            @Part(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
            @Part(MaBaasApi.A_APP_VERSION) String val6_appVersion,
            @Part(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
            @Part(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
            @Part(MaBaasApi.A_WINDOW_ID) String val9_windowId,
            @Part(MaBaasApi.A_INSTALL_ID) String val10_installId,
            @PartMap HashMap<String, TypedFile> files);

    /**
     * Pass ACT_REWRITE_INSTALL_ID. Only the common fields are declared, so the install id, token
     * and check code it sends are exactly the common values passed in. No separate new-id field
     * exists to carry a replacement value.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiRewriteInstallIdResult> rewriteInstallId(
                                                                 @Field(MaBaasApi.ACT) String act,
                                                                 @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                 @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                 @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                 @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                 @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                 @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                 @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                 @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                 @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                 @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                 @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_GET_SHOP_ACCOUNT_USER_CODE. Only the common fields are sent, including
     * a_shop_account_app_id through the val5 parameter. That common value is the only shop-related
     * input this request carries.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetShopAccountUserCodeResult> getShopAccountUserCode(
                                                                             @Field(MaBaasApi.ACT) String act,
                                                                             @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                             @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                             @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                             @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                             @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                             @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                             @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                             @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                             @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                             @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                             @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_SHOP_LIST. n_range, n_offset and n_limit are primitive ints and always sent; a
     * range of 0 still appears as n_range=0. All other filters are Strings, such as a_lat and
     * a_lon, prefecture, business, brand, municipality and company name, both shop account ids,
     * n_disable_coupon_sort and the benefit id and type. Each filter drops out when null. A caller
     * searching only by location can pass coordinates and leave the rest null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiShopListResult> shopList(@Field(MaBaasApi.ACT) String act,
                                                 @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                 @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                 @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                 @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                 @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                 @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                 @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                 @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                 @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                 @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                 @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                 @Field("a_lat") String val11_lat,
                                                 @Field("a_lon") String val12_lon,
                                                 @Field("n_range") int val13_range,
                                                 @Field("n_shop_account_id") String val14_shopAccountId,
                                                 @Field("n_pref_id") String val15_prefId,
                                                 @Field("n_business_id") String val16_businessId,
                                                 @Field("n_brand_id") String val17_brandId,
                                                 @Field("zh_company_name") String val18_companyName,
                                                 @Field("n_offset") int val19_offset,
                                                 @Field("n_limit") int val20_limit,
                                                 @Field("n_municipality_id") String val21_municipalityId,
                                                 @Field("n_disable_coupon_sort") String val22_disableCouponSort,
                                                 @Field("n_find_shop_account_id") String val23_findShopAccountId,
                                                 @Field("n_find_shop_account_app_id") String val24_findShopAccountAppId,
                                                 @Field("n_benefit_id") String val25_nBenefitId,
                                                 @Field("n_benefit_type") String val26_nBenefitType);

    /**
     * Pass ACT_SHOP_DETAIL. Shops are named by the bracketed list key a_shop_id_array[], which
     * expands into one pair per element. Several details can therefore be requested in one call,
     * for example ["1", "2"] gives two a_shop_id_array%5B%5D pairs. An empty list sends no shop id
     * at all.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiShopDetailResult> shopDetail(@Field(MaBaasApi.ACT) String act,
                                                     @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                     @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                     @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                     @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                     @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                     @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                     @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                     @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                     @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                     @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                     @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                     @Field("a_shop_id_array[]") List<String> val11_shopIdArray);

    /**
     * Pass ACT_VIEW_CLICK_COMMERCIAL. The extra fields are p, n_cm_id and n_override_id. The last
     * one is the same key that commercial sends, so a value used when fetching can be sent again
     * here under the identical name. All three are Strings and are omitted when null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiViewClickCommercialResult> viewClickCommercial(
                                                                       @Field(MaBaasApi.ACT) String act,
                                                                       @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                       @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                       @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                       @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                       @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                       @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                       @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                       @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                       @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                       @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                       @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                       @Field("p") String val11_p,
                                                                       @Field("n_cm_id") String val12_nCmId,
                                                                       @Field("n_override_id") String val13_nOverrideId);

    /**
     * Pass ACT_COMMERCIAL. The single extra field n_override_id is a String, so passing null
     * leaves the key out of the request instead of sending an empty override.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiCommercialResult> commercial(@Field(MaBaasApi.ACT) String act,
                                                     @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                     @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                     @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                     @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                     @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                     @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                     @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                     @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                     @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                     @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                     @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                     @Field("n_override_id") String val11_nOverrideId);

    /**
     * Pass ACT_GET_STAMP_CARD. Only the common fields are sent; exchangeStampPrize is the method
     * in this interface that adds a stamp id (n_stamp_id) to a request.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetStampCardResult> getStampCard(@Field(MaBaasApi.ACT) String act,
                                                         @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                         @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                         @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                         @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                         @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                         @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                         @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                         @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                         @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                         @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                         @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_GET_STAMP_RALLY_CARD. Its parameter list is identical to getStampCard. Only act and
     * the declared result type differ, so swapping the act string would still compile.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetStampRallyCardResult> getStampRallyCard(
                                                                   @Field(MaBaasApi.ACT) String act,
                                                                   @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                   @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                   @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                   @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                   @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                   @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                   @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                   @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                   @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                   @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                   @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_DOWNLOAD_COMMON_COUPON. Here n_coupon_type is a String, so it can be null and
     * omitted. commonCouponViewInc declares the same key as an int, which is always sent. The wire
     * text matches either way: the int 1 and the String "1" both produce n_coupon_type=1. The
     * other extras are n_common_coupon_id, n_stamp_coupon_exchange_id, a_lat, a_lon and
     * a_manage_code.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiDownloadCommonCouponResult> downloadCommonCoupon(
                                                                         @Field(MaBaasApi.ACT) String act,
                                                                         @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                         @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                         @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                         @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                         @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                         @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                         @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                         @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                         @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                         @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                         @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                         @Field("n_common_coupon_id") String val11_nCommonCouponId,
                                                                         @Field("n_coupon_type") String val12_nCouponType,
                                                                         @Field("n_stamp_coupon_exchange_id") String val13_nStampCouponExchangeId,
                                                                         @Field("a_lat") String val14_aLat,
                                                                         @Field("a_lon") String val15_aLon,
                                                                         @Field("a_manage_code") String val16_aManageCode);

    /**
     * Pass ACT_EXCHANGE_COMMON_COUPON. The coupon is named by n_common_coupon_download_id rather
     * than the n_common_coupon_id that downloadCommonCoupon sends, so the two requests use
     * different keys. a_exchange_code, a_lat, a_lon, a_manage_code and the String n_coupon_type
     * complete the body, each dropped when null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiExchangeCommonCouponResult> exchangeCommonCoupon(
                                                                         @Field(MaBaasApi.ACT) String act,
                                                                         @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                         @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                         @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                         @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                         @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                         @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                         @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                         @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                         @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                         @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                         @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                         @Field("n_common_coupon_download_id") String val11_nCommonCouponDownloadId,
                                                                         @Field("n_coupon_type") String val12_nCouponType,
                                                                         @Field("a_exchange_code") String val13_aExchangeCode,
                                                                         @Field("a_lat") String val14_aLat,
                                                                         @Field("a_lon") String val15_aLon,
                                                                         @Field("a_manage_code") String val16_aManageCode);

    /**
     * Pass ACT_GET_CONTACT_CD. Only the common fields are sent, so every caller with the same
     * common values sends an identical body.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetContactCodeResult> getContactCd(
                                                           @Field(MaBaasApi.ACT) String act,
                                                           @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                           @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                           @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                           @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                           @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                           @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                           @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                           @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                           @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                           @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                           @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_STAMP_PRIZE_EXCHANGE; the constant's word order differs from this method's name.
     * n_stamp_id and n_prize_id are Strings, while n_prize_type is a primitive int and is always
     * sent, even when 0. pointPrizeExchange uses the same prize pair without the stamp id.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiExchangeStampPrizeResult> exchangeStampPrize(
                                                                     @Field(MaBaasApi.ACT) String act,
                                                                     @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                     @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                     @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                     @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                     @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                     @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                     @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                     @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                     @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                     @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                     @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                     @Field("n_stamp_id") String val11_nStampId,
                                                                     @Field("n_prize_id") String val12_nPrizeId,
                                                                     @Field("n_prize_type") int val13_nPrizeType);

    /**
     * Pass ACT_COMMON_COUPON_VIEW_INC. n_coupon_type is an int here, so it is always present in
     * the body, whereas the String fields n_common_coupon_id and a_manage_code drop out when null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiCommonCouponViewIncResult> commonCouponViewInc(
                                                                       @Field(MaBaasApi.ACT) String act,
                                                                       @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                       @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                       @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                       @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                       @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                       @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                       @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                       @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                       @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                       @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                       @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                       @Field("n_common_coupon_id") String val11_nCommonCouponId,
                                                                       @Field("n_coupon_type") int val12_nCouponType,
                                                                       @Field("a_manage_code") String val13_aManageCode);

    /**
     * Pass ACT_COUPON_VIEW_DOWNLOAD_INCREMENT, whose wire value is "coupon_view_dl_inc". The
     * result type name says GetCouponDownloadIncrement, which differs from both the method and the
     * constant names. The extras p and n_coupon_id use the same keys as in getLocation.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetCouponDownloadIncrementResult> couponViewDownloadIncrement(
                                                                                      @Field(MaBaasApi.ACT) String act,
                                                                                      @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                                      @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                                      @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                                      @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                                      @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                                      @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                                      @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                                      @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                                      @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                                      @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                                      @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                                      @Field("p") String val11_p,
                                                                                      @Field("n_coupon_id") String val12_nCouponId);

    /**
     * Pass ACT_PUSH_HISTORY. Here n_limit comes before n_offset, the reverse of
     * getPointHistoryList, so positional callers must watch the order. On the wire both keys are
     * named and always present because they are ints. n_last_check_date is a String that is
     * omitted when null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiPushHistoryResult> pushHistory(@Field(MaBaasApi.ACT) String act,
                                                       @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                       @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                       @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                       @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                       @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                       @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                       @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                       @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                       @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                       @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                       @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                       @Field("n_limit") int val11_nLimit,
                                                       @Field("n_offset") int val12_nOffset,
                                                       @Field("n_last_check_date") String val13_nLastCheckDate);


    /**
     * Pass ACT_CHECK_IN. It adds 14 String fields: check point, session and content ids, a_code1
     * to a_code5, address, floor, latitude, longitude, altitude and a_error. Every one is a
     * String, so whichever values the caller lacks can be null and are left out of the body.
     * Coordinates and altitude are sent exactly as formatted by the caller.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiCheckInResult> checkIn(
                                               @Field(MaBaasApi.ACT) String act,
                                               @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                               @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                               @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                               @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                               @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                               @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                               @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                               @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                               @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                               @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                               @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                               @Field("a_check_point_id") String val11_aCheckPointId,
                                               @Field("a_session_id") String val12_aSessionId,
                                               @Field("a_content_id") String val13_aContentId,
                                               @Field("a_code1") String val14_aCode1,
                                               @Field("a_code2") String val15_aCode2,
                                               @Field("a_code3") String val16_aCode3,
                                               @Field("a_code4") String val17_aCode4,
                                               @Field("a_code5") String val18_aCode5,
                                               @Field("a_address") String val19_aAddress,
                                               @Field("a_floor") String val20_aFloor,
                                               @Field("a_lat") String val21_aLat,
                                               @Field("a_lon") String val22_aLon,
                                               @Field("a_altitude") String val23_aAltitude,
                                               @Field("a_error") String val24_aError);

    /**
     * Pass ACT_OPEN_PUSH_MESSAGE. The extras are n_push_id, n_push_id_type, a_manage_code, a_lat,
     * a_lon and n_open_type, all Strings. Any of them can be null and is then omitted, for example
     * the coordinates when none are known.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiOpenPushMessageResult> openPushMessage(
                                                               @Field(MaBaasApi.ACT) String act,
                                                               @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                               @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                               @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                               @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                               @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                               @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                               @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                               @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                               @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                               @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                               @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                               @Field("n_push_id") String val11_nPushId,
                                                               @Field("n_push_id_type") String val12_nPushidtype,
                                                               @Field("a_manage_code") String val13_aManageCode,
                                                               @Field("a_lat") String val14_aLat,
                                                               @Field("a_lon") String val15_aLon,
                                                               @Field("n_open_type") String val16_nOpenType);

    /**
     * Pass ACT_COUPON_COUNT. Only the common fields are sent; the request names no coupon, type or
     * shop.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiCouponCountResult> couponCount(@Field(MaBaasApi.ACT) String act,
                                                       @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                       @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                       @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                       @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                       @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                       @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                       @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                       @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                       @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                       @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                       @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_POINT_PRIZE_EXCHANGE. n_prize_id is a String, but n_prize_type is a primitive int
     * and always appears, even as n_prize_type=0. The same two keys appear in exchangeStampPrize.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiPointPrizeExchangeResult> pointPrizeExchange(
                                                                     @Field(MaBaasApi.ACT) String act,
                                                                     @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                     @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                     @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                     @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                     @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                     @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                     @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                     @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                     @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                     @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                     @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                                     @Field("n_prize_id") String val11_nPrizeId,
                                                                     @Field("n_prize_type") int val12_nPrizeType);

    /**
     * Pass ACT_GET_POINT_PRIZE_LIST. Only the common fields are sent; no paging or filter keys are
     * declared, unlike getPointHistoryList.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGetPointPrizeListResult> getPointPrizeList(
                                                                    @Field(MaBaasApi.ACT) String act,
                                                                    @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                                    @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                                    @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                                    @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                                    @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                                    @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                                    @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                                    @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                                    @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                                    @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                                    @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_SAVE_LOCATION. Only a_lat and a_lon are added, both as caller-formatted Strings. A
     * null coordinate is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiSaveLocationResult> saveLocation(@Field(MaBaasApi.ACT) String act,
                                                         @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                         @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                         @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                         @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                         @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                         @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                         @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                         @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                         @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                         @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                         @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                         @Field("a_lat") String val11_aLat,
                                                         @Field("a_lon") String val12_aLon);

    /**
     * Pass ACT_MENU_L1. It takes only the common fields; the deeper menu calls below each add one
     * id key.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMenuL1Result> menuL1(@Field(MaBaasApi.ACT) String act,
                                             @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                             @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                             @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                             @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                             @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                             @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                             @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                             @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                             @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                             @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                             @Field(MaBaasApi.A_INSTALL_ID) String val10_installId);

    /**
     * Pass ACT_MENU_L2. Its one extra field is n_app_l1_id, a String. The id key names rise by one
     * level per method: menuL3 sends n_app_l2_id and menuL4 sends n_app_l3_id.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMenuL2Result> menuL2(@Field(MaBaasApi.ACT) String act,
                                             @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                             @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                             @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                             @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                             @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                             @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                             @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                             @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                             @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                             @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                             @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                             @Field("n_app_l1_id") String val11_nAppl1id);

    /**
     * Pass ACT_MENU_L3. It has the same shape as menuL2 but sends n_app_l2_id. A null id is
     * omitted, leaving a request that carries only the common fields.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMenuL3Result> menuL3(@Field(MaBaasApi.ACT) String act,
                                             @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                             @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                             @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                             @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                             @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                             @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                             @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                             @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                             @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                             @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                             @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                             @Field("n_app_l2_id") String val11_nAppl2id);

    /**
     * Pass ACT_MENU_L4. It sends n_app_l3_id, the last key in the chain; no menu method here takes
     * an n_app_l4_id.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiMenuL4Result> menuL4(@Field(MaBaasApi.ACT) String act,
                                             @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                             @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                             @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                             @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                             @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                             @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                             @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                             @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                             @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                             @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                             @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                             @Field("n_app_l3_id") String val11_nAppl3id);

    /**
     * Pass ACT_GEOCODING_LIST. The address goes as zh_address and is form-encoded as UTF-8.
     * Non-ASCII characters become percent escapes and a space becomes "+", so callers pass the raw
     * text and must not encode it themselves.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiGeoCodingListResult> geoCodingList(@Field(MaBaasApi.ACT) String act,
                                                           @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                           @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                           @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                           @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                           @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                           @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                           @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                           @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                           @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                           @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                           @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                           @Field("zh_address") String val11_zhAddress);

    /**
     * Pass ACT_TOKEN_REGISTER, whose wire value is "token_regist". The one extra field,
     * a_regist_code, is a String and is left out of the body when null.
     */
    @FormUrlEncoded
    @POST(MaBaasApi.API_BASE)
    Observable<MaBaasApiTokenRegisterResult> tokenRegister(@Field(MaBaasApi.ACT) String act,
                                                           @Header(MaBaasApi.USER_AGENT) String val0_userAgent,
                                                           @Field(MaBaasApi.N_PLATFORM) String val1_nPlatform,
                                                           @Field(MaBaasApi.A_OS_VERSION) String val2_aOsVersion,
                                                           @Field(MaBaasApi.A_USER_TOKEN) String val3_aUserToken,
                                                           @Field(MaBaasApi.A_CAREER_UID) String val4_aCareerUid,
                                                           @Field(MaBaasApi.A_SHOP_ACCOUNT_APP_ID) String val5_aShopAccountId,
                                                           @Field(MaBaasApi.A_APP_VERSION) String val6_appVersion,
                                                           @Field(MaBaasApi.A_APP_LOCALE) String val7_appLocale,
                                                           @Field(MaBaasApi.A_CHECK_CODE) String val8_checkCode,
                                                           @Field(MaBaasApi.A_WINDOW_ID) String val9_windowId,
                                                           @Field(MaBaasApi.A_INSTALL_ID) String val10_installId,
                                                           @Field("a_regist_code") String val11_aRegistCode);

}
