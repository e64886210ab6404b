/*
 * Holds the fixed property keys, request parameter names and event names that the analytics
 * helpers in this package pass to the analytics library, plus the coupon type labels. MosAmplitude
 * builds an AmplitudeEventData from an event name defined here and fills an EventProperty using
 * keys defined here. The values are sent exactly as written, so editing a string changes the name
 * the reports receive. Renaming a field only affects Java callers.
 */
package jp.co.telralor.mosburger.amplitude;

public class AmplitudeConst {
    // パラメータ
    public static final String TYPE = "Type";
    public static final String EXPIRATION_DATE = "Expiration Date";
    /**
     * MOS有効期限, MOSポイント, ランク, 残高, 残高有効期限, 購入残り金額 and 来店残り回数 are the properties of the View MosCard
     * event that sendCardView sends; ランク is also the user property key in sendUserRank.
     */
    public static final String MOS有効期限 = "MOS有効期限";
    public static final String MOSポイント = "MOSポイント";
    /**
     * サービス, お店の種類 and 都道府県, together with KEYWORD, are taken from the current shop search
     * condition in sendSearch.
     */
    public static final String サービス = "サービス";
    public static final String ランク = "ランク";
    public static final String お店の種類 = "お店の種類";
    /**
     * 居住地 and 性別 are the two properties of the event that sendMemberRegist sends.
     */
    public static final String 居住地 = "居住地";
    public static final String 性別 = "性別";
    public static final String 残高 = "残高";
    public static final String 残高有効期限 = "残高有効期限";
    public static final String 購入残り金額 = "購入残り金額";
    public static final String 来店残り回数 = "来店残り回数";
    public static final String 都道府県 = "都道府県";
    public static final String 並び順 = "並び順";
    /**
     * Property key for the burger chosen at card registration; the user property set alongside it
     * uses a different literal key.
     */
    public static final String お気に入りバーガー = "お気に入りバーガー";
    /**
     * Carries a link, which is the coupon url, a floating banner URL or the outside URL of a store
     * page depending on the sender.
     */
    public static final String URL = "URL";
    /**
     * Banner_ID and BANNER_ID hold the same string, as do Banner_NAME and BANNER_NAME, so either
     * spelling produces the same property key.
     */
    public static final String Banner_ID = "Banner_ID";
    public static final String Banner_NAME = "Banner_Name";
    public static final String PUSH_ID = "Push_ID";
    public static final String Banner_URL = "Banner_URL";
    public static final String NEXT_PAGE_URL = "Next Page URL";
    /**
     * Store_ID and Store_Name take a Shop's shopId and companyName in the store detail and
     * favorite store events.
     */
    public static final String STORE_ID = "Store_ID";
    public static final String STORE_NAME = "Store_Name";
    public static final String SHOP_ACCOUNT_ID = "Shop_Account_ID";
    public static final String KEYWORD = "Keyword";
    public static final String SOURCE = "Source";
    /**
     * Read by sendCommonResourceAmplitudeEvent: AMP_EVENT supplies the event name itself, and the
     * three numbered parameters become the banner ID, name and URL of a View Banner Detail event.
     */
    public static final String REQUEST_PARAM_NAME_AMP_EVENT = "AMP_EVENT";
    public static final String REQUEST_PARAM_NAME_AMP_PARAM_1 = "AMP_PARAM_1";
    public static final String REQUEST_PARAM_NAME_AMP_PARAM_2 = "AMP_PARAM_2";
    public static final String REQUEST_PARAM_NAME_AMP_PARAM_3 = "AMP_PARAM_3";
    public static final String BANNER_ID = "Banner_ID";
    public static final String BANNER_NAME = "Banner_Name";
    /**
     * Coupon_ID, Coupon_Name, Type and Expiration Date are the four keys that getCommonCoupon
     * fills.
     */
    public static final String COUPON_ID = "Coupon_ID";
    public static final String COUPON_NAME = "Coupon_Name";
    public static final String CONTENT_ID = "Content ID";
    public static final String CUSTOM_URL_SCHEME = "Custom URL Scheme";
    public static final String BOOT_FROM_NOTIFICATION = "Boot From Notification";

    // イベント
    public static final String VIEW_MOSCARD = "View MosCard";
    /**
     * Each event name below is the event argument of an AmplitudeEventData and reaches the library
     * unchanged, letter case included.
     */
    public static final String START_MOSCARD = "Start MosCard";
    public static final String VIEW_MENU = "View Menu";
    public static final String SEND_E_MAIL = "Send E-mail";
    public static final String COMPLETE_LOGIN = "Complete Login";
    public static final String FORGOT_PASSWORD = "Forgot Password";
    /**
     * sendCompleteLogin uses this as a property key, not as an event name.
     */
    public static final String AUTOLOGIN = "Autologin";
    public static final String SHOW_TOP_PAGE = "show top page";
    public static final String VIEW_D_POINT_CARD  = "View d-point card";
    public static final String VIEW_MOSCARD_DESCRIPTION = "View MosCard Description";
    public static final String REGSTRATE_CARD_WITH_CAMERA = "Registrate Card with Camera";
    public static final String REGSTRATE_CARD_WITH_MANUAL = "Registrate Card with Manual";
    public static final String START_MOSCARD_REGISTRATION = "Start MosCard Registration";
    public static final String COMPLETE_MOSCARD_REGISTRATION  = "Complete MosCard Registration";
    public static final String COMPLETE_NEW_MOSCARD = "Complete New MosCard";
    public static final String START_SIGN_UP = "Start Sign Up";
    public static final String COMPLETE_SIGN_UP = "Complete Sign Up";
    public static final String START_NEW_MOSCARD = "Start New MosCard";
    public static final String START_MOSCARD_ONLY_REGISTRATION = "Start Moscard only Registration";
    public static final String COMPLETE_MOSCARD_ONLY_REGISTRATION = "Complete MosCard only Registration";
    public static final String DELETE_MOSCARD = "Delete Moscard";
    public static final String START_EDIT_PROFILE = "Start Edit Profile";
    public static final String COMPLETE_EDIT_PROFILE = "Complete Edit Profile";
    public static final String VIEW_USAGE_HISTORY = "View Usage History";
    public static final String START_POINT_TRANSITION = "Start Point Transition";
    public static final String COMPLETE_POINT_TRANSITION = "Complete Point Transition";
    public static final String START_CHARGE = "Start Charge";
    public static final String COMPLETE_CHARGE = "Complete Charge";
    public static final String VIEW_TOP_PAGE = "View Top Page";
    public static final String START_VIEWING_TUTORIAL  = "Start Viewing Tutorial";
    public static final String SKIP_TUTORIAL = "Skip Tutorial";
    public static final String COMPLETE_VIEWING_TUTORIAL = "Complete Viewing Tutorial";
    public static final String SWITCH_MOSCARD = "Switch MosCard";
    public static final String SWITCH_MAIN_CARD = "Switch Main Card";
    public static final String START_CHANGE_MOSCARDNAME = "Start Change MosCardName";
    public static final String COMPLETE_CHANGE_MOSCARDNAME = "Complete Change MosCardName";
    public static final String VIEW_COUPON_LIST = "View Coupon List";
    public static final String VIEW_COUPON_DETAIL = "View Coupon Detail";
    /**
     * Use Coupon, tap coupon use and View Coupon Detail to Web all carry the four getCommonCoupon
     * properties, while View Coupon Detail carries only URL.
     */
    public static final String USE_COUPON = "Use Coupon";
    public static final String VIEW_COUPON_DETAIL_TO_WEB = "View Coupon Detail to Web";
    public static final String START_NET_ORDER = "Start Net Order";
    public static final String START_SAARCH_STORE = "Start Saarch Store";
    public static final String COMPLETE_SEARCH_STORE = "Complete Search Store";
    public static final String VIEW_STORE_DETAIL = "View Store Detail";
    public static final String KEEP_FAVORITE_STORE = "Keep Favorite Store";
    public static final String CANCEL_FAVORITE_STORE = "Cancel Favorite Store";
    public static final String VIEW_PUSH_BOX = "View Push Box";
    public static final String VIEW_PUSH_DETAIL = "View Push Detail";
    /**
     * This name and View Banner Detail are compared with equals against the AMP_EVENT request
     * value; any other value is still sent, just without properties.
     */
    public static final String VIEW_STORE_DETAIL_TO_WEB = "View Store Detail to Web";
    public static final String VIEW_BANNER_DETAIL = "View Banner Detail";
    public static final String View_Banner = "View Banner";
    public static final String VIEW_FLOATING = "View Floating";
    public static final String VIEW_FLOATING_DETAIL = "View Floating Detail";
    public static final String RECEIVE_PUSH_NOTIFICATION = "Receive Push Notification";
    public static final String BOOT_APP_FROM_PUSH_NOTIFICATION = "Boot App from Push Notification";
    public static final String BACKGROUND_APP = "Background App";
    public static final String CLOSE_APP = "Close App";
    public static final String TAP_COUPON_USE = "tap coupon use";
    public static final String MOVE_APP_FOREGROUND = "move app foreground";

    public static final String CONTENT = "Content";

    /**
     * getCommonCoupon passes GENERAL or SPECIFIC itself to addEventProperty, which applies
     * String.valueOf; with no toString override here, that yields the constant name, such as
     * "GENERAL", not the getValue string "general".
     */
    public enum CouponType {
        GENERAL("general"),
        SPECIFIC("specific"),
        SHOP("shop");
        private String value;
        CouponType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
