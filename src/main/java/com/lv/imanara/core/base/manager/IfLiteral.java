/*
 * Holds the keys that LiteralManager looks up to find display text read from Literal.xml: each
 * constant's value, not its name, has to equal the name attribute of a string element in that
 * file. LiteralManager implements this interface, so the keys are in scope there without
 * qualification. A key with no matching element makes getStr return null. Every key returns null
 * until LiteralManager.init has parsed the file, since the map starts empty.
 */
package com.lv.imanara.core.base.manager;

// 定数
public interface IfLiteral {

    //共通
    public static final String BUTTON_OK					    	= "button_ok";
    /**
     * Fields of an interface are implicitly public, static and final, so these modifiers change
     * nothing. Each value is a compile-time constant and is copied into the classes that use it,
     * so after changing a value those classes must be recompiled as well.
     */
    public static final String BUTTON_CANCEL					    = "button_cancel";
    public static final String BUTTON_CLOSE					    	= "button_close";
    public static final String BUTTON_NAVI					    	= "button_navi";
    public static final String BUTTON_EXIT					    	= "button_exit";
    public static final String BUTTON_NEW_VERSION					= "button_new_version";
    /**
     * Lookups are exact, case-sensitive HashMap matches, so a key that differs from the XML name
     * by one character returns null.
     */
    public static final String LABEL_NO_RESULT_ITEM					= "label_no_result_item";
    public static final String LABEL_BATCH_EXIST					= "label_batch_exist";
	public static final String LABEL_MENU_TITLE						= "label_menu_title";
	public static final String LABEL_MENU_URL_DEFAULT				= "label_menu_url_default";
	/**
	 * The constant name reads LABEL_PROGRESS_LOADING, but the key is lbl_update_progress with the
	 * short lbl_ prefix, so the XML entry must use that spelling. Renaming the constant is
	 * harmless; editing the string is not.
	 */
	public static final String LABEL_PROGRESS_LOADING				= "lbl_update_progress";
	/**
	 * The value contains _id_ although the constant name leaves it out; only the value is matched.
	 */
	public static final String LABEL_REFRESH_IMANARA_CONFIRM 		= "label_refresh_imanara_id_confirm";
	public static final String LABEL_REFRESH_IMANARA_ID_COMPLETE 	= "label_refresh_imanara_id_complete";

	// 下のメニュー
    public static final String BUTTON_TOIAWASE_MAIL					= "button_toiawase_mail";
    /**
     * The romanized toiawase of the constant names is kept in the values, so the XML entries must
     * be spelled the same way.
     */
    public static final String BUTTON_TOIAWASE_Q_A				    = "button_toiawase_q_a";
    /**
     * SETTING_PUSH and SETTING_PUSH_ON are two separate keys, each needing its own string element;
     * neither falls back to the other.
     */
    public static final String SETTING_PUSH 					    = "setting_push";
    public static final String SETTING_PUSH_ON 						= "setting_push_on";
    
    // TOP
    public static final String HEADER_TOP				     		= "header_top";
    
    //スクラッチ開封
    public static final String HEADER_SCRATCH				    	= "header_scratch";
	
    // 汎用1
    public static final String HEADER_EVENTLIST				     	= "header_eventlist";
    // 汎用2
    public static final String HEADER_FAVORITE				     	= "header_favorite";
    // 汎用3
    public static final String HEADER_INFO				     		= "header_info";
    // 汎用4
    public static final String HEADER_PUSHBOX				     	= "header_pushbox";
    // 汎用5
    public static final String HEADER_TERMS_OF_USE				    = "header_terms_of_use";

    // お知らせ
    public static final String HEADER_NEWS				     		= "header_news";
    public static final String HEADER_NEWS_DETAIL				    = "header_news_detail";
    
    // 会員属性選択入力
    public static final String HEADER_MEMBER_ATTRIBUTE_EDITOR	    = "header_member_attribute_editor";
    /**
     * The value drops the label_ prefix the constant name carries, so its XML entry is named
     * member_attribute_editor_trans_ng.
     */
    public static final String LABEL_MEMBER_ATTRIBUTE_EDITOR_TRANS_NG	    = "member_attribute_editor_trans_ng";

    // メイン
    public static final String HEADER_SHOP_LIST_TITLE				= "header_shop_list_title";
    public static final String HEADER_SHOP_DETAIL_TITLE				= "header_shop_detail_title";
    public static final String HEADER_SHOP_COUPON_TITLE				= "header_shop_coupon_title";
    public static final String HEADER_SHOP_COUPON_SEARCH			= "header_shop_coupon_search";
    public static final String HEADER_MY_COUPON						= "header_my_coupon";
    public static final String BANNER_BUDGET						= "banner_budget";
    public static final String BANNER_LIMIT_OUT						= "banner_limit_out";

    // 共通クーポンダウンロード
    public static final String DLG_GET_COUPON						= "dlg_get_coupon";
    /**
     * TYPE1 and TYPE2 are independent keys; if one is missing from the file, getStr returns null
     * for it rather than the text of the other.
     */
    public static final String DLG_DL_COUPON_TYPE1					= "dlg_dl_coupon_type1";
    public static final String DLG_DL_COUPON_TYPE2					= "dlg_dl_coupon_type2";
    public static final String DLG_DL_COUPON_ERROR					= "dlg_dl_coupon_error";
    public static final String DLG_DL_COUPON_ERROR_COMMON			= "dlg_dl_coupon_error_common";

    // お気に入りクーポン一覧
    public static final String DLG_FAVORITE_DEL						= "dlg_favorite_del";
    /**
     * Registration and deletion each have a plain key and an _ok key, and REG_EXIST is a third
     * registration key, so this group needs five string elements.
     */
    public static final String DLG_FAVORITE_DEL_OK					= "dlg_favorite_del_ok";
    public static final String DLG_FAVORITE_REG						= "dlg_favorite_reg";
    public static final String DLG_FAVORITE_REG_OK					= "dlg_favorite_reg_ok";
    public static final String DLG_FAVORITE_REG_EXIST				= "dlg_favorite_reg_exist";

    // 都道府県検索
    public static final String SEARCH_ALL_MUNICIPALITY				= "search_all_municipality";

    // キーワード検索
    public static final String SEARCH_TITLE_COUPON_ONLY				= "search_title_coupon_only";

    // ログ出力
    public static final String SEARCH_LOG_PREFIX					= "search_log_prefix";
    public static final String SEARCH_LOG_DEFAULT					= "search_log_default";

    // 検索画面ラベル
    public static final String SEARCH_BUTTON_TITLE					= "search_button_title";
    public static final String CLEAR_BUTTON_TITLE					= "clear_button_title";
    public static final String SEARCH_HISTORY_HEADER_TITLE			= "search_history_header_title";

    // 検索画面デフォルトヒント
    public static final String SEARCH_DEFAULT_SERVICE				= "search_default_service";
    /**
     * The four default-hint keys are looked up one by one; a new hint needs both a new key here
     * and a matching element in the file.
     */
    public static final String SEARCH_DEFAULT_ADDRESS				= "search_default_address";
    public static final String SEARCH_DEFAULT_CATEGORY				= "search_default_category";
    public static final String SEARCH_DEFAULT_KEYWORD				= "search_default_keyword";

    // ネットワークエラーダイアログ
    public static final String DLG_NETWORK_ERROR					= "dlg_network_error";
    /**
     * The message and the title of this dialog are separate keys.
     */
    public static final String DLG_NETWORK_ERROR_TITLE				= "dlg_network_error_title";

    // お気に入りお店がありません
    public static final String LABEL_SHOP_LIST_NON_ITEM_TIPS				= "label_shop_list_non_item_tips";
    /**
     * The empty-list groups for LABEL_SHOP_LIST, LABEL_MY_COUPON, LABEL_FAVORITE and
     * LABEL_PUSHBOX_LIST each pair a _tips key with a _description key.
     */
    public static final String LABEL_SHOP_LIST_NON_ITEM_DESCRIPTION			= "label_shop_list_non_item_description";

    // 利用済みクーポンがありません
    public static final String LABEL_MY_COUPON_NON_ITEM_TIPS				= "label_my_coupon_non_item_tips";
    public static final String LABEL_MY_COUPON_NON_ITEM_DESCRIPTION			= "label_my_coupon_non_item_description";

    // お気に入りがありません
    public static final String LABEL_FAVORITE_NON_ITEM_TIPS					= "label_favorite_non_item_tips";
    public static final String LABEL_FAVORITE_NON_ITEM_DESCRIPTION			= "label_favorite_non_item_description";

    // メンバーシップカード
    public static final String MEMBERSHIP_CARD_TITLE						= "membership_card_title";
    /**
     * These long keys have to match the XML names character for character; no prefix or partial
     * matching is done.
     */
    public static final String MEMBERSHIP_CARD_REGISTER_USER_INFO_GUIDE_TEXT						= "membership_card_register_user_info_guide_text";
    public static final String MEMBERSHIP_CARD_REGISTER_USER_INFO_GUIDE_ADDITIONAL_TEXT				= "membership_card_register_user_info_guide_additional_text";
    public static final String MEMBERSHIP_CARD_REGISTER_USER_INFO_BUTTON_TEXT						= "membership_card_register_user_info_button_text";
    //合成画像について
    public static final String LABEL_BARCODE_IMAGE_NOTICE						= "label_coupon_barcode_image_notice";

    //アプリデータ更新失敗
    public static final String DLG_UPDATE_DATA_FALSE				= "dlg_update_data_false";

    // 位置情報が取得できない場合のエリア選択を促すメッセージ
    public static final String DLG_NO_SEARCH_AREA = "dlg_no_search_area";
    /**
     * These empty-list keys sit under the area-selection comment but are looked up independently
     * of DLG_NO_SEARCH_AREA.
     */
    public static final String LABEL_PUSHBOX_LIST_NON_ITEM_DESCRIPTION			= "label_pushbox_list_non_item_description";
    public static final String LABEL_PUSHBOX_LIST_NON_ITEM_TIPS					= "label_pushbox_list_non_item_tips";

    //アプリベネフィット
    public static final String APP_BENEFITS_LIST_NO_ITEM_TITLE			= "app_benefits_list_no_item_title";
    public static final String APP_BENEFITS_LIST_NO_ITEM_TEXT			= "app_benefits_list_no_item_text";
    public static final String APP_BENEFITS_DETAIL_TITLE					= "app_benefits_detail_title";

    //ショップベネフィット
    public static final String SHOP_BENEFITS_LIST_NO_ITEM_TITLE			= "shop_benefits_list_no_item_title";
    public static final String SHOP_BENEFITS_LIST_NO_ITEM_TEXT			= "shop_benefits_list_no_item_text";
    /**
     * Alongside the no-item pair, the shop benefit keys add a no-favorite title, text and button
     * key, giving five list keys in all.
     */
    public static final String SHOP_BENEFITS_LIST_NO_FAVORITE_TITLE			= "shop_benefits_list_no_favorite_title";
    public static final String SHOP_BENEFITS_LIST_NO_FAVORITE_TEXT			= "shop_benefits_list_no_favorite_text";
    public static final String SHOP_BENEFITS_LIST_NO_FAVORITE_BUTTON_TEXT			= "shop_benefits_list_no_favorite_button_text";
    public static final String SHOP_BENEFITS_DETAIL_TITLE					= "shop_benefits_detail_title";

    /**
     * 位置情報が使われていません
     */
    public static final String DLG_NOT_LOCATION				= "dlg_not_location";
    
    /**
     * 位置情報関連機能利用不可
     */
    public static final String DLG_NON_LOCATION_FUNCTION	    = "dlg_non_location_function";

    /**
     * 新しいバージョンがリリースされた
     */
    public static final String DLG_NEW_VERSION	    		= "dlg_new_version";
    /**
     * 新しいバージョンがリリースされた（終了用）
     */
    public static final String DLG_NEW_VERSION_EXIT	    	= "dlg_new_version_exit";
    
    /**
     * アプリ初期化エラー
     */
    public static final String APP_INITIALIZE_NG			= "app_initialize_ng";

    /**
     * お問い合わせダイアログタイトル
     */
    public static final String DLG_TOIAWASE_TITLE			= "dlg_toiawase_title";

	// MOSCARD //
	public static final String TERMS_OF_USE_CONTENT		    = "terms_of_use_content";
	/**
	 * The terms-of-use body text and the agree-button caption are both served as plain strings
	 * from the same map as every other key.
	 */
	public static final String TERMS_OF_USE_AGREE_BUTTON_TEXT  = "terms_of_use_agree_button_text";

};
