/*
 * Represents one common coupon read by Simple XML, where common_coupon_id and coupon_type are
 * required and unknown elements are ignored. Alongside the XML fields it carries local fields the
 * XML never fills: status, two image byte arrays and searchWord. The TAG_KEY and DB_COLUMN strings
 * name the XML elements and the extra storage columns. Instances move through a Parcel in a fixed
 * field order or through Java serialization. The helper methods derive state: activation from
 * couponType and isActive, download state from status, sell-out from maxSheet and downloadCount,
 * and expiry from closeDate or expireLimit.
 */
package com.lv.imanara.core.maapi.result.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lv.imanara.core.base.util.MADateTimeUtil;

import java.io.Serializable;
import java.util.Arrays;

import org.joda.time.DateTime;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "common_coupon", strict = false)
public class CommonCoupon implements Serializable,Parcelable {

    public static final String TAG_KEY_S_SHOP = "common_coupon";

    public static final String TAG_KEY_COMMON_COUPON_ID = "common_coupon_id";
    public static final String TAG_KEY_COMMON_COUPON_TITLE = "common_coupon_title";
    public static final String TAG_KEY_COMMON_COUPON_IMAGE = "common_coupon_image";
    public static final String TAG_KEY_COMMON_COUPON_TEXT = "common_coupon_text";
    public static final String TAG_KEY_NOTICE_TEXT = "notice_text";
    public static final String TAG_KEY_RELEASE_DATE = "release_date";
    public static final String TAG_KEY_CLOSE_DATE = "close_date";
    public static final String TAG_KEY_BARCODE = "barcode";
    public static final String TAG_KEY_BARCODE_IMAGE = "barcode_image";
    public static final String TAG_KEY_COMMON_COUPON_NUMBER = "common_coupon_number";
    public static final String TAG_KEY_URL = "url";
    public static final String TAG_KEY_COMMON_COUPON_OUTLINE = "common_coupon_outline";
    public static final String TAG_KEY_MAX_SHEET = "max_sheet";
    public static final String TAG_KEY_EXCHANGE_TYPE = "exchange_type";
    public static final String TAG_KEY_EXPIRE_LIMIT = "expire_limit";
    public static final String TAG_KEY_DOWNLOAD_COUNT = "download_count";
    public static final String TAG_KEY_EXCHANGE_COUNT = "exchange_count";
    public static final String TAG_KEY_COUPON_TYPE = "coupon_type";
    public static final String TAG_KEY_INACTIVE_IMAGE = "inactive_image";
    public static final String TAG_KEY_INACTIVE_TEXT = "inactive_text";
    public static final String TAG_KEY_INACTIVE_TITLE = "inactive_title";
    public static final String TAG_KEY_IS_ACTIVE = "is_active";
    public static final String TAG_KEY_EXCHANGE_ID = "exchange_id";
    public static final String TAG_KEY_COMMON_COUPON_DOWNLOAD_ID = "common_coupon_download_id";
    public static final String TAG_KEY_STATUS = "status";
    public static final String TAG_KEY_CATEGORY_ID = "category_id";
    public static final String TAG_KEY_CATEGORY_NAME = "category_name";
    public static final String TAG_KEY_CATEGORY_ORDER = "category_order";
    public static final String TAG_KEY_SEARCH_WORD = "searchword";

    //DB格納に独自利用
    public static final String DB_COLUMN_COMMON_COUPON_IMAGE_BINARY = "common_coupon_image_binary";
    /**
     * Column names for the stored image bytes; they do not appear in the XML.
     */
    public static final String DB_COLUMN_BARCODE_IMAGE_BINARY = "barcode_image_binary";

    /**
     * Values of couponType, kept as strings and compared with equals. Only types "3" and "4" need
     * the isActive flag to count as active.
     */
    public static final String COUPON_TYPE_NORMAL = "1";
    public static final String COUPON_TYPE_INDIVIDUAL = "2";
    public static final String COUPON_TYPE_ACTIVATE_BY_CHECK_IN = "3";
    public static final String COUPON_TYPE_INDIVIDUAL_AND_ACTIVATE_BY_CHECK_IN = "4";
    public static final String COUPON_TYPE_EXCHANGED_BY_PRIZE = "5";
    public static final String COUPON_TYPE_EXCHANGED_BY_POINT_PRIZE = "6";

    /**
     * Values of the local status field; isDownloaded counts STATUS_EXCHANGED as downloaded as
     * well.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADED = 1;
    public static final int STATUS_EXCHANGED = 2;

    /**
     * Values of exchangeType, which the XML supplies as an integer.
     */
    public static final int EXCHANGE_TYPE_NONE = 0;
    public static final int EXCHANGE_TYPE_EXCHANGE_NOT_USE_CODE = 1;
    public static final int EXCHANGE_TYPE_EXCHANGE_USE_CODE = 2;

    @Element(name = "shop_account_id", required = false)
    public String shopAccountId;

    /**
     * Required: Simple XML fails to read a coupon whose common_coupon_id is absent.
     */
    @Element(name = "common_coupon_id")
    public String commonCouponId;

    @Element(name = "common_coupon_title", required = false)
    public String commonCouponTitle;

    @Element(name = "common_coupon_image", required = false)
    public String commonCouponImageUrl;

    @Element(name = "common_coupon_text", required = false)
    public String commonCouponText;

    @Element(name = "notice_text", required = false)
    public String noticeText;

    @Element(name = "release_date", required = false)
    public String releaseDate;

    @Element(name = "close_date", required = false)
    public String closeDate;

    @Element(name = "barcode", required = false)
    public String barcode;

    @Element(name = "barcode_image", required = false)
    public String barcodeImageUrl;

    @Element(name = "common_coupon_number", required = false)
    public String commonCouponNumber;

    @Element(name = "url", required = false)
    public String url;

    @Element(name = "common_coupon_outline", required = false)
    public String commonCouponOutline;

    /**
     * 0 means there is no sheet limit; isSold relies on this.
     */
    @Element(name = "max_sheet", required = false)
    public int maxSheet;

    @Element(name = "exchange_type", required = false)
    public int exchangeType;

    /**
     * Replaces closeDate as the expiry source in isExpired once status is no longer STATUS_NONE.
     */
    @Element(name = "expire_limit", required = false)
    public String expireLimit;

    @Element(name = "download_count", required = false)
    public int downloadCount;

    @Element(name = "exchange_count", required = false)
    public int exchangeCount;

    /**
     * Required element; it drives isActiveAsBoolean.
     */
    @Element(name = "coupon_type")
    public String couponType;

    @Element(name = "inactive_image", required = false)
    public String inactiveImage;

    @Element(name = "inactive_text", required = false)
    public String inactiveText;

    @Element(name = "inactive_title", required = false)
    public String inactiveTitle;

    /**
     * Kept as a string; only the exact value "true" marks a check-in coupon active.
     */
    @Element(name = "is_active", required = false)
    public String isActive;

    @Element(name = "exchange_id", required = false)
    public String exchangeId;

    @Element(name = "common_coupon_download_id", required = false)
    public String downloadId;

    @Element(name = "common_coupon_exchange_id", required = false)
    public String commonCouponExchangeId;

    @Element(name = "use_point", required = false)
    public int usePoint;

    /**
     * ローカルDB格納用
     */
    public int status;

    /**
     * DB格納用独自フィールド画像バイナリ
     */
    public byte[] commonCouponImageByteArray;
    /**
     * Filled locally, not from XML, and may be null; a null array is written to the Parcel and
     * read back as null.
     */
    public byte[] barcodeImageByteArray;

    @Element(name = "category_id", required = false)
    public String categoryId;

    @Element(name = "category_name", required = false)
    public String categoryName;

    /**
     * A primitive, so a missing category_order leaves 0.
     */
    @Element(name = "category_order", required = false)
    public int categoryOrder;

    //サジェスト情報
    public String searchWord;

    public CommonCoupon(){}

    /**
     * Reads values in exactly the order writeToParcel writes them; the two byte arrays come back
     * through createByteArray, which restores a null array as null. Any change to field order must
     * be made in both methods.
     */
    protected CommonCoupon(Parcel in) {
        shopAccountId = in.readString();
        commonCouponId = in.readString();
        commonCouponTitle = in.readString();
        commonCouponImageUrl = in.readString();
        commonCouponText = in.readString();
        noticeText = in.readString();
        releaseDate = in.readString();
        closeDate = in.readString();
        barcode = in.readString();
        barcodeImageUrl = in.readString();
        commonCouponNumber = in.readString();
        url = in.readString();
        commonCouponOutline = in.readString();
        maxSheet = in.readInt();
        exchangeType = in.readInt();
        expireLimit = in.readString();
        downloadCount = in.readInt();
        exchangeCount = in.readInt();
        couponType = in.readString();
        inactiveImage = in.readString();
        inactiveText = in.readString();
        inactiveTitle = in.readString();
        isActive = in.readString();
        exchangeId = in.readString();
        downloadId = in.readString();
        commonCouponExchangeId = in.readString();
        usePoint = in.readInt();
        status = in.readInt();
        commonCouponImageByteArray = in.createByteArray();
        barcodeImageByteArray = in.createByteArray();
        categoryId = in.readString();
        categoryName = in.readString();
        categoryOrder = in.readInt();
        searchWord = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopAccountId);
        dest.writeString(commonCouponId);
        dest.writeString(commonCouponTitle);
        dest.writeString(commonCouponImageUrl);
        dest.writeString(commonCouponText);
        dest.writeString(noticeText);
        dest.writeString(releaseDate);
        dest.writeString(closeDate);
        dest.writeString(barcode);
        dest.writeString(barcodeImageUrl);
        dest.writeString(commonCouponNumber);
        dest.writeString(url);
        dest.writeString(commonCouponOutline);
        dest.writeInt(maxSheet);
        dest.writeInt(exchangeType);
        dest.writeString(expireLimit);
        dest.writeInt(downloadCount);
        dest.writeInt(exchangeCount);
        dest.writeString(couponType);
        dest.writeString(inactiveImage);
        dest.writeString(inactiveText);
        dest.writeString(inactiveTitle);
        dest.writeString(isActive);
        dest.writeString(exchangeId);
        dest.writeString(downloadId);
        dest.writeString(commonCouponExchangeId);
        dest.writeInt(usePoint);
        dest.writeInt(status);
        dest.writeByteArray(commonCouponImageByteArray);
        dest.writeByteArray(barcodeImageByteArray);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(categoryOrder);
        dest.writeString(searchWord);
    }

    public static final Creator<CommonCoupon> CREATOR = new Creator<CommonCoupon>() {
        @Override
        public CommonCoupon createFromParcel(Parcel in) {
            return new CommonCoupon(in);
        }

        @Override
        public CommonCoupon[] newArray(int size) {
            return new CommonCoupon[size];
        }
    };

    /**
     * クーポンが有効かどうか
     * @return 有効な場合はtrue
     */
    public boolean isActiveAsBoolean() {
        // Coupons of any type other than "3" or "4", including a null type, are always active. For
        // example, type "1" is active whatever isActive holds, while type "3" is active only when
        // isActive is "true".
        return !(COUPON_TYPE_ACTIVATE_BY_CHECK_IN.equals(couponType)
                || COUPON_TYPE_INDIVIDUAL_AND_ACTIVATE_BY_CHECK_IN.equals(couponType)) || "true".equals(isActive);
    }

    /**
     * ダウンロード済みかどうか
     * @return ダウンロード済みの場合はtrue
     */
    public boolean isDownloaded() {
        // True for status 1 or 2, so an exchanged coupon also counts as downloaded; 0 or any other
        // value gives false.
        return (STATUS_DOWNLOADED == status || STATUS_EXCHANGED == status);
    }

    /**
     * 交換済みかどうか
     * @return 交換済の場合はtrue
     */
    public boolean isExchanged() {
        // True only for status 2.
        return (STATUS_EXCHANGED == status);
    }

    /**
     * マキシムシートの上限があり、ダウンロード数が max_sheet と同じ場合売り切れ
     * マキシムシートないクーポンは、必ず false
     *
     * @return 売り切れの場合はtrue
     */
    public boolean isSold(){
        // With maxSheet 100 and downloadCount 100 this returns true; with maxSheet 0 it is false
        // for every downloadCount.
        return (maxSheet != 0 && maxSheet == downloadCount);
    }

    /**
     * クーポンの有効期限が過ぎているか
     * @return 過ぎている場合true, そうでない場合はfalse
     */
    public boolean isExpired(){

        // A null or empty closeDate means the coupon never expires, even when status is set and
        // expireLimit holds a date.
        if( TextUtils.isEmpty(closeDate) ){
            return false;
        }

        DateTime expireDateTime;
        // A coupon not yet downloaded expires at its closeDate, and a downloaded or exchanged one
        // at its own expireLimit. The parsed time is then checked against the present, so a time
        // that is not in the future counts as expired.
        if( status == STATUS_NONE ) {
            expireDateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(closeDate);
        }else{
            expireDateTime = MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(expireLimit);
        }

        // 有効期限が未来時間かどうかのブール値を期限切れのブール値として使用するために逆にしている
        return !MADateTimeUtil.isFutureDateTime(expireDateTime);
    }

    @Override
    public String toString() {
        // The byte arrays are printed element by element through Arrays.toString, so stored images
        // can make this string very long.
        return "CommonCoupon{" +
                "shopAccountId='" + shopAccountId + '\'' +
                ", commonCouponId='" + commonCouponId + '\'' +
                ", commonCouponTitle='" + commonCouponTitle + '\'' +
                ", commonCouponImageUrl='" + commonCouponImageUrl + '\'' +
                ", commonCouponText='" + commonCouponText + '\'' +
                ", noticeText='" + noticeText + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", closeDate='" + closeDate + '\'' +
                ", barcode='" + barcode + '\'' +
                ", barcodeImageUrl='" + barcodeImageUrl + '\'' +
                ", commonCouponNumber='" + commonCouponNumber + '\'' +
                ", url='" + url + '\'' +
                ", commonCouponOutline='" + commonCouponOutline + '\'' +
                ", maxSheet=" + maxSheet +
                ", exchangeType=" + exchangeType +
                ", expireLimit='" + expireLimit + '\'' +
                ", downloadCount=" + downloadCount +
                ", exchangeCount=" + exchangeCount +
                ", couponType='" + couponType + '\'' +
                ", inactiveImage='" + inactiveImage + '\'' +
                ", inactiveText='" + inactiveText + '\'' +
                ", inactiveTitle='" + inactiveTitle + '\'' +
                ", isActive='" + isActive + '\'' +
                ", exchangeId='" + exchangeId + '\'' +
                ", downloadId='" + downloadId + '\'' +
                ", usePoint='" + usePoint + '\'' +
                ", status=" + status +
                ", commonCouponImageByteArray=" + Arrays.toString(commonCouponImageByteArray) +
                ", barcodeImageByteArray=" + Arrays.toString(barcodeImageByteArray) +
                ", categoryId=" + categoryId + "'" +
                ", categoryName=" + categoryName + "'" +
                ", categoryOrder=" + categoryOrder + "'" +
                ", searchword=" + searchWord + "'" +
                '}';
    }

}
