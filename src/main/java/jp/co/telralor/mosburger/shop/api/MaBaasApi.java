/*
 * Retrofit interface for two form-encoded POSTs to the same /platformapi path, where the "act"
 * field picks the operation. Both calls send a common block of device and app fields (platform, OS
 * version, user token, check code, window and install IDs) plus a User-Agent header. The new-shop
 * call adds location, range, region, business, brand, company, paging, municipality, tag, shop and
 * TSCCD filters. Responses arrive as RxJava Observables of Gson-mapped result types.
 */
package jp.co.telralor.mosburger.shop.api;

import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiGetShopSearchTagListResult;
import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiNewShopListResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

import rx.Observable;

public interface MaBaasApi {

    // 新着店舗一覧APIパラメータ act定数
    String ACT_NEW_SHOP_LIST = "new_shop_list";
    // 店舗検索タグ一覧を取得する
    String ACT_GET_SHOP_SEARCH_TAG_LIST = "get_shop_search_tag_list";

    @FormUrlEncoded
    @POST("/platformapi")
    Observable<MaBaasApiNewShopListResult> newShopList(
            @Field("act") String act,
            @Header("User-Agent") String userAgent,
            @Field("n_platform") String platform,
            @Field("a_os_version") String os_version,
            @Field("a_user_token") String user_token,
            @Field("a_career_uid") String career_uid,
            @Field("a_shop_account_app_id") String shop_account_app_id,
            @Field("a_app_version") String app_version,
            @Field("a_app_locale") String app_locale,
            @Field("a_check_code") String check_code,
            @Field("a_window_id") String window_id,
            @Field("a_install_id") String install_id,
            @Field("a_lat") String latitude,
            @Field("a_lon") String longitude,
            @Field("n_range") int range,
            @Field("a_pref_id") String pref_id,
            @Field("a_business_id") String business_id,
            @Field("a_brand_id") String brand_id,
            @Field("zh_company_name") String zh_company_name,
            @Field("n_offset") int offset,
            @Field("n_limit") int limit,
            @Field("a_municipality_id") String municipality_id,
            @Field("a_shop_search_tag_id") String shop_search_tag_id,
            @Field("a_shop_id") String shop_id,
            @Field("a_tsc_cd") String tscCd
    );

    /**
     * Sends only the common fields; the tags come back in the shop_search_tag array of the result.
     */
    @FormUrlEncoded
    @POST("/platformapi")
    Observable<MaBaasApiGetShopSearchTagListResult> getShopSearchTagList(
            @Field("act") String act,
            @Header("User-Agent") String userAgent,
            @Field("n_platform") String platform,
            @Field("a_os_version") String os_version,
            @Field("a_user_token") String user_token,
            @Field("a_career_uid") String career_uid,
            @Field("a_shop_account_app_id") String shop_account_app_id,
            @Field("a_app_version") String app_version,
            @Field("a_app_locale") String app_locale,
            @Field("a_check_code") String check_code,
            @Field("a_window_id") String window_id,
            @Field("a_install_id") String install_id
    );
}
