package com.lv.imanara.core.base.logic.network.api;

/**
 * platformapi の act 名(XmlPullParser で解析する旧API群)
 */
public interface IfApiName {

    /** クーポンカウント チェック */
    String API_COUPON_COUNT = "coupon_count";
    /** クーポン閲覧・ダウンロード数加算 */
    String API_COUPON_VIEW_DL_INC = "coupon_view_dl_inc";
    /** ショップアカウントユーザーコード取得 */
    String API_GET_SHOP_ACCOUNT_USER_CD = "get_shop_account_user_cd";
    /** 位置情報(店舗詳細・クーポン到達)記録 */
    String API_LOCATION = "location";
    /** ユーザー情報 更新 */
    String API_MEMBER_INFO = "member_info";
    /** お気に入り店舗更新 */
    String API_MEMBER_INFO_FAVORITE_SHOP = "member_info_favorite_shop";
    /** 地域リスト */
    String API_MUNICIPALITY_LIST = "municipality_list";
    /** トークン登録 */
    String API_TOKEN_REGIST = "token_regist";
    /** CM閲覧・クリック記録 */
    String API_VIEW_CLICK_CM = "view_click_cm";
    /** ジオコーディングリスト */
    String API_GEOCODING_LIST = "geocoding_list";
}
