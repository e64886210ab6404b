/*
 * Holds one shop record and its coupon and discount details as strings filled from Simple XML
 * elements or Gson JSON keys. It turns them into display text, share text, a key-to-value map and
 * Android Parcel data. Most getters return the raw field, but a few derive their result: image
 * URLs come from the first entry of shopImageList, search tags are matched against the master list
 * in ShopSearchTagListManager, and discount text is chosen from the numeric code parsed out of
 * discountDiv. The device-computed distance from calculateDistance is kept apart from the server's
 * distanceResponse, and toMap prefers the device value under the shared "distance" key. The Parcel
 * constructor and writeToParcel must walk the fields in exactly the same order.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DistanceUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import jp.co.telralor.mosburger.shop.api.entity.result.ShopImage;
import jp.co.telralor.mosburger.shop.api.entity.result.ShopSearchTag;
import jp.co.telralor.mosburger.shop.manager.ShopSearchTagListManager;

import org.joda.time.DateTime;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import rx.Observable;

/**
 * 画面表示用のShop Entity
 */
@Root(name = Shop.S_SHOP, strict = false)
public class Shop implements Parcelable, Serializable {
    /**
     * Version tag for Java serialization. An instance written under one value cannot be read back
     * by a class that declares a different one, so changing it cuts off previously stored objects.
     */
    private static final long serialVersionUID = 1;

    public static final String S_SHOP = "shop";
    /** 店舗ID */
    public static final String S_SHOP_ID = "shop_id";
    /** 会社名  */
    public static final String S_COMPANY_NAME = "company_name";
    /** 店舗種別  */
    public static final String S_SHOP_TYPE = "shop_type";
    /** 営業時間  */
    public static final String S_OPEN_TIME = "open_time";
    /** 定休日  */
    public static final String S_HOLDAY = "holiday";
    /** 平均予算１  */
    public static final String S_AVERAGE_BUDGET1 = "average_budget1";
    /** 平均予算２  */
    public static final String S_AVERAGE_BUDGET2 = "average_budget2";
    /** お店のアピール  */
    public static final String S_SHOP_APPEAL = "shop_appeal";
    /** コピー（キャッチコピー）  */
    public static final String S_COPY = "copy";
    /** 住所  */
    public static final String S_ADDRESS = "address";
    /** 電話番号  */
    public static final String S_TEL = "tel";
    /** ブランド名  */
    public static final String S_BUSINESS_NAME = "business_name";
    /** ブランド名のアイコン  */
    public static final String S_ICON_ID = "icon_id";
    /** 店舗の緯度  */
    public static final String S_SHOP_GPS_LAT = "shop_gps_lat";
    /** 店舗の経度  */
    public static final String S_SHOP_GPS_LON = "shop_gps_lon";
    /** 画像URL */
    public static final String S_SHOP_IMAGE = "shop_image";
    /** 画像のサムネイル */
    public static final String S_SHOP_IMAGE_S = "shop_image_s";
    /** 平均予算（能書き付き） */
    public static final String S_AVERAGE_BUDGET_DISPLAY = "average_budget_display";
    /** ブランドID */
    public static final String S_BUSINESS_ID = "business_id";
    /** 店舗との距離(サーバーレスポンス用) */
    public static final String S_DISTANCE = "distance";
    /** 携帯アクセス数 */
    public static final String S_MOBILE_ACCESS = "mobile_access";
    /** エマージェンシー情報 */
    public static final String S_EMERGENCY_NOTIFICATION = "emergency_notification";
    /** 店舗タグ */
    public static final String S_SHOP_SEARCH_TAGS = "shop_search_tags";
    /** 評価 */
    public static final String S_RATING = "rating";
    /**
     * 割引文言
     */
    public static final String S_DISCOUNT_WORD = "discount_word";
    /** クーポンID */
    public static final String S_COUPON_ID = "coupon_id";

    /** クーポン開始日 */
    public static final String S_COUPON_FROM = "coupon_from";

    /** クーポン終了日 */
    public static final String S_COUPON_TO = "coupon_to";

    /** MAX枚数 */
    public static final String S_MAX_SHEET = "max_sheet";

    /** ダウンロード数 */
    public static final String S_D_COUNT = "d_count";
    /** 割引区分 */
    public static final String S_DISCOUNT_DIV = "discount_div";
    /** 割引額 */
    public static final String S_DISCOUNT_MONEY = "discount_money";
    /** 割引率 */
    public static final String S_DISCOUNT_RATE = "discount_rate";
    /** お知らせ */
    public static final String S_NOTICE_TEXT = "notice_text";
    /** クーポン情報 */
    public static final String S_COUPON_CONTENTS = "coupon_contents";
    /** クーポンボーカー情報 */
    public static final String S_TP_COUPON_ID = "tp_coupon_id";
    /** クーポンバーコード画像 */
    public static final String S_TP_BARCODE_IMAGE = "tp_barcode_image";
    /** 利用注意 */
    public static final String S_COUPON_PRE_CONDITION = "coupon_pre_condition";
    /** クーポン利用条件 */
    public static final String S_COUPON_USE_CONDITION = "coupon_use_condition";
    /** クーポン拘束開始日 */
    public static final String S_COUPON_LIMIT_FROM = "coupon_limit_from";
    /** クーポン拘束終了日 */
    public static final String S_COUPON_LIMIT_TO = "coupon_limit_to";
    /** クーポン種別コード */
    public static final String S_COUPON_SBT_CD = "coupon_sbt_cd";
    /** HP URL */
    public static final String S_HP_SHOP_URL = "hp_shop_url";
    /** モバイルサイトURL */
    public static final String S_MOBILE_SITE_URL = "mobile_site_url";
    public static final String S_HREF = "href";
    /**
     * These keys are used by toMap for cipherCode, storeId and shopExternalLink, which carry no
     * XML element annotation of their own.
     */
    public static final String S_CIPHER_CODE = "cipher_code";
    public static final String S_STORE_ID = "store_id";
    public static final String S_SHOP_EXTERNAL_LINK = "shop_external_link";

    /** 店舗固有情報 key1 */
    public static final String S_SHOP_ACCOUNT_OPTIONAL_INFO_ID1 = "shop_account_optional_info_id1";
    /** 店舗固有情報 key1のvalue */
    public static final String SHOP_ACCOUNT_OPTIONAL_INFO_ID1_CATEGORY = "shop_account_optional_info_id1_category";
    /** 店舗固有情報 text1 */
    public static final String S_SHOP_ACCOUNT_INFO_TEXT1 = "shop_account_info_text1";
    /** 店舗固有情報 text1のvalue */
    public static final String SHOP_ACCOUNT_INFO_TEXT1_CATEGORY = "shop_account_info_text1_category";
    /** 店舗固有情報 key2 */
    public static final String S_SHOP_ACCOUNT_OPTIONAL_INFO_ID2 = "shop_account_optional_info_id2";
    /** 店舗固有情報 key2のvalue */
    public static final String SHOP_ACCOUNT_OPTIONAL_INFO_ID2_CATEGORY = "shop_account_optional_info_id2_category";
    /** 店舗固有情報 text2 */
    public static final String S_SHOP_ACCOUNT_INFO_TEXT2 = "shop_account_info_text2";
    /** 店舗固有情報 text2のvalue */
    public static final String SHOP_ACCOUNT_INFO_TEXT2_CATEGORY = "shop_account_info_text2_category";
    /** 店舗固有情報 key3 */
    public static final String S_SHOP_ACCOUNT_OPTIONAL_INFO_ID3 = "shop_account_optional_info_id3";
    /** 店舗固有情報 key3のvalue */
    public static final String SHOP_ACCOUNT_OPTIONAL_INFO_ID3_CATEGORY = "shop_account_optional_info_id3_category";
    /** 店舗固有情報 text3 */
    public static final String S_SHOP_ACCOUNT_INFO_TEXT3 = "shop_account_info_text3";
    /** 店舗固有情報 text3のvalue */
    public static final String SHOP_ACCOUNT_INFO_TEXT3_CATEGORY = "shop_account_info_text3_category";
    /** 店舗固有情報 key4 */
    public static final String S_SHOP_ACCOUNT_OPTIONAL_INFO_ID4 = "shop_account_optional_info_id4";
    /** 店舗固有情報 key4のvalue */
    public static final String SHOP_ACCOUNT_OPTIONAL_INFO_ID4_CATEGORY = "shop_account_optional_info_id4_category";
    /** 店舗固有情報 text4 */
    public static final String S_SHOP_ACCOUNT_INFO_TEXT4 = "shop_account_info_text4";
    /** 店舗固有情報 text4のvalue */
    public static final String SHOP_ACCOUNT_INFO_TEXT4_CATEGORY = "shop_account_info_text4_category";
    /** 店舗固有情報 key5 */
    public static final String S_SHOP_ACCOUNT_OPTIONAL_INFO_ID5 = "shop_account_optional_info_id5";
    /** 店舗固有情報 key5のvalue */
    public static final String SHOP_ACCOUNT_OPTIONAL_INFO_ID5_CATEGORY = "shop_account_optional_info_id5_category";
    /** 店舗固有情報 text5 */
    public static final String S_SHOP_ACCOUNT_INFO_TEXT5 = "shop_account_info_text5";
    /** 店舗固有情報 text5のvalue */
    public static final String SHOP_ACCOUNT_INFO_TEXT5_CATEGORY = "shop_account_info_text5_category";

    /** 代理店固有情報 key1 */
    public static final String S_AGENCY_OPTIONAL_INFO_ID1 = "agency_optional_info_id1";
    /** 代理店固有情報 key1のvalue */
    public static final String AGENCY_OPTIONAL_INFO_ID1_CATEGORY = "agency_optional_info_id1_category";
    /** 代理店固有情報 text1 */
    public static final String S_AGENCY_INFO_TEXT1 = "agency_info_text1";
    /** 代理店固有情報 text1のvalue */
    public static final String AGENCY_INFO_TEXT1_CATEGORY = "agency_info_text1_category";
    /** 代理店固有情報 key2 */
    public static final String S_AGENCY_OPTIONAL_INFO_ID2 = "agency_optional_info_id2";
    /** 代理店固有情報 key2のvalue */
    public static final String AGENCY_OPTIONAL_INFO_ID2_CATEGORY = "agency_optional_info_id2_category";
    /** 代理店固有情報 text2 */
    public static final String S_AGENCY_INFO_TEXT2 = "agency_info_text2";
    /** 代理店固有情報 text2のvalue */
    public static final String AGENCY_INFO_TEXT2_CATEGORY = "agency_info_text2_category";
    /** 代理店固有情報 key3 */
    public static final String S_AGENCY_OPTIONAL_INFO_ID3 = "agency_optional_info_id3";
    /** 代理店固有情報 key3のvalue */
    public static final String AGENCY_OPTIONAL_INFO_ID3_CATEGORY = "agency_optional_info_id3_category";
    /** 代理店固有情報 text3 */
    public static final String S_AGENCY_INFO_TEXT3 = "agency_info_text3";
    /** 代理店固有情報 text3のvalue */
    public static final String AGENCY_INFO_TEXT3_CATEGORY = "agency_info_text3_category";
    /** 代理店固有情報 key4 */
    public static final String S_AGENCY_OPTIONAL_INFO_ID4 = "agency_optional_info_id4";
    /** 代理店固有情報 key4のvalue */
    public static final String AGENCY_OPTIONAL_INFO_ID4_CATEGORY = "agency_optional_info_id4_category";
    /** 代理店固有情報 text4 */
    public static final String S_AGENCY_INFO_TEXT4 = "agency_info_text4";
    /** 代理店固有情報 text4のvalue */
    public static final String AGENCY_INFO_TEXT4_CATEGORY = "agency_info_text4_category";
    /** 代理店固有情報 key5 */
    public static final String S_AGENCY_OPTIONAL_INFO_ID5 = "agency_optional_info_id5";
    /** 代理店固有情報 key5のvalue */
    public static final String AGENCY_OPTIONAL_INFO_ID5_CATEGORY = "agency_optional_info_id5_category";
    /** 代理店固有情報 text5 */
    public static final String S_AGENCY_INFO_TEXT5 = "agency_info_text5";
    /** 代理店固有情報 text5のvalue */
    public static final String AGENCY_INFO_TEXT5_CATEGORY = "agency_info_text5_category";

    /** 店舗カテゴリ */
    public static final String S_CATEGORY = "category";

    /** 更新日付     */
    public static final String LAST_UPD = "last_upd";
    /** クーポンダウンロード済み     */
    public static final String COUPON_DOWNLOADED = "coupon_downloaded";
    /** お気に入りに追加済み     */
    public static final String FAVORITED = "favorited";
    /** 制限つきクーポン     */
    public static final String HAS_LIMITED_COUPON = "has_limited_coupon";
    /** 店舗までの距離     */
    public static final String DISTANCE = "distance";

    /**
     * 店舗IDです
     */
    @Element(name = S_SHOP_ID, required = false)
    public String shopId;

    /**
     * 会社名です
     */
    @Element(name = S_COMPANY_NAME, required = false)
    public String companyName;

    /**
     * 店舗種別です
     */
    @Element(name = S_SHOP_TYPE, required = false)
    public String shopType;

    /**
     * 営業時間です
     */
    @Element(name = S_OPEN_TIME, required = false)
    public String openTime;

    /**
     * 定休日です
     */
    @Element(name = S_HOLDAY, required = false)
    public String holiday;

    /**
     * 平均予算1です
     */
    @Element(name = S_AVERAGE_BUDGET1, required = false)
    public String averageBudget1;

    /**
     * 平均予算2です
     */
    @Element(name = S_AVERAGE_BUDGET2, required = false)
    public String averageBudget2;

    /**
     * お店のアピールです
     */
    @Element(name = S_SHOP_APPEAL, required = false)
    public String shopAppeal;

    /**
     * キャッチコピーです
     */
    @Element(name = S_COPY, required = false)
    public String copy;

    /**
     * 住所です
     */
    @Element(name = S_ADDRESS, required = false)
    public String address;

    /**
     * 電話番号です
     */
    @Element(name = S_TEL, required = false)
    public String tel;

    /**
     * ブランド名です
     */
    @Element(name = S_BUSINESS_NAME, required = false)
    public String businessName;

    /**
     * ブランド名のアイコン
     */
    @Element(name = S_ICON_ID, required = false)
    public String iconId;

    /**
     * 座標
     */
    @Element(name = S_SHOP_GPS_LAT, required = false)
    public String shopGpsLat;

    /**
     * 座標
     */
    @Element(name = S_SHOP_GPS_LON, required = false)
    public String shopGpsLon;

    /**
     * The XML "shop_image" element lands here as plain text, while Gson binds the JSON
     * "shop_image" key to shopImageList. The "dummy_" serialized name keeps these two fields from
     * claiming the same JSON name, which Gson refuses. getShopImage reads the list rather than
     * this field, so this value reaches only writeToParcel and toMap.
     */
    @Element(name = S_SHOP_IMAGE, required = false)
    @SerializedName("dummy_" + S_SHOP_IMAGE)
    public String shopImage;

    /**
     * Small image URL from XML. Like shopImage, it is not what getShopImageS returns: that getter
     * reads the first list entry.
     */
    @Element(name = S_SHOP_IMAGE_S, required = false)
    public String shopImageS;

    /**
     * Image entries decoded from the JSON "shop_image" array. The first entry is the single source
     * for every image URL getter in this class, including the thumbnail lookup.
     */
    @SerializedName(S_SHOP_IMAGE)
    public List<ShopImage> shopImageList;

    /**
     * Hands out the field itself rather than a copy, so changes a caller makes to the returned
     * list are seen by every image getter here.
     */
    public List<ShopImage> getShopImageList() {
        return shopImageList;
    }

    /* encoded ShopImage list(JSON format String) */
    public void setShopImageList(String shopImageList) {
        // Decodes JSON array text into ShopImage objects. The anonymous TypeToken carries the
        // generic element type so Gson builds ShopImage instances rather than generic maps. A null
        // argument leaves the list null, and malformed text makes Gson throw.
        this.shopImageList = new Gson().fromJson(shopImageList, new TypeToken<List<ShopImage>>() {}.getType());
    }

    public String averageBudgetDisplay;

    public String businessId;

    /**
     * Server-sent distance, bound to the JSON "distance" key. It is kept apart from the
     * device-computed distance field so that calculateDistance never overwrites what the server
     * said.
     */
    @SerializedName(S_DISTANCE)
    public String distanceResponse;

    public String mobileAccess;

    public String emergencyNotification;

    /**
     * The shop's tags exactly as received. getShopSearchTags does not return these objects; it
     * returns the master-list entries whose IDs match them.
     */
    @SerializedName(S_SHOP_SEARCH_TAGS)
    public List<ShopSearchTag> shopSearchTags;
    /**
     * 評価です
     */
    @Element(name = S_RATING, required = false)
    public String rating;
    /**
     * クーポンID
     */
    @Element(name = S_COUPON_ID, required = false)
    public String couponId;

    /**
     * クーポン開始日
     */
    @Element(name = S_COUPON_FROM, required = false)
    public String couponFrom;

    /**
     * クーポン終了日
     */
    @Element(name = S_COUPON_TO, required = false)
    public String couponTo;

    /**
     * MAX枚数
     */
    @Element(name = S_MAX_SHEET, required = false)
    public String maxSheet;

    /**
     * ダウンロード枚数
     */
    @Element(name = S_D_COUNT, required = false)
    public String dCount;

    /**
     * 割引区分
     */
    @Element(name = S_DISCOUNT_DIV, required = false)
    public String discountDiv;

    /**
     * 割引額
     */
    @Element(name = S_DISCOUNT_MONEY, required = false)
    public String discountMoney;

    /**
     * 割引率
     */
    @Element(name = S_DISCOUNT_RATE, required = false)
    public String discountRate;

    /**
     * 割引文言
     */
    @Element(name = S_DISCOUNT_WORD, required = false)
    public String discountWord;

    /**
     * お知らせ
     */
    @Element(name = S_NOTICE_TEXT, required = false)
    public String noticeText;

    /**
     * クーポン情報
     */
    @Element(name = S_COUPON_CONTENTS, required = false)
    public String couponContents;
    /**
     * クーポンボーカーID
     */
    @Element(name = S_TP_COUPON_ID, required = false)
    public String tpCouponId;
    /**
     * クーポンバーコード画像
     */
    @Element(name = S_TP_BARCODE_IMAGE, required = false)
    public String tpBarcodeImage;
    /**
     * 利用注意
     */
    @Element(name = S_COUPON_PRE_CONDITION, required = false)
    public String couponPreCondition;
    /**
     * クーポン利用条件
     */
    @Element(name = S_COUPON_USE_CONDITION, required = false)
    public String couponUseCondition;
    /**
     * クーポン拘束最初
     */
    @Element(name = S_COUPON_LIMIT_FROM, required = false)
    public String couponLimitFrom;
    /**
     * クーポン拘束最後
     */
    @Element(name = S_COUPON_LIMIT_TO, required = false)
    public String couponLimitTo;

    /**
     * クーポン種別コード
     */
    @Element(name = S_COUPON_SBT_CD, required = false)
    public String couponSbtCd;

    /**
     * HP shop URL
     */
    @Element(name = S_HP_SHOP_URL, required = false)
    public String hpShopUrl;

    /**
     * 主店舗 shop URL
     */
    @Element(name = "primary_shop_url", required = false)
    public String primaryShopUrl;

    /**
     * メニューAPI URL
     */
    @Element(name = "menu_api_url", required = false)
    public String menuApiUrl;

    /**
     *　締め時間（分）
     */
    @Element(name = "end_limit_minute", required = false)
    public String endLimitMinute;

    /**
     * モバイルサイトURL
     */
    @Element(name = S_MOBILE_SITE_URL, required = false)
    public String mobileSiteUrl;

    /**
     * 店舗固有情報1-5
     */
    @Element(name = S_SHOP_ACCOUNT_OPTIONAL_INFO_ID1, required = false)
    public ShopOptionalInfoId shopAccountOptionalInfoId1;
    /**
     * Each numbered slot pairs an id object and a text object, and each of those carries a value
     * plus a category. The slot getters below unwrap the value or the category and give null when
     * the object itself was never filled, so an absent element costs nothing.
     */
    @Element(name = S_SHOP_ACCOUNT_INFO_TEXT1, required = false)
    public ShopOptionalInfoText shopAccountInfoText1;
    @Element(name = S_SHOP_ACCOUNT_OPTIONAL_INFO_ID2, required = false)
    public ShopOptionalInfoId shopAccountOptionalInfoId2;
    @Element(name = S_SHOP_ACCOUNT_INFO_TEXT2, required = false)
    public ShopOptionalInfoText shopAccountInfoText2;
    @Element(name = S_SHOP_ACCOUNT_OPTIONAL_INFO_ID3, required = false)
    public ShopOptionalInfoId shopAccountOptionalInfoId3;
    @Element(name = S_SHOP_ACCOUNT_INFO_TEXT3, required = false)
    public ShopOptionalInfoText shopAccountInfoText3;
    @Element(name = S_SHOP_ACCOUNT_OPTIONAL_INFO_ID4, required = false)
    public ShopOptionalInfoId shopAccountOptionalInfoId4;
    @Element(name = S_SHOP_ACCOUNT_INFO_TEXT4, required = false)
    public ShopOptionalInfoText shopAccountInfoText4;
    @Element(name = S_SHOP_ACCOUNT_OPTIONAL_INFO_ID5, required = false)
    public ShopOptionalInfoId shopAccountOptionalInfoId5;
    @Element(name = S_SHOP_ACCOUNT_INFO_TEXT5, required = false)
    public ShopOptionalInfoText shopAccountInfoText5;

    /**
     * 代理店固有情報1-5
     */
    @Element(name = S_AGENCY_OPTIONAL_INFO_ID1, required = false)
    public ShopOptionalInfoId agencyOptionalInfoId1;
    /**
     * The five agency slots mirror the five shop slots and reuse the same ShopOptionalInfoId and
     * ShopOptionalInfoText types, so both groups unwrap the same way in their getters and in
     * toMap.
     */
    @Element(name = S_AGENCY_INFO_TEXT1, required = false)
    public ShopOptionalInfoText agencyInfoText1;
    @Element(name = S_AGENCY_OPTIONAL_INFO_ID2, required = false)
    public ShopOptionalInfoId agencyOptionalInfoId2;
    @Element(name = S_AGENCY_INFO_TEXT2, required = false)
    public ShopOptionalInfoText agencyInfoText2;
    @Element(name = S_AGENCY_OPTIONAL_INFO_ID3, required = false)
    public ShopOptionalInfoId agencyOptionalInfoId3;
    @Element(name = S_AGENCY_INFO_TEXT3, required = false)
    public ShopOptionalInfoText agencyInfoText3;
    @Element(name = S_AGENCY_OPTIONAL_INFO_ID4, required = false)
    public ShopOptionalInfoId agencyOptionalInfoId4;
    @Element(name = S_AGENCY_INFO_TEXT4, required = false)
    public ShopOptionalInfoText agencyInfoText4;
    @Element(name = S_AGENCY_OPTIONAL_INFO_ID5, required = false)
    public ShopOptionalInfoId agencyOptionalInfoId5;
    @Element(name = S_AGENCY_INFO_TEXT5, required = false)
    public ShopOptionalInfoText agencyInfoText5;

    /**
     * 店舗カテゴリ
     */
    @Element(name = S_CATEGORY, required = false)
    public String category;

    @Element(name = "tsc_cd", required = false)
    public String tscCd;

    /**
     * 店舗ごとに固有のID
     */
    @Element(name = "shop_account_id", required = false)
    public String shopAccountId;
    /**
     * 個別URL 配列で取得される
     */
    @SerializedName("shop_external_link")
    public List<ExternalLink> shopExternalLink;

    /**
     * Device-computed distance in whole metres as text, set by calculateDistance. The "dummy_"
     * serialized name leaves the JSON "distance" key to distanceResponse, since Gson refuses two
     * fields bound to one JSON name.
     */
    @SerializedName("dummy_" + DISTANCE)
    public String distance;

    /**
     * storeId, cipherCode, lastUpd and discount carry no annotation. Simple XML skips them, and
     * Gson uses the Java field names, so they are mostly set through setters or the Parcel.
     */
    public String storeId;

    public String cipherCode;

    public String lastUpd;

    public String discount;

    /**
     * The three booleans below travel through the Parcel as one byte each. toMap exposes the
     * download and favourite flags under "coupon_downloaded" and "favorited"; isCouponStarted
     * appears only in its accessors and the Parcel.
     */
    public boolean isAlreadyDownloaded;

    public boolean isAlreadyAddedToFavorite;

    public boolean isCouponStarted;

    public static final String TYPE_COUPON_IMANARA = "1";
    public static final String TYPE_COUPON_IMANARA_R = "2";

    /**
     * Discount codes parsed from discountDiv. getOutputDiscountWord and getDiscountValue treat an
     * unparsable string exactly like DISCOUNT_ETC, and they treat codes outside 0 to 3 the same
     * way: no discount text.
     */
    public static final int DISCOUNT_ETC = 0;
    public static final int DISCOUNT_YEN = 1;
    public static final int DISCOUNT_PER = 2;
    public static final int DISCOUNT_FREE = 3;

    /**
     * No-argument constructor that the XML and JSON mappers can call before filling fields. It
     * sets isCouponStarted to false explicitly; every other field keeps its Java default of null
     * or false until filled.
     */
    public Shop() {
        super();
        this.isCouponStarted = false;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public String getAverageBudget1() {
        return averageBudget1;
    }

    public void setAverageBudget1(String averageBudget1) {
        this.averageBudget1 = averageBudget1;
    }

    public String getAverageBudget2() {
        return averageBudget2;
    }

    public void setAverageBudget2(String averageBudget2) {
        this.averageBudget2 = averageBudget2;
    }

    public String getShopAppeal() {
        // Drops one leading newline, and only when at least one more character follows it. So
        // "\nabc" gives "abc" and "\n\nabc" gives "\nabc", while "\n" alone and null come back
        // unchanged. toShareString uses this trimmed form, but toMap stores the raw field.
        if ((shopAppeal != null) && (2 <= shopAppeal.length()) && ('\n' == shopAppeal.charAt(0))) {
            return shopAppeal.substring(1);
        } else {
            return shopAppeal;
        }
    }

    public void setShopAppeal(String shopAppeal) {
        this.shopAppeal = shopAppeal;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    /**
     * getShopCopy and setShopCopy are a second name pair for the same copy field, so a value
     * written through either pair is read by both.
     */
    public String getShopCopy() {
        return copy;
    }

    public void setShopCopy(String shopCopy) {
        this.copy = shopCopy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getShopGpsLat() {
        return shopGpsLat;
    }

    public void setShopGpsLat(String shopGpsLat) {
        this.shopGpsLat = shopGpsLat;
    }

    public String getShopGpsLon() {
        return shopGpsLon;
    }

    public void setShopGpsLon(String shopGpsLon) {
        this.shopGpsLon = shopGpsLon;
    }

    /**
     * Ignores the shopImage field and returns the large URL of the first entry in shopImageList.
     * It returns null when the list is null or empty; any later entries are never consulted.
     */
    public String getShopImage() {
        if (shopImageList != null && !shopImageList.isEmpty()) {
            return shopImageList.get(0).getImageUrl();
        }
        return null;
    }

    /**
     * Writes the shopImage field, which getShopImage does not read back. The stored value surfaces
     * only through writeToParcel.
     */
    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    /**
     * Same first-entry rule as getShopImage, but for the small URL. getThumbnailImageUrl relies on
     * it as its first choice.
     */
    public String getShopImageS() {
        if (shopImageList != null && !shopImageList.isEmpty()) {
            return shopImageList.get(0).getImageUrlS();
        }
        return null;
    }

    public void setShopImageS(String shopImageS) {
        this.shopImageS = shopImageS;
    }

    /**
     * Unlike getShopImageS, a missing or empty list yields "" instead of null. When a first entry
     * exists, whatever its small URL holds is returned as is.
     */
    public String getNewShopImageUrlS() {
        if (shopImageList != null && shopImageList.size() > 0) {
            return shopImageList.get(0).getImageUrlS();
        } else {
            return "";
        }
    }

    /**
     * True only when a first image exists and its small URL is neither null nor "". That matches
     * the cases where getNewShopImageUrlS would return usable text.
     */
    public boolean hasNewShopImageUrlS() {
        return shopImageList != null && shopImageList.size() > 0 &&
                shopImageList.get(0).getImageUrlS() != null && !"".equals(shopImageList.get(0).getImageUrlS());
    }

    /**
     * Large-URL counterpart of getNewShopImageUrlS: "" for a missing or empty list, otherwise the
     * first entry's value as is.
     */
    public String getNewShopImageUrl() {
        if (shopImageList != null && shopImageList.size() > 0) {
            return shopImageList.get(0).getImageUrl();
        } else {
            return "";
        }
    }

    /**
     * Large-URL counterpart of hasNewShopImageUrlS: true only for a first entry whose URL is
     * neither null nor "".
     */
    public boolean hasNewShopImageUrl() {
        return shopImageList != null && shopImageList.size() > 0 &&
                shopImageList.get(0).getImageUrl() != null && !"".equals(shopImageList.get(0).getImageUrl());
    }

    public String getAverageBudgetDisplay() {
        return averageBudgetDisplay;
    }

    public void setAverageBudgetDisplay(String averageBudgetDisplay) {
        this.averageBudgetDisplay = averageBudgetDisplay;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDistanceResponse() {
        return distanceResponse;
    }

    /**
     * The parameter is named distance, but it writes distanceResponse, the server value, and
     * leaves the device-computed distance field alone.
     */
    public void setDistanceResponse(String distance) {
        this.distanceResponse = distance;
    }

    public String getMobileAccess() {
        return mobileAccess;
    }

    public void setMobileAccess(String mobileAccess) {
        this.mobileAccess = mobileAccess;
    }

    public String getEmergencyNotification() {
        return emergencyNotification;
    }

    public void setEmergencyNotification(String emergencyNotification) {
        this.emergencyNotification = emergencyNotification;
    }

    public List<ShopSearchTag> getShopSearchTags() {
        // A null tag list returns null. An empty list passes through the pipeline below and comes
        // back as an empty list instead.
        if (shopSearchTags == null) {
            return null;
        }
        // Collects this shop's distinct tag IDs. Observable.from over a list emits synchronously,
        // and toList always emits exactly one list, so toBlocking().single() returns at once
        // without failing.
        List<?> shopSearchTagIdList = Observable.from(shopSearchTags)
                .map(shopSearchTag -> shopSearchTag.getShopSearchTagId())
                .distinct().toList().toBlocking().single();
        // A hash set lets each master-list tag be tested by lookup rather than by scanning the ID
        // list.
        HashSet<Object> shopSearchTagIdHashSet = new HashSet<>(shopSearchTagIdList);
        // Keeps master-list entries whose ID this shop carries, in master-list order, and then
        // drops repeats as judged by their equals. For example, shop tag IDs 3, 1, 3 against a
        // master list of 1, 2, 3 give the master objects for 1 and 3. IDs missing from the master
        // list drop out.
        return Observable.from(ShopSearchTagListManager.getInstance().getSearchShopTagList())
                .filter(shopSearchTag -> shopSearchTagIdHashSet.contains(shopSearchTag.getShopSearchTagId()))
                .distinct().toList().toBlocking().single();
    }

    /**
     * Prefers the first image's small URL. Only when that is null or empty does it fall back to a
     * brand tag image.
     */
    public String getThumbnailImageUrl() {
        if (!TextUtils.isEmpty(getShopImageS())) {
            return getShopImageS();
        }
        // Without tags there is nothing to fall back on, so the thumbnail is null.
        if (shopSearchTags == null) {
            return null;
        }
        // Builds the same distinct-ID set as getShopSearchTags, so brand tags can be matched
        // against this shop's IDs.
        List<?> shopSearchTagIdList = Observable.from(shopSearchTags)
                .map(shopSearchTag -> shopSearchTag.getShopSearchTagId())
                .distinct().toList().toBlocking().single();
        HashSet<Object> shopSearchTagIdHashSet = new HashSet<>(shopSearchTagIdList);

        // ブランドタグ（"B" で始まるエイリアス）のうち、この店舗に付いているもの
        List<ShopSearchTag> brandTagList = Observable.from(ShopSearchTagListManager.getInstance().getSearchShopTagList())
                .filter(shopSearchTag -> shopSearchTag.getTagAlias().startsWith("B"))
                .filter(shopSearchTag -> shopSearchTagIdHashSet.contains(shopSearchTag.getShopSearchTagId()))
                .distinct().toList().toBlocking().single();

        // When several brand tags match, the one that comes first in the master list supplies the
        // image path, whatever order the shop's own tags were in.
        if (!brandTagList.isEmpty()) {
            return brandTagList.get(0).getImagePath();
        }
        // No image and no matching brand tag gives null, so callers must handle a missing
        // thumbnail.
        return null;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponFrom() {
        return couponFrom;
    }

    public void setCouponFrom(String couponFrom) {
        this.couponFrom = couponFrom;
    }

    public String getCouponTo() {
        return couponTo;
    }

    public void setCouponTo(String couponTo) {
        this.couponTo = couponTo;
    }

    public String getMaxSheet() {
        return maxSheet;
    }

    public void setMaxSheet(String maxSheet) {
        this.maxSheet = maxSheet;
    }

    public String getdCount() {
        return dCount;
    }

    public void setdCount(String dCount) {
        this.dCount = dCount;
    }

    public String getDiscountDiv() {
        return discountDiv;
    }

    public void setDiscountDiv(String discountDiv) {
        this.discountDiv = discountDiv;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getDiscountWord() {
        return discountWord;
    }

    public void setDiscountWord(String discountWord) {
        this.discountWord = discountWord;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getCouponContents() {
        return couponContents;
    }

    public void setCouponContents(String couponContents) {
        this.couponContents = couponContents;
    }

    public String getTpCouponId() {
        return tpCouponId;
    }

    public void setTpCouponId(String tpCouponId) {
        this.tpCouponId = tpCouponId;
    }

    public String getTpBarcodeImage() {
        return tpBarcodeImage;
    }

    public void setTpBarcodeImage(String tpBarcodeImage) {
        this.tpBarcodeImage = tpBarcodeImage;
    }

    public String getCouponPreCondition() {
        return couponPreCondition;
    }

    public void setCouponPreCondition(String couponPreCondition) {
        this.couponPreCondition = couponPreCondition;
    }

    public String getCouponUseCondition() {
        return couponUseCondition;
    }

    public void setCouponUseCondition(String couponUseCondition) {
        this.couponUseCondition = couponUseCondition;
    }

    public String getCouponLimitFrom() {
        return couponLimitFrom;
    }

    public void setCouponLimitFrom(String couponLimitFrom) {
        this.couponLimitFrom = couponLimitFrom;
    }

    public String getCouponLimitTo() {
        return couponLimitTo;
    }

    public void setCouponLimitTo(String couponLimitTo) {
        this.couponLimitTo = couponLimitTo;
    }

    public String getCouponSbtCd() {
        return couponSbtCd;
    }

    public void setCouponSbtCd(String couponSbtCd) {
        this.couponSbtCd = couponSbtCd;
    }

    public String getHpShopUrl() {
        return hpShopUrl;
    }

    public void setHpShopUrl(String hpShopUrl) {
        this.hpShopUrl = hpShopUrl;
    }

    public String getPrimaryShopUrl() {
        return primaryShopUrl;
    }

    public void setPrimaryShopUrl(String primaryShopUrl) {
        this.primaryShopUrl = primaryShopUrl;
    }

    public String getMenuApiUrl() {
        return menuApiUrl;
    }

    public void setMenuApiUrl(String menuApiUrl) {
        this.menuApiUrl = menuApiUrl;
    }

    public String getEndLimitMinute() {
        return endLimitMinute;
    }

    public void setEndLimitMinute(String endLimitMinute) {
        this.endLimitMinute= endLimitMinute;
    }

    public String getMobileSiteUrl() {
        return mobileSiteUrl;
    }

    public void setMobileSiteUrl(String mobileSiteUrl) {
        this.mobileSiteUrl = mobileSiteUrl;
    }

    public String getShopAccountOptionalInfoId1() {
        // Every slot getter below follows this shape: it unwraps one value from the slot object,
        // or returns null if the object is absent. Setters take the whole object, so the value and
        // its category change together.
        return shopAccountOptionalInfoId1 == null ? null : shopAccountOptionalInfoId1.id;
    }

    public void setShopAccountOptionalInfoId1(ShopOptionalInfoId shopAccountOptionalInfoId1) {
        this.shopAccountOptionalInfoId1 = shopAccountOptionalInfoId1;
    }

    public String getShopAccountOptionalInfoId1Category() {
        return shopAccountOptionalInfoId1 == null ? null : shopAccountOptionalInfoId1.category;
    }

    public String getShopAccountInfoText1() {
        return shopAccountInfoText1 == null ? null : shopAccountInfoText1.text;
    }

    public void setShopAccountInfoText1(ShopOptionalInfoText shopAccountInfoText1) {
        this.shopAccountInfoText1 = shopAccountInfoText1;
    }

    public String getShopAccountInfoText1Category() {
        return shopAccountInfoText1 == null ? null : shopAccountInfoText1.category;
    }

    public String getShopAccountOptionalInfoId2() {
        return shopAccountOptionalInfoId2 == null ? null : shopAccountOptionalInfoId2.id;
    }

    public void setShopAccountOptionalInfoId2(ShopOptionalInfoId shopAccountOptionalInfoId2) {
        this.shopAccountOptionalInfoId2 = shopAccountOptionalInfoId2;
    }

    public String getShopAccountOptionalInfoId2Category() {
        return shopAccountOptionalInfoId2 == null ? null : shopAccountOptionalInfoId2.category;
    }

    public String getShopAccountInfoText2() {
        return shopAccountInfoText2 == null ? null : shopAccountInfoText2.text;
    }

    public void setShopAccountInfoText2(ShopOptionalInfoText shopAccountInfoText2) {
        this.shopAccountInfoText2 = shopAccountInfoText2;
    }

    public String getShopAccountInfoText2Category() {
        return shopAccountInfoText2 == null ? null : shopAccountInfoText2.category;
    }

    public String getShopAccountOptionalInfoId3() {
        return shopAccountOptionalInfoId3 == null ? null : shopAccountOptionalInfoId3.id;
    }

    public void setShopAccountOptionalInfoId3(ShopOptionalInfoId shopAccountOptionalInfoId3) {
        this.shopAccountOptionalInfoId3 = shopAccountOptionalInfoId3;
    }

    public String getShopAccountOptionalInfoId3Category() {
        return shopAccountOptionalInfoId3 == null ? null : shopAccountOptionalInfoId3.category;
    }

    public String getShopAccountInfoText3() {
        return shopAccountInfoText3 == null ? null : shopAccountInfoText3.text;
    }

    public void setShopAccountInfoText3(ShopOptionalInfoText shopAccountInfoText3) {
        this.shopAccountInfoText3 = shopAccountInfoText3;
    }

    public String getShopAccountInfoText3Category() {
        return shopAccountInfoText3 == null ? null : shopAccountInfoText3.category;
    }

    public String getShopAccountOptionalInfoId4() {
        return shopAccountOptionalInfoId4 == null ? null : shopAccountOptionalInfoId4.id;
    }

    public void setShopAccountOptionalInfoId4(ShopOptionalInfoId shopAccountOptionalInfoId4) {
        this.shopAccountOptionalInfoId4 = shopAccountOptionalInfoId4;
    }

    public String getShopAccountOptionalInfoId4Category() {
        return shopAccountOptionalInfoId4 == null ? null : shopAccountOptionalInfoId4.category;
    }

    public String getShopAccountInfoText4() {
        return shopAccountInfoText4 == null ? null : shopAccountInfoText4.text;
    }

    public void setShopAccountInfoText4(ShopOptionalInfoText shopAccountInfoText4) {
        this.shopAccountInfoText4 = shopAccountInfoText4;
    }

    public String getShopAccountInfoText4Category() {
        return shopAccountInfoText4 == null ? null : shopAccountInfoText4.category;
    }

    public String getShopAccountOptionalInfoId5() {
        return shopAccountOptionalInfoId5 == null ? null : shopAccountOptionalInfoId5.id;
    }

    public void setShopAccountOptionalInfoId5(ShopOptionalInfoId shopAccountOptionalInfoId5) {
        this.shopAccountOptionalInfoId5 = shopAccountOptionalInfoId5;
    }

    public String getShopAccountOptionalInfoId5Category() {
        return shopAccountOptionalInfoId5 == null ? null : shopAccountOptionalInfoId5.category;
    }

    public String getShopAccountInfoText5() {
        return shopAccountInfoText5 == null ? null : shopAccountInfoText5.text;
    }

    public void setShopAccountInfoText5(ShopOptionalInfoText shopAccountInfoText5) {
        this.shopAccountInfoText5 = shopAccountInfoText5;
    }

    public String getShopAccountInfoText5Category() {
        return shopAccountInfoText5 == null ? null : shopAccountInfoText5.category;
    }

    public String getAgencyOptionalInfoId1() {
        return agencyOptionalInfoId1 == null ? null : agencyOptionalInfoId1.id;
    }

    public void setAgencyOptionalInfoId1(ShopOptionalInfoId agencyOptionalInfoId1) {
        this.agencyOptionalInfoId1 = agencyOptionalInfoId1;
    }

    public String getAgencyOptionalInfoId1Category() {
        return agencyOptionalInfoId1 == null ? null : agencyOptionalInfoId1.category;
    }

    public String getAgencyInfoText1() {
        // Agency getters unwrap their slot objects the same way as the shop getters, returning
        // null for an absent object.
        return agencyInfoText1 == null ? null: agencyInfoText1.text;
    }

    public void setAgencyInfoText1(ShopOptionalInfoText agencyInfoText1) {
        this.agencyInfoText1 = agencyInfoText1;
    }

    public String getAgencyInfoText1Category() {
        return agencyInfoText1 == null ? null : agencyInfoText1.category;
    }

    public String getAgencyOptionalInfoId2() {
        return agencyOptionalInfoId2 == null ? null : agencyOptionalInfoId2.id;
    }

    public void setAgencyOptionalInfoId2(ShopOptionalInfoId agencyOptionalInfoId2) {
        this.agencyOptionalInfoId2 = agencyOptionalInfoId2;
    }

    public String getAgencyOptionalInfoId2Category() {
        return agencyOptionalInfoId2 == null ? null : agencyOptionalInfoId2.category;
    }

    public String getAgencyInfoText2() {
        return agencyInfoText2 == null ? null: agencyInfoText2.text;
    }

    public void setAgencyInfoText2(ShopOptionalInfoText agencyInfoText2) {
        this.agencyInfoText2 = agencyInfoText2;
    }

    public String getAgencyInfoText2Category() {
        return agencyInfoText2 == null ? null : agencyInfoText2.category;
    }

    public String getAgencyOptionalInfoId3() {
        return agencyOptionalInfoId3 == null ? null : agencyOptionalInfoId3.id;
    }

    public void setAgencyOptionalInfoId3(ShopOptionalInfoId agencyOptionalInfoId3) {
        this.agencyOptionalInfoId3 = agencyOptionalInfoId3;
    }

    public String getAgencyOptionalInfoId3Category() {
        return agencyOptionalInfoId3 == null ? null : agencyOptionalInfoId3.category;
    }

    public String getAgencyInfoText3() {
        return agencyInfoText3 == null ? null: agencyInfoText3.text;
    }

    public void setAgencyInfoText3(ShopOptionalInfoText agencyInfoText3) {
        this.agencyInfoText3 = agencyInfoText3;
    }

    public String getAgencyInfoText3Category() {
        return agencyInfoText3 == null ? null : agencyInfoText3.category;
    }

    public String getAgencyOptionalInfoId4() {
        return agencyOptionalInfoId4 == null ? null : agencyOptionalInfoId4.id;
    }

    public void setAgencyOptionalInfoId4(ShopOptionalInfoId agencyOptionalInfoId4) {
        this.agencyOptionalInfoId4 = agencyOptionalInfoId4;
    }

    public String getAgencyOptionalInfoId4Category() {
        return agencyOptionalInfoId4 == null ? null : agencyOptionalInfoId4.category;
    }

    public String getAgencyInfoText4() {
        return agencyInfoText4 == null ? null: agencyInfoText4.text;
    }

    public void setAgencyInfoText4(ShopOptionalInfoText agencyInfoText4) {
        this.agencyInfoText4 = agencyInfoText4;
    }

    public String getAgencyInfoText4Category() {
        return agencyInfoText4 == null ? null : agencyInfoText4.category;
    }

    public String getAgencyOptionalInfoId5() {
        return agencyOptionalInfoId5 == null ? null : agencyOptionalInfoId5.id;
    }

    public void setAgencyOptionalInfoId5(ShopOptionalInfoId agencyOptionalInfoId5) {
        this.agencyOptionalInfoId5 = agencyOptionalInfoId5;
    }

    public String getAgencyOptionalInfoId5Category() {
        return agencyOptionalInfoId5 == null ? null : agencyOptionalInfoId5.category;
    }

    public String getAgencyInfoText5() {
        return agencyInfoText5 == null ? null: agencyInfoText5.text;
    }

    public void setAgencyInfoText5(ShopOptionalInfoText agencyInfoText5) {
        this.agencyInfoText5 = agencyInfoText5;
    }

    public String getAgencyInfoText5Category() {
        return agencyInfoText5 == null ? null : agencyInfoText5.category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTscCd() {
        return tscCd;
    }

    public void setTscCd(String tscCd) {
        this.tscCd = tscCd;
    }

    public String getShopAccountId() {
        return shopAccountId;
    }

    public void setShopAccountId(String shopAccountId) {
        this.shopAccountId = shopAccountId;
    }

    /**
     * Serializes the link list to JSON text through Gson. A null list gives the text "null" rather
     * than a null string.
     */
    public String getShopExternalLink() {
        return new Gson().toJson(shopExternalLink);
    }

    /**
     * Counterpart of getShopExternalLink. It parses JSON text back into the link field, replacing
     * whatever list was there.
     */
    public void setShopExternalLink(String shopExternalLink) {
        this.shopExternalLink = new Gson().fromJson(shopExternalLink, List.class);
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCipherCode() {
        return cipherCode;
    }

    public void setCipherCode(String cipherCode) {
        this.cipherCode = cipherCode;
    }

    public String getLastUpd() {
        return lastUpd;
    }

    public void setLastUpd(String lastUpd) {
        this.lastUpd = lastUpd;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Plain flag accessors. The stored values change only through these setters or the Parcel
     * constructor.
     */
    public boolean isAlreadyDownloaded() {
        return isAlreadyDownloaded;
    }

    public void setAlreadyDownloaded(boolean alreadyDownloaded) {
        isAlreadyDownloaded = alreadyDownloaded;
    }

    public boolean isAlreadyAddedToFavorite() {
        return isAlreadyAddedToFavorite;
    }

    public void setAlreadyAddedToFavorite(boolean alreadyAddedToFavorite) {
        isAlreadyAddedToFavorite = alreadyAddedToFavorite;
    }

    public boolean isCouponStarted() {
        return isCouponStarted;
    }

    public void setCouponStarted(boolean couponStarted) {
        isCouponStarted = couponStarted;
    }

    /**
     * 割引区分をintで返却する
     */
    public int getIntDiscountDiv() {
        // Starts at DISCOUNT_ETC so a code is always returned. A null discountDiv makes
        // Integer.valueOf throw NumberFormatException, which the catch absorbs.
        int intDiscountDiv = DISCOUNT_ETC;
        try {
            // Parses strictly: "2" gives DISCOUNT_PER, but " 2", "2.0" or "abc" fail and fall back
            // to DISCOUNT_ETC.
            intDiscountDiv = Integer.valueOf(this.discountDiv);
        } catch (Exception e) {
            intDiscountDiv = DISCOUNT_ETC;
        }
        return intDiscountDiv;
    }

    /**
     * 割引区分が 1 以上のクーポンかどうか.
     *
     * @return true: 割引区分が 1 以上
     */
    public boolean hasLimitedCoupon() {
        try {
            // Any positive code counts, including codes above DISCOUNT_FREE. "1" and "7" give
            // true, while "0", "-1", null and "x" give false.
            return Integer.valueOf(this.getDiscountDiv()) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 残枚数
     */
    public int getRestCoupon() {
        // Remaining coupons: maxSheet minus dCount, floored at zero, with zero also for any
        // unparsable input.
        int result = 0;

        try {
            // Both counts must parse. If either is null or non-numeric, the catch below leaves the
            // result at 0.
            Integer maxSheets = Integer.valueOf(this.getMaxSheet());
            Integer dCounts = Integer.valueOf(this.getdCount());

            // With "10" and "3" the result is 7. With "3" and "10" it is -7, which the check below
            // raises to 0.
            result = maxSheets - dCounts;

            if (result < 0) {
                result = 0;
            }

        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * 割引区分に応じた割引文言
     */
    public String getOutputDiscountWord() {
        // Same parse as getIntDiscountDiv, except that a failure here is also logged.
        int intDiscountDiv = DISCOUNT_ETC;
        try {
            intDiscountDiv = Integer.valueOf(getDiscountDiv());
        } catch (Exception e) {
            intDiscountDiv = DISCOUNT_ETC;
            // Logs only when the exception carries a message, so an empty log entry is never
            // written.
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogUtil.e("Shop: " + e.getMessage());
            }
        }

        switch (intDiscountDiv) {
            case DISCOUNT_ETC:
                // No discount text for DISCOUNT_ETC. getDiscountValue returns "" for the same
                // case, so callers of the two methods see different empty values.
                return null;
            case DISCOUNT_YEN:
                // For example, a discountMoney of "100" gives "お会計から100円引き".
                return "お会計から" + getDiscountMoney() + "円引き";
            case DISCOUNT_PER:
                // For example, a discountRate of "10" gives "お会計から10%引き".
                return "お会計から" + getDiscountRate() + "%引き";
            case DISCOUNT_FREE:
                // Free-form text is returned exactly as stored in discountWord.
                return getDiscountWord();
            default:
                // Codes below 0 or above 3 give null, the same as DISCOUNT_ETC.
                return null;
        }
    }

    public String getTimeMail() {
        // Both coupon bounds are required. If either is null the result is null, and toShareString
        // then leaves out the period text.
        if (getCouponFrom() != null && getCouponTo() != null) {
            // Both bounds go through the same MADateTimeUtil parser, so they must share its input
            // format.
            DateTime from = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(getCouponFrom());
            DateTime to = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(getCouponTo());
            // The pattern prints month and day without leading zeros and uses a 24-hour clock. The
            // two ends are joined by a full-width tilde with a space on each side.
            return from.toString("yyyy/M/d HH:mm") + " ～ " + to.toString("yyyy/M/d HH:mm");
        }
        return null;
    }

    /**
     * 距離計算
     */
    public void calculateDistance(double myGpsLat, double myGpsLon) {
        // Computes the device-to-shop distance and stores it in distance, or clears distance when
        // the inputs cannot be used.
        LogUtil.d("Shop#calculateDistance called");
        try {
            // Location.distanceBetween stores the distance in the first slot, and it can store the
            // initial and final bearings in the next two, so three slots leave room for all of
            // them.
            float[] distanceResult = new float[3];

            double shopGpsLat = toDouble(this.shopGpsLat);
            double shopGpsLng = toDouble(this.shopGpsLon);
            double myGpsLatDouble = myGpsLat;
            double myGpsLngDouble = myGpsLon;

            // Shop coordinates come first and the device coordinates second. The distance in the
            // first slot is the same either way.
            Location.distanceBetween(shopGpsLat, shopGpsLng, myGpsLatDouble, myGpsLngDouble, distanceResult);
            LogUtil.d("Shop#calculateDistance:" + distanceResult[0]);

            // The cast truncates rather than rounds, so 1234.9 metres is stored as "1234".
            this.distance = Integer.toString((int) distanceResult[0]);
        } catch (Throwable th) {
            LogUtil.d("Shop#calculateDistance:" + th.toString());
            // Any failure clears distance. toMap then falls back to the server's distanceResponse
            // under the shared key.
            this.distance = null;
        }
    }

    public String getDistanceForPresentation() {
        // Formatting is left to DistanceUtil, and it is given the device-computed distance, not
        // the server value.
        return DistanceUtil.Companion.toDistanceForPresentation(distance);
    }

    public String getDiscountValue() {
        // Starts at "" and stays "" for DISCOUNT_ETC and for any unlisted code, since the switch
        // has no default branch. DISCOUNT_FREE returns whatever discountWord holds, null included.
        String discountValue = "";
        switch (getIntDiscountDiv()) {
            case Shop.DISCOUNT_ETC:
                discountValue = "";
                break;
            case Shop.DISCOUNT_YEN:
                discountValue = "お会計から" + getDiscountMoney() + "円引き";
                break;
            case Shop.DISCOUNT_PER:
                discountValue = "お会計から" + getDiscountRate() + "%引き";
                break;
            case Shop.DISCOUNT_FREE:
                discountValue = getDiscountWord();
                break;
        }
        return discountValue;
    }

    public String getLimitTimeText() {
        // Parses both coupon bounds with no separate null branch, unlike getTimeMail. The
        // formatted ends are joined by a full-width tilde without spaces.
        DateTime fromDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(getCouponFrom());
        DateTime toDate = MADateTimeUtil.convertFromJSTyyyyMMddHHmm(getCouponTo());
        return MADateTimeUtil.convertToJSTPresentationTimeString(fromDate) + "～" + MADateTimeUtil.convertToJSTPresentationTimeString(toDate);
    }

    /**
     * Builds a plain-text share message in a fixed order: quota, period, discount, company, mobile
     * site, address, route link, phone, hours, holiday and appeal, then the app link. Each section
     * appears only when its value is non-empty.
     */
    public String toShareString() {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(getMaxSheet())) {
            // For example, a maxSheet of "20" gives "限定20名 ", whose trailing space separates it
            // from the text that follows.
            builder.append("限定").append(getMaxSheet()).append("名 ");
        }
        // getTimeMail is called once to test and once to append, so the coupon dates are parsed
        // twice. The discount text below works the same way.
        if (!TextUtils.isEmpty(getTimeMail())) {
            builder.append(getTimeMail()).append("のご入店で").append("\n").append("\n");
        }
        if (!TextUtils.isEmpty(getOutputDiscountWord())) {
            builder.append(getOutputDiscountWord()).append("\n").append("\n");
        }
        if (!TextUtils.isEmpty(getCompanyName())) {
            builder.append(getCompanyName()).append("\n").append("\n");
        }
        if (!TextUtils.isEmpty(getMobileSiteUrl())) {
            builder.append(getMobileSiteUrl()).append("\n").append("\n");
        }

        if (!TextUtils.isEmpty(getAddress())) {
            builder.append("住所: ").append("\n");
            builder.append(getAddress()).append("\n");
        }
        // Both coordinates are required. They are inserted as their raw strings, latitude first,
        // into the route URL format held by ModuleSettingManager.
        if (!TextUtils.isEmpty(getShopGpsLat()) && (!TextUtils.isEmpty(getShopGpsLon()))) {
            builder.append(String.format(ModuleSettingManager.GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHARE_BY_MAIL, getShopGpsLat(), getShopGpsLon()))
                    .append("\n").append("\n");
        }

        if (!TextUtils.isEmpty(getTel())) {
            builder.append("電話: ").append("\n");
            builder.append(getTel()).append("\n").append("\n");
        }
        if (!TextUtils.isEmpty(getOpenTime())) {
            builder.append("営業時間: ").append("\n");
            builder.append(getOpenTime()).append("\n").append("\n");
        }

        if (!TextUtils.isEmpty(getHoliday())) {
            builder.append("定休日: ").append("\n");
            builder.append(getHoliday()).append("\n").append("\n");
        }

        // Uses the getter, so one leading newline has already been removed from the appeal text.
        if (!TextUtils.isEmpty(getShopAppeal())) {
            builder.append(getShopAppeal()).append("\n").append("\n");
        }
        // The blank line and the app introduction link from CoreUtil are always added, even when
        // every other section was skipped.
        builder.append("\n");
        builder.append("アプリはこちら:").append("\n");
        builder.append(CoreUtil.imanaraAppIntroductionUrl());

        return builder.toString();
    }

    public Map<String, Object> toMap() {

        // A HashMap does not keep insertion order. Keys are the S_ constants plus the flag and
        // distance keys, and absent values are stored as null entries rather than left out.
        Map<String, Object> result = new HashMap<>();
        result.put(S_ADDRESS, address);
        result.put(S_AGENCY_INFO_TEXT1, getAgencyInfoText1());
        result.put(AGENCY_INFO_TEXT1_CATEGORY, getAgencyInfoText1Category());
        result.put(S_AGENCY_INFO_TEXT2, getAgencyInfoText2());
        result.put(AGENCY_INFO_TEXT2_CATEGORY, getAgencyInfoText2Category());
        result.put(S_AGENCY_INFO_TEXT3, getAgencyInfoText3());
        result.put(AGENCY_INFO_TEXT3_CATEGORY, getAgencyInfoText3Category());
        result.put(S_AGENCY_INFO_TEXT4, getAgencyInfoText4());
        result.put(AGENCY_INFO_TEXT4_CATEGORY, getAgencyInfoText4Category());
        result.put(S_AGENCY_INFO_TEXT5, getAgencyInfoText5());
        result.put(AGENCY_INFO_TEXT5_CATEGORY, getAgencyInfoText5Category());
        result.put(S_AGENCY_OPTIONAL_INFO_ID1, getAgencyOptionalInfoId1());
        result.put(AGENCY_OPTIONAL_INFO_ID1_CATEGORY, getAgencyOptionalInfoId1Category());
        result.put(S_AGENCY_OPTIONAL_INFO_ID2, getAgencyOptionalInfoId2());
        result.put(AGENCY_OPTIONAL_INFO_ID2_CATEGORY, getAgencyOptionalInfoId2Category());
        result.put(S_AGENCY_OPTIONAL_INFO_ID3, getAgencyOptionalInfoId3());
        result.put(AGENCY_OPTIONAL_INFO_ID3_CATEGORY, getAgencyOptionalInfoId3Category());
        result.put(S_AGENCY_OPTIONAL_INFO_ID4, getAgencyOptionalInfoId4());
        result.put(AGENCY_OPTIONAL_INFO_ID4_CATEGORY, getAgencyOptionalInfoId4Category());
        result.put(S_AGENCY_OPTIONAL_INFO_ID5, getAgencyOptionalInfoId5());
        result.put(AGENCY_OPTIONAL_INFO_ID5_CATEGORY, getAgencyOptionalInfoId5Category());
        // Numeric text becomes an Integer, or null when it is absent or unparsable. So "1500" maps
        // to 1500, while "1,500" maps to null.
        result.put(S_AVERAGE_BUDGET1, toInteger(averageBudget1));
        result.put(S_AVERAGE_BUDGET2, toInteger(averageBudget2));
        result.put(S_BUSINESS_NAME, businessName);
        result.put(S_CIPHER_CODE, cipherCode);
        result.put(S_COMPANY_NAME, companyName);
        result.put(S_COUPON_CONTENTS, couponContents);
        // Coupon bounds are parsed from their text form and emitted again as ISO date-time strings
        // through MADateTimeUtil.
        result.put(S_COUPON_FROM, MADateTimeUtil.convertToISODateTimeFormatString(MADateTimeUtil.convertFromJSTyyyyMMddHHmm(couponFrom)));
        result.put(S_COUPON_ID, couponId);
        result.put(S_COUPON_LIMIT_FROM, MADateTimeUtil.convertToISODateTimeFormatString(MADateTimeUtil.convertFromJSTyyyyMMdd(couponLimitFrom)));
        // Limit bounds use the date-only parser, unlike the coupon bounds above. The null check
        // below guards the date arithmetic.
        DateTime dateTo  = MADateTimeUtil.convertFromJSTyyyyMMdd(couponLimitTo);
        if (dateTo != null) {
            // plusDays(1) reaches the next day's start and minusMillis(1) steps back inside the
            // original date. If the parsed value is midnight, the upper bound therefore covers
            // that whole day.
            dateTo = dateTo.plusDays(1).minusMillis(1); // 23:59:59.999
        }
        result.put(S_COUPON_LIMIT_TO, MADateTimeUtil.convertToISODateTimeFormatString(dateTo));
        result.put(S_COUPON_PRE_CONDITION, couponPreCondition);
        result.put(S_COUPON_SBT_CD, couponSbtCd);
        result.put(S_COUPON_TO, MADateTimeUtil.convertToISODateTimeFormatString(MADateTimeUtil.convertFromJSTyyyyMMddHHmm(couponTo)));
        result.put(S_COUPON_USE_CONDITION, couponUseCondition);
        result.put(S_D_COUNT, toInteger(dCount));
        result.put(S_DISCOUNT_DIV, discountDiv);
        result.put(S_DISCOUNT_MONEY, discountMoney);
        result.put(S_DISCOUNT_RATE, discountRate);
        result.put(S_DISCOUNT_WORD, discountWord);
        result.put(S_HOLDAY, holiday);
        result.put(S_HP_SHOP_URL, hpShopUrl);
        result.put(S_ICON_ID, iconId);
        // lastUpd goes through a different parser from the coupon bounds, the one whose name marks
        // it for Japanese-formatted text.
        result.put(LAST_UPD, MADateTimeUtil.convertToISODateTimeFormatString(MADateTimeUtil.convertFromJSTYyyyMMddHHmm4Japanese(lastUpd)));
        result.put(S_MAX_SHEET, toInteger(maxSheet));
        result.put(S_MOBILE_SITE_URL, mobileSiteUrl);
        result.put(S_NOTICE_TEXT, noticeText);
        result.put(S_OPEN_TIME, openTime);
        result.put(S_RATING, rating);
        result.put(S_SHOP_ACCOUNT_INFO_TEXT1, getShopAccountInfoText1());
        result.put(SHOP_ACCOUNT_INFO_TEXT1_CATEGORY, getShopAccountInfoText1Category());
        result.put(S_SHOP_ACCOUNT_INFO_TEXT2, getShopAccountInfoText2());
        result.put(SHOP_ACCOUNT_INFO_TEXT2_CATEGORY, getShopAccountInfoText2Category());
        result.put(S_SHOP_ACCOUNT_INFO_TEXT3, getShopAccountInfoText3());
        result.put(SHOP_ACCOUNT_INFO_TEXT3_CATEGORY, getShopAccountInfoText3Category());
        result.put(S_SHOP_ACCOUNT_INFO_TEXT4, getShopAccountInfoText4());
        result.put(SHOP_ACCOUNT_INFO_TEXT4_CATEGORY, getShopAccountInfoText4Category());
        result.put(S_SHOP_ACCOUNT_INFO_TEXT5, getShopAccountInfoText5());
        result.put(SHOP_ACCOUNT_INFO_TEXT5_CATEGORY, getShopAccountInfoText5Category());
        result.put(S_SHOP_ACCOUNT_OPTIONAL_INFO_ID1, getShopAccountOptionalInfoId1());
        result.put(SHOP_ACCOUNT_OPTIONAL_INFO_ID1_CATEGORY, getShopAccountOptionalInfoId1Category());
        result.put(S_SHOP_ACCOUNT_OPTIONAL_INFO_ID2, getShopAccountOptionalInfoId2());
        result.put(SHOP_ACCOUNT_OPTIONAL_INFO_ID2_CATEGORY, getShopAccountOptionalInfoId2Category());
        result.put(S_SHOP_ACCOUNT_OPTIONAL_INFO_ID3, getShopAccountOptionalInfoId3());
        result.put(SHOP_ACCOUNT_OPTIONAL_INFO_ID3_CATEGORY, getShopAccountOptionalInfoId3Category());
        result.put(S_SHOP_ACCOUNT_OPTIONAL_INFO_ID4, getShopAccountOptionalInfoId4());
        result.put(SHOP_ACCOUNT_OPTIONAL_INFO_ID4_CATEGORY, getShopAccountOptionalInfoId4Category());
        result.put(S_SHOP_ACCOUNT_OPTIONAL_INFO_ID5, getShopAccountOptionalInfoId5());
        result.put(SHOP_ACCOUNT_OPTIONAL_INFO_ID5_CATEGORY, getShopAccountOptionalInfoId5Category());
        // Stores the raw shopAppeal, without the leading-newline trimming that getShopAppeal
        // applies.
        result.put(S_SHOP_APPEAL, shopAppeal);
        result.put(S_COPY, copy);
        // The link list object itself goes in, not the JSON text that getShopExternalLink
        // produces.
        result.put(S_SHOP_EXTERNAL_LINK, shopExternalLink);
        // Coordinates become Double values, or null when their text cannot be parsed.
        result.put(S_SHOP_GPS_LAT, toDouble(shopGpsLat));
        result.put(S_SHOP_GPS_LON, toDouble(shopGpsLon));
        result.put(S_SHOP_ID, shopId);
        // A later put of getShopImageList uses the same key, so this string is replaced and the
        // finished map holds the image list.
        result.put(S_SHOP_IMAGE, shopImage);
        result.put(S_SHOP_IMAGE_S, shopImageS);
        result.put(S_SHOP_TYPE, shopType);
        result.put(S_STORE_ID, storeId);
        result.put(S_TEL, tel);
        result.put(S_TP_BARCODE_IMAGE, tpBarcodeImage);
        result.put(S_TP_COUPON_ID, tpCouponId);
        // The flags go in as Booleans. hasLimitedCoupon is worked out from discountDiv at this
        // point.
        result.put(COUPON_DOWNLOADED, isAlreadyDownloaded());
        result.put(FAVORITED, isAlreadyAddedToFavorite());
        result.put(HAS_LIMITED_COUPON, hasLimitedCoupon());
        // Device distance as an Integer. It is null when calculateDistance has not run or has
        // failed.
        result.put(DISTANCE, toInteger(distance));
        result.put(S_SHOP_IMAGE, getShopImageList());
        result.put(S_AVERAGE_BUDGET_DISPLAY, getAverageBudgetDisplay());
        result.put(S_BUSINESS_ID, getBusinessId());
        result.put(S_MOBILE_ACCESS, getMobileAccess());
        result.put(S_EMERGENCY_NOTIFICATION, getEmergencyNotification());
        // Calls getShopSearchTags, which matches this shop's tag IDs against the master list held
        // by ShopSearchTagListManager.
        result.put(S_SHOP_SEARCH_TAGS, getShopSearchTags());
        // 端末で計算した距離があればそれを、なければサーバーの距離を渡す（キーは同じ）
        if (distance == null) {
            // DISTANCE and S_DISTANCE are the same string, so this replaces the null Integer put
            // above. The value's type differs by source: an Integer from the device, a String from
            // the server.
            result.put(S_DISTANCE, getDistanceResponse());
        }
        return result;
    }

    /**
     * Catches any Throwable, including the NumberFormatException raised for null input, so callers
     * get null instead of an exception.
     */
    private Integer toInteger(String numString) {
        Integer numInteger;
        try {
            numInteger = Integer.valueOf(numString);
        } catch (Throwable th) {
            numInteger = null;
        }
        return numInteger;
    }

    /**
     * Same rule for decimals. "35.6" parses, "1e3" parses as 1000.0, and null or non-numeric text
     * gives null.
     */
    private Double toDouble(String numString) {
        Double numDouble;
        try {
            numDouble = Double.valueOf(numString);
        } catch (Throwable th) {
            numDouble = null;
        }
        return numDouble;
    }


    public String generateLastSheetName() {
        // The "-" placeholder stays when either count is missing or unparsable.
        String result = "-";

        try {
            Integer maxSheetInt = Integer.valueOf(this.maxSheet);
            Integer dCoutInt = Integer.valueOf(this.dCount);

            // For example, maxSheet "20" and dCount "5" give "残 15". Unlike getRestCoupon, the
            // difference is used without a floor.
            result = "残 " + (maxSheetInt - dCoutInt);
        } catch (Exception ignored) {
        }

        return result;
    }

    ///////
    /// Parcelable implementations
    //////

    protected Shop(Parcel in) {
        // Reads must mirror writeToParcel one for one, in both order and type. Inserting, removing
        // or reordering a field on only one side shifts every later value.
        shopId = in.readString();
        companyName = in.readString();
        shopType = in.readString();
        openTime = in.readString();
        holiday = in.readString();
        averageBudget1 = in.readString();
        averageBudget2 = in.readString();
        shopAppeal = in.readString();
        copy = in.readString();
        address = in.readString();
        tel = in.readString();
        businessName = in.readString();
        iconId = in.readString();
        shopGpsLat = in.readString();
        shopGpsLon = in.readString();
        shopImage = in.readString();
        shopImageS = in.readString();
        // The list read is paired with writeList. ShopImage's class loader is passed so the
        // elements can be rebuilt as their own type.
        shopImageList = in.readArrayList(ShopImage.class.getClassLoader());
        averageBudgetDisplay = in.readString();
        businessId = in.readString();
        distanceResponse = in.readString();
        mobileAccess = in.readString();
        emergencyNotification = in.readString();
        shopSearchTags = in.readArrayList(ShopSearchTag.class.getClassLoader());
        rating = in.readString();
        couponId = in.readString();
        couponFrom = in.readString();
        couponTo = in.readString();
        maxSheet = in.readString();
        dCount = in.readString();
        discountDiv = in.readString();
        discountMoney = in.readString();
        discountRate = in.readString();
        discountWord = in.readString();
        noticeText = in.readString();
        couponContents = in.readString();
        tpCouponId = in.readString();
        tpBarcodeImage = in.readString();
        couponPreCondition = in.readString();
        couponUseCondition = in.readString();
        couponLimitFrom = in.readString();
        couponLimitTo = in.readString();
        couponSbtCd = in.readString();
        hpShopUrl = in.readString();
        primaryShopUrl = in.readString();
        menuApiUrl = in.readString();
        endLimitMinute = in.readString();
        mobileSiteUrl = in.readString();
        // readParcelable returns null where writeParcelable wrote a null, so empty slots come back
        // empty.
        shopAccountOptionalInfoId1 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        shopAccountInfoText1 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        shopAccountOptionalInfoId2 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        shopAccountInfoText2 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        shopAccountOptionalInfoId3 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        shopAccountInfoText3 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        shopAccountOptionalInfoId4 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        shopAccountInfoText4 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        shopAccountOptionalInfoId5 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        shopAccountInfoText5 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        agencyOptionalInfoId1 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        agencyInfoText1 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        agencyOptionalInfoId2 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        agencyInfoText2 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        agencyOptionalInfoId3 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        agencyInfoText3 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        agencyOptionalInfoId4 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        agencyInfoText4 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        agencyOptionalInfoId5 = in.readParcelable(ShopOptionalInfoId.class.getClassLoader());
        agencyInfoText5 = in.readParcelable(ShopOptionalInfoText.class.getClassLoader());
        category = in.readString();
        tscCd = in.readString();
        shopAccountId = in.readString();
        shopExternalLink = in.readArrayList(ExternalLink.class.getClassLoader());
        distance = in.readString();
        storeId = in.readString();
        cipherCode = in.readString();
        lastUpd = in.readString();
        discount = in.readString();
        // Each boolean comes back from one byte, where any non-zero value means true.
        isAlreadyDownloaded = in.readByte() != 0;
        isAlreadyAddedToFavorite = in.readByte() != 0;
        isCouponStarted = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor reads back field by field.
        dest.writeString(shopId);
        dest.writeString(companyName);
        dest.writeString(shopType);
        dest.writeString(openTime);
        dest.writeString(holiday);
        dest.writeString(averageBudget1);
        dest.writeString(averageBudget2);
        dest.writeString(shopAppeal);
        dest.writeString(copy);
        dest.writeString(address);
        dest.writeString(tel);
        dest.writeString(businessName);
        dest.writeString(iconId);
        dest.writeString(shopGpsLat);
        dest.writeString(shopGpsLon);
        dest.writeString(shopImage);
        dest.writeString(shopImageS);
        // writeList writes each element with Parcel's generic value encoding, which readArrayList
        // decodes on the other side.
        dest.writeList(shopImageList);
        dest.writeString(averageBudgetDisplay);
        dest.writeString(businessId);
        dest.writeString(distanceResponse);
        dest.writeString(mobileAccess);
        dest.writeString(emergencyNotification);
        dest.writeList(shopSearchTags);
        dest.writeString(rating);
        dest.writeString(couponId);
        dest.writeString(couponFrom);
        dest.writeString(couponTo);
        dest.writeString(maxSheet);
        dest.writeString(dCount);
        dest.writeString(discountDiv);
        dest.writeString(discountMoney);
        dest.writeString(discountRate);
        dest.writeString(discountWord);
        dest.writeString(noticeText);
        dest.writeString(couponContents);
        dest.writeString(tpCouponId);
        dest.writeString(tpBarcodeImage);
        dest.writeString(couponPreCondition);
        dest.writeString(couponUseCondition);
        dest.writeString(couponLimitFrom);
        dest.writeString(couponLimitTo);
        dest.writeString(couponSbtCd);
        dest.writeString(hpShopUrl);
        dest.writeString(primaryShopUrl);
        dest.writeString(menuApiUrl);
        dest.writeString(endLimitMinute);
        dest.writeString(mobileSiteUrl);
        dest.writeParcelable(shopAccountOptionalInfoId1, flags);
        dest.writeParcelable(shopAccountInfoText1, flags);
        dest.writeParcelable(shopAccountOptionalInfoId2, flags);
        dest.writeParcelable(shopAccountInfoText2, flags);
        dest.writeParcelable(shopAccountOptionalInfoId3, flags);
        dest.writeParcelable(shopAccountInfoText3, flags);
        dest.writeParcelable(shopAccountOptionalInfoId4, flags);
        dest.writeParcelable(shopAccountInfoText4, flags);
        dest.writeParcelable(shopAccountOptionalInfoId5, flags);
        dest.writeParcelable(shopAccountInfoText5, flags);
        dest.writeParcelable(agencyOptionalInfoId1, flags);
        dest.writeParcelable(agencyInfoText1, flags);
        dest.writeParcelable(agencyOptionalInfoId2, flags);
        dest.writeParcelable(agencyInfoText2, flags);
        dest.writeParcelable(agencyOptionalInfoId3, flags);
        dest.writeParcelable(agencyInfoText3, flags);
        dest.writeParcelable(agencyOptionalInfoId4, flags);
        dest.writeParcelable(agencyInfoText4, flags);
        dest.writeParcelable(agencyOptionalInfoId5, flags);
        dest.writeParcelable(agencyInfoText5, flags);
        dest.writeString(category);
        dest.writeString(tscCd);
        dest.writeString(shopAccountId);
        dest.writeList(shopExternalLink);
        dest.writeString(distance);
        dest.writeString(storeId);
        dest.writeString(cipherCode);
        dest.writeString(lastUpd);
        dest.writeString(discount);
        // Booleans are written as one byte each, 1 for true and 0 for false, matching the non-zero
        // test used when reading.
        dest.writeByte((byte) (isAlreadyDownloaded ? 1 : 0));
        dest.writeByte((byte) (isAlreadyAddedToFavorite ? 1 : 0));
        dest.writeByte((byte) (isCouponStarted ? 1 : 0));
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild Shop objects. createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            // Arrays of the requested size are used when unparceling typed arrays. Their elements
            // start as null.
            return new Shop[size];
        }
    };
}
