/*
 * Maps screen Activity classes to short window ID strings, filled once from the static initializer
 * and read through getWindowId. addClass refuses a class that is already mapped by throwing
 * IllegalArgumentException. It does not check IDs, so one ID may cover several classes. A class
 * that was never registered gets an empty string instead of null. Nothing outside the static block
 * writes the map, so its contents are fixed once the class has initialized.
 */
package com.lv.imanara.core.base.manager;

import com.lv.imanara.module.basic.IntroductionActivity;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.Multipurpose2Activity;
import com.lv.imanara.module.basic.Multipurpose3Activity;
import com.lv.imanara.module.basic.Multipurpose4Activity;
import com.lv.imanara.module.basic.Multipurpose5Activity;
import com.lv.imanara.module.basic.OpeningActivity;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.benefits.BenefitsDetailActivity;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.benefits.PickUpBenefitsListActivity;
import com.lv.imanara.module.codereader.MosCardScanActivity;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.lv.imanara.module.coupon.shop.ShopCouponHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchMunicipalityInputActivity;
import com.lv.imanara.module.coupon.shop.ShopSearchPrefectureInputActivity;
import com.lv.imanara.module.eventlist.CalendarActivity;
import com.lv.imanara.module.eventlist.EventListActivity;
import com.lv.imanara.module.gallery.GalleryDetailActivity;
import com.lv.imanara.module.gallery.GalleryListActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;
import com.lv.imanara.module.reciptocr.OCRCameraActivity;
import com.lv.imanara.module.stamp.StampCardActivity;
import com.lv.imanara.module.stamp.StampRallyActivity;

import java.util.HashMap;
import java.util.Map;

import jp.co.telralor.mosburger.activity.MosCardActivity;
import jp.co.telralor.mosburger.activity.MosCardDisplaySelectActivity;
import jp.co.telralor.mosburger.activity.MosCardHistoryActivity;
import jp.co.telralor.mosburger.activity.MosCardIssueActivity;
import jp.co.telralor.mosburger.activity.MosCardListActivity;
import jp.co.telralor.mosburger.activity.MosCardMigrationActivity;
import jp.co.telralor.mosburger.activity.MosConfirmCardRegisterActivity;
import jp.co.telralor.mosburger.activity.MosInputCardActivity;
import jp.co.telralor.mosburger.activity.MosLoginActivity;
import jp.co.telralor.mosburger.activity.MosMemberRegisterActivity;
import jp.co.telralor.mosburger.activity.MosMenuActivity;
import jp.co.telralor.mosburger.shop.activity.ShopSearchKeywordInputActivity;

public class LVWindowManager {
	// ウィンドウID
	private static final String WINDOW_ID_B01 = "B01";
	/**
	 * Public, so code outside this class can use TopActivity's ID directly; B01 and B03 stay
	 * private and are reachable only through getWindowId.
	 */
	public static final String WINDOW_ID_B02 = "B02";
	private static final String WINDOWS_ID_B03 = "B03";
	    
    /**
     * WT01 to WT05 and WEB_SERVICE are never passed to addClass, so getWindowId never returns
     * them; they exist only as public constants for other code.
     */
    public static final String WEB_SERVICE_TAB1 		    = "WT01";
    public static final String WEB_SERVICE_TAB2 			= "WT02";
    public static final String WEB_SERVICE_TAB3 			= "WT03";
    public static final String WEB_SERVICE_TAB4 			= "WT04";
    public static final String WEB_SERVICE_TAB5 			= "WT05";
    public static final String WINDOW_ID_WEB_SERVICE 		= "WEB_SERVICE";
    
    /**
     * Each CS ID is bound to exactly one Activity in the static block, from CouponMainActivity at
     * CS01 through ShopSearchMunicipalityInputActivity at CS08.
     */
    private static final String WINDOW_ID_CS01 = "CS01"; // 店舗・クーポン
    private static final String WINDOW_ID_CS02 = "CS02";
    private static final String WINDOW_ID_CS03 = "CS03";
    private static final String WINDOW_ID_CS04 = "CS04";
    private static final String WINDOW_ID_CS05 = "CS05";
    private static final String WINDOW_ID_CS06 = "CS06";
    private static final String WINDOW_ID_CS07 = "CS07";
    private static final String WINDOW_ID_CS08 = "CS08";

    private static final String WINDOW_ID_CM01 = "CM01"; // マイクーポン
    private static final String WINDOW_ID_CC01 = "CC01"; // 共通クーポン
    /**
     * CF01 is registered for FavoriteShopListActivity, so that screen takes its ID from this
     * constant whatever the trailing comment says.
     */
    private static final String WINDOW_ID_CF01 = "CF01"; // お気に入りクーポン

    private static final String WINDOW_ID_M01 = "M01"; // ギャラリー
    private static final String WINDOW_ID_M02 = "M02";
    
    /**
     * MP01 to MP05 map one to one onto Multipurpose1Activity to Multipurpose5Activity.
     */
    private static final String WINDOW_ID_MP01 = "MP01"; // 汎用フォーム１
    private static final String WINDOW_ID_MP02 = "MP02"; // 汎用フォーム２
    private static final String WINDOW_ID_MP03 = "MP03"; // 汎用フォーム３
    private static final String WINDOW_ID_MP04 = "MP04"; // 汎用フォーム４
    private static final String WINDOW_ID_MP05 = "MP05"; // 汎用フォーム５
    
    private static final String WINDOW_ID_I01 = "I01"; // お知らせ表示
    private static final String WINDOW_ID_I02 = "I02"; // お知らせ詳細表示

    private static final String WINDOW_ID_MA01	= "MA01"; // 会員属性	
    
    /**
     * BF03 belongs to PickUpBenefitsListActivity, separate from BF01, which belongs to
     * BenefitsListActivity.
     */
    private static final String WINDOW_ID_BF01	= "BF01"; // アプリベネフィット	
    private static final String WINDOW_ID_BF02	= "BF02"; // アプリベネフィット（詳細）	
    private static final String WINDOW_ID_BF03	= "BF03"; // ピックアップアプリベネフィット	

    //メンバーシップカード
    private static final String WINDOW_ID_MC01 = "MC01"; // MOSカード	
    /**
     * Public and shared: eleven Activities are registered with MC02, so getWindowId cannot tell
     * those screens apart, while MosCardActivity alone has MC01.
     */
    public static final String WINDOW_ID_MC02 = "MC02"; // MOSカード	

    //使い方説明
    private static final String WINDOW_ID_IT01	= "IT01";

    /**
     * GB01 is registered for CalendarActivity and EV01 for EventListActivity, so the calendar does
     * not share the event list's ID.
     */
    private static final String WINDOW_ID_PB01 = "PB01";
    private static final String WINDOW_ID_EV01 = "EV01";
    private static final String WINDOW_ID_GB01 = "GB01";

    private static final String WINDOW_ID_ST01 = "ST01";
    private static final String WINDOW_ID_ST02 = "ST02";

    private static final String WINDOW_ID_PT01 = "PT01";

    // レシートOCR
    private static final String WINDOW_ID_OC01 = "OC01";

	/**
	 * No instances are made; every member is static, and the map is filled when the class
	 * initializes.
	 */
	private LVWindowManager() {		
	}
	
	/**
	 * Keys compare by Class identity, since Class does not override equals, so a subclass of a
	 * registered Activity is not found and gets an empty ID. Only the static block writes to the
	 * map, through addClass.
	 */
	private static final Map<Class<?>, String> windowClassMap = new HashMap<Class<?>, String>(); 
	
	static {
		// The order of these calls does not affect lookups. Listing any class twice makes addClass
		// throw, though, and a throw inside a static initializer surfaces as
		// ExceptionInInitializerError, leaving LVWindowManager unusable.
		addClass(OpeningActivity.class, WINDOW_ID_B01);
		addClass(TopActivity.class, WINDOW_ID_B02); // メインメニュー
		addClass(SettingActivity.class, WINDOWS_ID_B03); // 設定画面
		
		addClass(CouponMainActivity.class, WINDOW_ID_CS01); // 店舗・クーポン
		addClass(ShopSearchKeywordInputActivity.class, WINDOW_ID_CS02); // 店舗キーワード検索
		addClass(ShopDetailHtmlActivity.class, WINDOW_ID_CS03); // 店舗詳細HTML
		addClass(ShopCouponHtmlActivity.class, WINDOW_ID_CS04); // クーポン詳細
		addClass(ShopMapActivity.class, WINDOW_ID_CS05); // 地図
		addClass(ShopListActivity.class, WINDOW_ID_CS06); // 店舗一覧
		addClass(ShopSearchPrefectureInputActivity.class, WINDOW_ID_CS07); // 都道府県選択
		addClass(ShopSearchMunicipalityInputActivity.class, WINDOW_ID_CS08); // 市区町村選択
		
		addClass(MyCouponActivity.class, WINDOW_ID_CM01);
		addClass(CommonCouponActivity.class, WINDOW_ID_CC01);
		addClass(FavoriteShopListActivity.class, WINDOW_ID_CF01);

        addClass(GalleryListActivity.class, WINDOW_ID_M01); // ギャラリー
        addClass(GalleryDetailActivity.class, WINDOW_ID_M02); // ギャラリー詳細

        addClass(Multipurpose1Activity.class, WINDOW_ID_MP01); // 汎用フォーム 1~5
        addClass(Multipurpose2Activity.class, WINDOW_ID_MP02); // 汎用フォーム 1~5
        addClass(Multipurpose3Activity.class, WINDOW_ID_MP03); // 汎用フォーム 1~5
        addClass(Multipurpose4Activity.class, WINDOW_ID_MP04); // 汎用フォーム 1~5
        addClass(Multipurpose5Activity.class, WINDOW_ID_MP05); // 汎用フォーム 1~5

        addClass(NewsActivity.class, WINDOW_ID_I01); // お知らせ表示
        addClass(NewsDetailActivity.class, WINDOW_ID_I02); // お知らせ詳細表示
        addClass(MemberAttributeEditorActivity.class, WINDOW_ID_MA01); // 会員属性編集
        addClass(BenefitsListActivity.class, WINDOW_ID_BF01); // アプリベネフィット
        addClass(BenefitsDetailActivity.class, WINDOW_ID_BF02); // アプリベネフィット
        addClass(PickUpBenefitsListActivity.class, WINDOW_ID_BF03); // ピックアップアプリベネフィット

        //メンバーシップカード
        addClass(MosCardActivity.class, WINDOW_ID_MC01); // MOSカード
        // Duplicate IDs are accepted and only duplicate classes are refused, so
        // MosCardDisplaySelectActivity through MosCardScanActivity all register MC02 without
        // error.
        addClass(MosCardDisplaySelectActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosCardHistoryActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosCardIssueActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosCardListActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosCardMigrationActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosInputCardActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosLoginActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosMenuActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosMemberRegisterActivity.class, WINDOW_ID_MC02); // MOSカード
        addClass(MosConfirmCardRegisterActivity.class, WINDOW_ID_MC02); // MOSカード
        // MosCardScanActivity lives in the codereader package yet still takes MC02, the ID of the
        // other card screens.
        addClass(MosCardScanActivity.class, WINDOW_ID_MC02); // MOSカード

        addClass(IntroductionActivity.class, WINDOW_ID_IT01); // 使い方説明
        addClass(PushBoxActivity.class, WINDOW_ID_PB01); // プッシュボックス
        addClass(EventListActivity.class, WINDOW_ID_EV01); // イベント一覧
        addClass(CalendarActivity.class, WINDOW_ID_GB01); // カレンダー

        addClass(StampCardActivity.class, WINDOW_ID_ST01); // スタンプカード
        addClass(StampRallyActivity.class, WINDOW_ID_ST02); // スタンプラリー

        addClass(PointCardActivity.class, WINDOW_ID_PT01); // ポイントカード
        addClass(OCRCameraActivity.class, WINDOW_ID_OC01); // レシートOCRカメラ
    }
	
	/**
	 * Checks containsKey before put so that an earlier mapping is never silently replaced. For
	 * example, a second addClass(TopActivity.class, ...) would throw with TopActivity's full class
	 * name in the message instead of overwriting B02.
	 */
	private static void addClass(Class<?> classObj, String id) {
		if (windowClassMap.containsKey(classObj)) {
			throw new IllegalArgumentException(classObj.getName() + "は重複しています");
		}
		windowClassMap.put(classObj, id);
	}
	
	/**
	 * Looks the class up in windowClassMap. getWindowId(TopActivity.class) returns "B02" and
	 * getWindowId(MosLoginActivity.class) returns "MC02", while an unregistered class, or null,
	 * returns an empty string.
	 */
	public static String getWindowId(Class<?> classObj) {
		String id = windowClassMap.get(classObj);
		// Turning a missing entry into an empty string means callers never receive null from this
		// method.
		if (id == null) {
			id = "";
		}
		
		return id;
	}
}
