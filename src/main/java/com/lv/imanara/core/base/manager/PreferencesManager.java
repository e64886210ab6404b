/*
 * Keeps the app's saved settings and flags under fixed key strings, and almost every method is a
 * static getter or setter that passes one key to SharedPreferencesUtil. Values persist across
 * launches, and every caller shares them through these statics. init must run once with a Context
 * before TAG or context is read. Most getters name their own fallback for an unset key; the rest
 * use the one-argument helper forms and get that helper's default. Three reads negate the stored
 * flag, and a few methods take the key from the caller, so those keys share one namespace with the
 * constants here.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MapUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.dortalor.R;

/**
 * Every member is static, and only context and TAG hold state in memory. Each saved value is
 * identified solely by its key string, so changing a constant's string orphans data already stored
 * under the old one.
 */
public class PreferencesManager {

    //イマなら財布SDKかモジュールで使用するリソースなどを取得するために、イマなら財布アプリ側から設定するテクニック
    public static Context context;
    /**
     * The saved key strings sometimes differ from the constant names (LAST_UPDATE is stored as
     * "LAST_UPD"), so trace persisted data by the string, not the Java name.
     */
    private static final String CreateDbFlag = "CreateDbFlag";
    private static final String FIRST_INFO_FLAG = "FIRST_INFO_FLAG";
    private static final String DL_COUPON_FLAG = "DL_COUPON_FLAG";
    private static final String NEWIY_BENEFITS_FLAG = "NEWIY_BENEFITS_FLAG";
    private static final String LAST_APP_BENEFITS_UPDATE = "LAST_APP_BENEFITS_UPDATE";
    private static final String LAST_UPDATE = "LAST_UPD";
    private static final String CM_IMAGE = "CM_IMAGE";

    // プッシュ受信履歴
    private static final String PREF_NEWLY_PUSH_HISTORY_FLAG = "NEWLY_PUSH_HISTORY_FLAG";
    private static final String PREF_LAST_PUSH_HISTORY_UPDATE = "LAST_PUSH_HISTORY_UPDATE";

    //お気に入り件数
    private static final String FAVORITE_COUNT = "FAVORITE_COUNT";

    //広告に関するもの
    private static final String CM_LINK = "CM_LINK";
    private static final String COMMERCIAL = "COMMERCIAL";
    private static final String CM_ID = "CM_ID";
    private static final String CM_TIME = "CM_TIME";
    private static final String CM_RESUME = "CM_RESUME";
    private static final String CM_TEXT = "CM_TEXT";
    private static final String PREF_NEWS_BADGE_NUM = "PREF_NEWS_BADGE_NUM" ;// newsバッジの表示件数

    //ZIPファイルバージョン
    private static final String ZIP_FILE_VERSION = "ZIP_FILE_VERSION";
    //最初の起動かどうか
    private static final String FIRST_BOOT = "FIRST_BOOT";
    //端末ID
    private static final String INSTALL_ID = "INSTALL_ID";
    //GCMを登録するかどうか
    private static final String GCM_CHECK_KEY = "gcm_pref_enable";
    // 前回起動時のバージョン情報保存
    private static final String SAVE_APP_VERSION = "save_app_version";

    // 位置情報・位置情報座標の保持
    private static final String PREF_KEY_NAME_LON = "LON";
    /**
     * LAT and LON are saved as strings, RANGE as an int and ZOOM_LEVEL as a float; reading a key
     * with a different type than it was written with depends on SharedPreferencesUtil.
     */
    private static final String PREF_KEY_NAME_LAT = "LAT";
    private static final String PREF_KEY_NAME_RANGE = "PREF_KEY_NAME_RANGE";
    private static final String PREF_KEY_NAME_ZOOM_LEVEL = "ZOOM_LEVEL";

    /**
     * The getters for KEY_AGREE_TO_TERMS, KEY_REGISTER_MEMBER_ALREADY_DISPLAYED and
     * KEY_VALID_INSTALL_ID negate the stored boolean, so each of their setters writes the opposite
     * of what its getter reports.
     */
    private static final String KEY_IMANARA_ID = "IMANARA_ID";
    private static final String KEY_INTRODUCTION_ALREADY_DISPLAYED = "isIntroductionAlreadyDisplayed";
    private static final String KEY_AGREE_TO_TERMS = "isAgreeToTerms";
    private static final String KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG = "isShowInductionAddFavoritesDialog";
    private static final String KEY_REGISTER_MEMBER_ALREADY_DISPLAYED = "isRegisterMemberAlreadyDisplayed";
    private static final String KEY_REGISTER_ATTRIBUTE = "register_attribute";
    private static final String KEY_VALID_INSTALL_ID = "valid_install_id";
    private static final String KEY_VERSION_UP_FIRST = "version_up_first";
    private static final String KEY_COMMON_COUPON_BATCH = "key_common_coupon_batch";

    // クーポン／店舗検索結果画面 表示状態保持用
    private static final String PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW";
    //　クーポン／店舗検索（btnCamera → 検索条件画面）表示状態保持用
    private static final String PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW = "PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW";

    /**
     * Public with no accessor in this class, so any use goes through the constant directly; the
     * same holds for the garbage calendar and shop search keys below.
     */
    public static final String KEY_OCR_TUTORIAL_HAS_SHOWN ="key_ocr_tutorial_has_shown";

    public static final String PREF_ALERT_ALTERNATIVE_FLAG = "PREF_ALERT_ALTERNATIVE_FLAG";

    // ごみカレンダー
    public static final String PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG = "PREF_GARBAGE_CALENDAR_EXEC_INITIAL_FETCH_FLAG";
    /**
     * Changing any of these public strings strands calendar settings already saved under the old
     * key.
     */
    public static final String PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS = "PREF_GARBAGE_CALENDAR_SELECTED_ALERT_EVENT_IDS";
    public static final String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE = "PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_ENABLE";
    public static final String PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME = "PREF_GARBAGE_CALENDAR_TODAY_NOTIFICATION_TIME";
    public static final String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE = "PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_ENABLE";
    public static final String PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME = "PREF_GARBAGE_CALENDAR_TOMORROW_NOTIFICATION_TIME";

    // 店舗検索条件
    public static final String PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_ID";
    /**
     * Search conditions are split across one key per field, with id and name kept separately, so
     * an update that writes only one of a pair leaves the other at its previous value.
     */
    public static final String PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME = "PREF_SHOP_SEARCH_CONDITION_BUSINESS_CATEGORY_NAME";
    public static final String PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LATITUDE_OF_PLACE";
    public static final String PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_CENTRAL_LONGTITUDE_OF_PLACE";
    public static final String PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH = "PREF_SHOP_SEARCH_CONDITION_COUPON_ONLY_SEARCH";
    public static final String PREF_SHOP_SEARCH_CONDITION_KEYWORD = "PREF_SHOP_SEARCH_CONDITION_KEYWORD";
    public static final String PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_ID";
    public static final String PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME = "PREF_SHOP_SEARCH_CONDITION_MUNICIPALITY_NAME";
    public static final String PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_NAME_OF_PLACE";
    public static final String PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_ID";
    public static final String PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME = "PREF_SHOP_SEARCH_CONDITION_PREFECTURE_NAME";
    public static final String PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE = "PREF_SHOP_SEARCH_CONDITION_RANGE_OF_PLACE";
    public static final String PREF_SHOP_SEARCH_CONDITION_SERVICE_ID = "PREF_SHOP_SEARCH_CONDITION_SERVICE_ID";
    public static final String PREF_SHOP_SEARCH_CONDITION_SERVICE_NAME = "PREF_SHOP_SEARCH_CONDITION_SERVICE_NAME";

    /**
     * Passing null throws a NullPointerException at the getString call, after context has already
     * been set to null. Calling init again replaces both statics.
     */
    public static void init(Context context) {
        PreferencesManager.context = context;
        // TAG comes from the app_identify_name string resource of the given context.
        TAG = PreferencesManager.context.getString(R.string.app_identify_name);
    }

    /**
     * Public and mutable; it stays null until init assigns it.
     */
    public static String TAG;

    /**
     * The one-argument getBoolean means an unset flag yields SharedPreferencesUtil's own default,
     * unlike getFirstInfoFlag, which names true.
     */
    public static boolean getCreateDbFlag() {
        return SharedPreferencesUtil.getBoolean(CreateDbFlag);
    }

    public static void setCreateDbFlag(boolean isCreated) {
        SharedPreferencesUtil.setBoolean(CreateDbFlag, isCreated);
    }

    /**
     * Defaults to true, so a fresh install reads this flag as set until setFirstInfoFlag(false) is
     * stored.
     */
    public static boolean getFirstInfoFlag() {
        return SharedPreferencesUtil.getBoolean(FIRST_INFO_FLAG, true);
    }

    public static void setFirstInfoFlag(boolean flag) {
        SharedPreferencesUtil.setBoolean(FIRST_INFO_FLAG, flag);
    }

    /**
     * The caller's early value comes back only when nothing has been saved under "LAST_UPD"; once
     * a date is stored, early is ignored.
     */
    public static String getLastUpdateDate(String early) {
        return SharedPreferencesUtil.getString(LAST_UPDATE, early);
    }

    public static void setLastUpdateDate(String date) {
        SharedPreferencesUtil.setString(LAST_UPDATE, date);
    }

    public static boolean getDLCouponFlag() {
        return SharedPreferencesUtil.getBoolean(DL_COUPON_FLAG);
    }

    public static void setDLCouponFlag(boolean flag) {
        SharedPreferencesUtil.setBoolean(DL_COUPON_FLAG, flag);
    }

    public static boolean getNewlyBenefitsFlag() {
        return SharedPreferencesUtil.getBoolean(NEWIY_BENEFITS_FLAG);
    }

    public static void setNewlyBenefitsFlag(boolean flag) {
        SharedPreferencesUtil.setBoolean(NEWIY_BENEFITS_FLAG, flag);
    }

    public static String getLastAppBenefitsUpdateDate(String early) {
        return SharedPreferencesUtil.getString(LAST_APP_BENEFITS_UPDATE, early);
    }

    public static void setLastAppBenefitsUpdateDate(String date) {
        SharedPreferencesUtil.setString(LAST_APP_BENEFITS_UPDATE, date);
    }

    /**
     * One-argument getInt, so the unset value is the helper's default. Counts are stored exactly
     * as given, with no range check, so negatives persist.
     */
    public static int getFavoriteCount() {
        return SharedPreferencesUtil.getInt(FAVORITE_COUNT);
    }

    public static void setFavoriteCount(int number) {
        SharedPreferencesUtil.setInt(FAVORITE_COUNT, number);
    }

    /**
     * Returns an empty string rather than null when unset, so callers can test isEmpty() directly;
     * getCM_TEXT and getCOMMERCIAL follow the same rule.
     */
    public static String getCM_LINK() {
        return SharedPreferencesUtil.getString(CM_LINK, "");
    }

    public static void setCM_LINK(String link) {
        SharedPreferencesUtil.setString(CM_LINK, link);
    }

    public static String getCOMMERCIAL() {
        // Every read logs the full stored value through LogUtil.d; setCOMMERCIAL logs every write
        // the same way.
        String cm = SharedPreferencesUtil.getString(COMMERCIAL, "");
        LogUtil.d("CM getCOMMERCIAL: " + cm);
        return cm;
    }

    public static void setCOMMERCIAL(String cm) {
        LogUtil.d("CM setCOMMERCIAL: " + cm);
        SharedPreferencesUtil.setString(COMMERCIAL, cm);
    }

    /**
     * Unlike getCM_LINK and getCM_TEXT, no default is passed, so an unset id follows the helper's
     * one-argument default; don't assume it is an empty string.
     */
    public static String getCM_ID() {
        return SharedPreferencesUtil.getString(CM_ID);
    }

    public static void setCM_ID(String link) {
        SharedPreferencesUtil.setString(CM_ID, link);
    }

    public static String getCM_TEXT() {
        return SharedPreferencesUtil.getString(CM_TEXT, "");
    }

    public static void setCM_TEXT(String link) {
        SharedPreferencesUtil.setString(CM_TEXT, link);
    }

    public static float getZoomLevel() {
        // The fallback is computed on every call, even when a level is stored, so
        // ModuleSettingManager.getInstance() is queried each time. With no shop/coupon search
        // setting and nothing saved, the result is 14.0f; with a setting present,
        // MapUtil.getDefaultZoomLevel() is cast to float.
        return SharedPreferencesUtil.getFloat(PREF_KEY_NAME_ZOOM_LEVEL,
                (float) (ModuleSettingManager.getInstance().getShopCouponSearchSetting() != null
                        ? MapUtil.getDefaultZoomLevel()
                        : 14.0));
    }

    public static void setZoomLevel(float level) {
        SharedPreferencesUtil.setFloat(PREF_KEY_NAME_ZOOM_LEVEL, level);
    }

    /**
     * 0 when unset; any int is stored without validation.
     */
    public static int getRange() {
        return SharedPreferencesUtil.getInt(PREF_KEY_NAME_RANGE, 0);
    }

    public static void setRange(int range) {
        SharedPreferencesUtil.setInt(PREF_KEY_NAME_RANGE, range);
    }

    public static long getCM_TIME() {
        // Returns 0 when unset, so 0 cannot be told apart from a stored time of 0; reads and
        // writes are both logged.
        long time = SharedPreferencesUtil.getLong(CM_TIME, 0);
        LogUtil.d("PreferencesManager getCM_TIME: " + time);
        return time;
    }

    public static void setCM_TIME(long time) {
        LogUtil.d("PreferencesManager setCM_TIME: " + time);
        SharedPreferencesUtil.setLong(CM_TIME, time);
    }

    /**
     * One-argument getBoolean; getCM_IMAGE below likewise leaves its unset value to the helper.
     */
    public static boolean getCM_RESUME() {
        return SharedPreferencesUtil.getBoolean(CM_RESUME);
    }

    public static void setCM_RESUME(boolean val) {
        SharedPreferencesUtil.setBoolean(CM_RESUME, val);
    }

    public static String getCM_IMAGE() {
        return SharedPreferencesUtil.getString(CM_IMAGE);
    }

    public static void setCM_IMAGE(String image) {
        SharedPreferencesUtil.setString(CM_IMAGE, image);
    }

    public static String getLat() {
        // Coordinates come back as strings with "0" as the unset value, so callers must parse them
        // and cannot tell an unset position from a stored "0"; getLon behaves the same.
        return SharedPreferencesUtil.getString(PREF_KEY_NAME_LAT, "0");
    }

    public static void setLat(String lat) {
        SharedPreferencesUtil.setString(PREF_KEY_NAME_LAT, lat);
    }

    public static String getLon() {
        return SharedPreferencesUtil.getString(PREF_KEY_NAME_LON, "0");
    }

    public static void setLon(String lon) {
        SharedPreferencesUtil.setString(PREF_KEY_NAME_LON, lon);
    }

    /**
     * zipファイルのバージョンを取得する。
     *
     * @return ZIPファイルのバージョン
     */
    public static String getZipFileVersion() {
        return SharedPreferencesUtil.getString(ZIP_FILE_VERSION);
    }

    /**
     * zipファイルのバージョンを保持する。
     */
    public static void setZipFileVersion(String version) {
        SharedPreferencesUtil.setString(ZIP_FILE_VERSION, version);
    }

    public static boolean isFirstBoot() {
        // Reads through getBooleanNonKeyTrue instead of getBoolean, so a missing FIRST_BOOT key is
        // handled by that helper rather than by the one-argument default used for most flags.
        return SharedPreferencesUtil.getBooleanNonKeyTrue(FIRST_BOOT);
    }

    public static void setFirstBoot(boolean isFirst) {
        SharedPreferencesUtil.setBoolean(FIRST_BOOT, isFirst);
    }

    /**
     * インストールユニークIDを取得する。
     */
    public static String getInstallId() {
        // Returns null, not an empty string, when no id has been saved, so callers need a null
        // check, unlike getImanaraId, which returns "".
        return SharedPreferencesUtil.getString(INSTALL_ID, null);
    }

    /**
     * インストールユニークIDを保持する。
     */
    public static void setInstallId(String id) {
        SharedPreferencesUtil.setString(INSTALL_ID, id);
    }



    /**
     * getGCMCheckKey
     * GCMを登録するかしないかのチェックボックス値をPreferenceから取得する。
     */
    public static boolean getGCMCheckKey(){
        // Returns true when unset, while getGCMCheckKeyDefaultFalse reads the same key with false;
        // the two agree only once setGCMCheckKey has stored a value.
        return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY,true);

    }

    /**
     * setGCMCheckKey
     * GCMを登録するかしないかのチェックボックス値をPreferenceに保存
     */
    public static void setGCMCheckKey(boolean isEnable){
        // Each change is logged at error level through LogUtil.e.
        LogUtil.e("GCMを登録する:" + isEnable);
        SharedPreferencesUtil.setBoolean(GCM_CHECK_KEY,isEnable);
    }

    // 未設定時はfalseとしてGCM登録チェック値を取得
    public static boolean getGCMCheckKeyDefaultFalse(){
        return SharedPreferencesUtil.getBoolean(GCM_CHECK_KEY,false);
    }

    //Preference 保存したバージョン名を取得
    public static String getSavedAppVersionName() {
        // One-argument getString, so the value before any version is saved is the helper's
        // default, not necessarily null or "".
        String name = SharedPreferencesUtil.getString(SAVE_APP_VERSION);
        return name;
    }

    //Preference バージョン名を保存
    public static void setSavedAppVersionName(String appVersionName) {
        SharedPreferencesUtil.setString(SAVE_APP_VERSION, appVersionName);
    }

    // 初回登録かどうかを判断するフラグ
    public static void setVersionUpInitFlag(String key) {
        // The caller picks the key and the value is always true; no method in this class writes
        // false for such a key. Any string is accepted, including one used by a constant here,
        // which would overwrite that setting.
        SharedPreferencesUtil.setBoolean(key, true);
    }

    public static Boolean getVersionUpInitFlag(String key) {
        // Returns a boxed Boolean from the one-argument getBoolean, so the unset value is the
        // helper's default.
        return SharedPreferencesUtil.getBoolean(key);
    }

    // imanaraID
    public static void setImanaraID(String value) {
        SharedPreferencesUtil.setString(KEY_IMANARA_ID, value);
    }

    public static String getImanaraId() {
        // Returns "" when no id has been stored.
        return SharedPreferencesUtil.getString(KEY_IMANARA_ID, "");
    }

    // 初回起動かどうかを判断するフラグ　(初回起動画面を表示させるか)
    public static boolean getIsIntroductionAlreadyDisplayed() {
        return SharedPreferencesUtil.getBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED);
    }

    public static void setIsIntroductionAlreadyDisplayed(boolean isIntroductionAlreadyDisplayed) {
        SharedPreferencesUtil.setBoolean(KEY_INTRODUCTION_ALREADY_DISPLAYED, isIntroductionAlreadyDisplayed);
    }

    // 利用規約　規約に同意済みかどうか
    public static void setAgreeToTerms(final boolean value) {
        SharedPreferencesUtil.setBoolean(KEY_AGREE_TO_TERMS, value);
    }

    /**
     * Negates the stored KEY_AGREE_TO_TERMS: after setAgreeToTerms(true) this returns false, and
     * after setAgreeToTerms(false) it returns true.
     */
    public static boolean isNotYetAgreedToTerms() {
        // フラグを逆に保持
        return !SharedPreferencesUtil.getBoolean(KEY_AGREE_TO_TERMS);
    }

    /* お気に入り登録誘導ダイアログのチェックボックス */
    public static boolean isShowInductionAddFavoritesDialog() {
        // Read through getBooleanNonKeyTrue, so a missing key is handled by that helper.
        return SharedPreferencesUtil.getBooleanNonKeyTrue(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG);
    }

    /**
     * Writes the same key that isShowInductionAddFavoritesDialog reads, despite the different
     * method name.
     */
    public static void setShowFavoriteDialog(final boolean show) {
        SharedPreferencesUtil.setBoolean(KEY_SHOW_INDUCTION_ADD_FAVORITES_DIALOG, show);
    }

    /* 会員属性登録フラグ */
    public static boolean getIsRegisterMemberNotYetDisplayed() {
        // フラグを逆に保持
        return !SharedPreferencesUtil.getBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED);
    }

    /**
     * Pairs inversely with getIsRegisterMemberNotYetDisplayed: storing true here makes that getter
     * return false.
     */
    public static void setIsRegisterMemberAlreadyDisplayed(boolean isRegisterMemberAlreadyDisplayed) {
        SharedPreferencesUtil.setBoolean(KEY_REGISTER_MEMBER_ALREADY_DISPLAYED, isRegisterMemberAlreadyDisplayed);
    }


    /**
     * The caller supplies the key, so attribute values share the preference namespace with every
     * constant in this class, and a matching key overwrites that setting.
     */
    public static void setMemberAttributeValue(final String key, final String value) {
        SharedPreferencesUtil.setString(key, value);
    }

    /**
     * Returns "" for an attribute that was never stored.
     */
    public static String getMemberAttributeValue(final String key) {
        return SharedPreferencesUtil.getString(key, "");
    }

    public static boolean isRegisterAttribute() {
        return SharedPreferencesUtil.getBoolean(KEY_REGISTER_ATTRIBUTE);
    }

    public static void setRegisterAttribute(boolean isRegisterAttribute) {
        SharedPreferencesUtil.setBoolean(KEY_REGISTER_ATTRIBUTE, isRegisterAttribute);
    }

    // 端末IDが無い場合フラグ
    public static boolean isValidInstallId() {
        // フラグを逆に保持
        return !SharedPreferencesUtil.getBoolean(KEY_VALID_INSTALL_ID);
    }

    /**
     * Pairs inversely with isValidInstallId: setValidInstallId(true) stores true and
     * isValidInstallId() then returns false; storing false makes it return true.
     */
    public static void setValidInstallId(boolean isInstallId) {
        SharedPreferencesUtil.setBoolean(KEY_VALID_INSTALL_ID, isInstallId);
    }

    public static boolean isVersionUpFirst() {
        return SharedPreferencesUtil.getBoolean(KEY_VERSION_UP_FIRST);
    }

    public static void setVersionUpFirst(boolean isVersionUpFirst) {
        SharedPreferencesUtil.setBoolean(KEY_VERSION_UP_FIRST, isVersionUpFirst);
    }

    /**
     * One-argument getBoolean, so the unset value is the helper's default.
     */
    public static boolean isCommonCouponBach(){
        return SharedPreferencesUtil.getBoolean(KEY_COMMON_COUPON_BATCH);
    }

    public static void setCommonCouponBach(boolean isCommonCouponBach) {
        SharedPreferencesUtil.setBoolean(KEY_COMMON_COUPON_BATCH, isCommonCouponBach);
    }

    // プッシュ受信履歴
    public static String getLastPushHistoryUpdateDate(String early) {
        // Returns the caller's early value until a push history update date has been saved.
        return SharedPreferencesUtil.getString(PREF_LAST_PUSH_HISTORY_UPDATE, early);
    }

    public static void setLastPushHistoryUpdateDate(String date) {
        SharedPreferencesUtil.setString(PREF_LAST_PUSH_HISTORY_UPDATE, date);
    }

    /**
     * 新着プッシュ履歴フラグを取得
     */
    public static boolean getNewlyPushHistoryFlag() {
        return SharedPreferencesUtil.getBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG);
    }

    /**
     * 新着プッシュ履歴フラグを保持
     */
    public static void setNewlyPushHistoryFlag(boolean isNewly) {
        SharedPreferencesUtil.setBoolean(PREF_NEWLY_PUSH_HISTORY_FLAG, isNewly);
    }

    /**
     * クーポン／店舗検索結果画面 表示状態保持
     */
    public static boolean getCurrentStateOfShopSearchResultView() {
        // Returns false when unset, so the view counts as not current until
        // setCurrentStateOfShopSearchResultView(true) is stored.
        return SharedPreferencesUtil.getBoolean(
                PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW, false);
    }

    public static void setCurrentStateOfShopSearchResultView(boolean isCurrentView) {
        SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_RESULT_VIEW,
                isCurrentView);
    }


    /**
     * クーポン／店舗検索（btnCamera → 検索条件画面）表示状態保持
     */
    public static boolean getCurrentStateOfShopSearchConditionView() {
        // Returns false when unset, matching the result view flag above.
        return SharedPreferencesUtil.getBoolean(
                PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW, false);
    }

    public static void setCurrentStateOfShopSearchConditionView(boolean isCurrentView) {
        SharedPreferencesUtil.setBoolean(PREF_CURRENT_STATE_OF_SHOP_SEARCH_CONDITION_VIEW,
                isCurrentView);
    }

    // 選択したカレンダーのID
	private static final String PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID = "PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID";


    public static String getSelectedCalendarId() {
        // Returns null when no calendar has been chosen, so callers must handle null before using
        // the id.
        return SharedPreferencesUtil.getString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, null);
    }

    public static void setSelectedCalendarId(String calendarId) {
        SharedPreferencesUtil.setString(PREF_GARBAGE_CALENDAR_SELECTED_CALENDAR_ID, calendarId);
    }

    /**
     * ランポスのバッジを表示するかどうかの件数
     */
    public static int getLastPosBadgeNum() {
        // Uses PREF_LASTPOS_BADGE_NUM, which is declared just below; a method body may refer to a
        // static field declared later. Returns 0 when unset.
        return SharedPreferencesUtil.getInt(PREF_LASTPOS_BADGE_NUM,0);
    }

    public static void setLastPosBadgeNum(int badgeNum) {
        SharedPreferencesUtil.setInt(PREF_LASTPOS_BADGE_NUM,badgeNum);
    }
    private static final String PREF_LASTPOS_BADGE_NUM = "PREF_LASTPOS_BADGE_NUM" ;

    /**
     * newsのバッジを表示するかどうかの件数
     */
    public static int getNewsBadgeNum() {
        // Returns 0 when no news badge count has been stored.
        return SharedPreferencesUtil.getInt(PREF_NEWS_BADGE_NUM,0);
    }

    public static void setNewsBadgeNum(int badgeNum) {
        SharedPreferencesUtil.setInt(PREF_NEWS_BADGE_NUM,badgeNum);
    }

    // 最後に送ったバナーのcmidを保持
    private static final String PREF_LATEST_CMVIEW_SENT_ID = "PREF_LATEST_CMVIEW_SENT_ID";
    private static final String PREF_LATEST_CMVIEW_SENT_MILLIS = "PREF_LATEST_CMVIEW_SENT_MILLIS";

    // 広告（CMView）の Last SentID を取得
    public static String getLatestCMViewSentCmid() {
        // One-argument getString, so an unset id follows the helper's default, while the matching
        // millis getter names 0 explicitly.
        return SharedPreferencesUtil.getString(PREF_LATEST_CMVIEW_SENT_ID);
    }

    // 広告（CMView）の Last Sent Millis を取得
    public static long getLatestCMViewSentMillis() {
        // デフォルトは0
        return SharedPreferencesUtil.getLong(PREF_LATEST_CMVIEW_SENT_MILLIS , 0);
    }

    // 広告（CMView）の Last SentID を保持
    public static void setLatestCMViewSentCmid(String id) {
        // Nothing here ties this id to the stored millis; keeping the two in step is left to
        // whoever calls both setters.
        SharedPreferencesUtil.setString(PREF_LATEST_CMVIEW_SENT_ID, id);
    }

    // 広告（CMView）の Last Sent Millis を保持
    public static void setLatestCMViewSentMillis(long millis) {
        // Stored as a long with no check, so any value, including 0 or a negative one, is kept as
        // given.
        SharedPreferencesUtil.setLong(PREF_LATEST_CMVIEW_SENT_MILLIS, millis);
    }

}
