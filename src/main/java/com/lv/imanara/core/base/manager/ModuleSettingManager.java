/*
 * Loads app configuration at startup from a locally stored ModuleSetting.xml and from Android
 * string resources, and exposes it through a singleton and static fields. init reads the XML text
 * once and parses it twice. initParse builds a SettingData holding the file version, base
 * settings, per-module setting maps filtered by the current environment names, named item lists
 * and a tab bar list sorted by order. initMemberAttributeParse fills a static map of member form
 * attribute flags. init then copies color codes out of the base settings into static fields, which
 * needs initParse to have stored settingData first, and fills endpoint and URL fields from
 * resources.
 */
package com.lv.imanara.core.base.manager;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import com.lv.imanara.core.base.device.LocalStorage;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.module.data.MemberAttributeProperty;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.core.module.data.SettingData;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.dortalor.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Single instance created eagerly; the lookups read the settingData this instance receives in
 * init, and init reassigns every static configuration field on each call.
 */
public class ModuleSettingManager implements IfModuleName, IfListName {

    /**
     * Replaced as a whole at the end of initParse and null until then, so getValue, getList,
     * getModuleSetting and getSettingFileVersion require init to have run, while
     * getTabBarItemDataList returns null instead.
     */
    private SettingData settingData = null;

    // 会員情報属性設定
    private final static Map<String, MemberAttributeProperty> map = new HashMap<String, MemberAttributeProperty>();

    // カラーコード
    public static String COLOR_MAIN_BACKGROUND;       // 0-1 メイン背景
    /**
     * Like COLOR_MAIN_BACKGROUND above, each color field here is copied in init from the
     * base_setting entry whose name attribute equals the field name, and is null when the file has
     * no such entry.
     */
    public static String COLOR_MAIN_TEXT;             // 0-2 メインテキスト
    public static String COLOR_MAIN_TEXT_SUB;         // 0-3 メインテキスト補助
    public static String COLOR_NORMAL_BACKGROUND;     // 1-1 通常背景
    public static String COLOR_NORMAL_TEXT;           // 1-2 通常テキスト
    public static String COLOR_NORMAL_DARK_BACKGROUND; // 2-1 通常背景（暗）
    public static String COLOR_ACCENT;                // 3-1 強調背景
    public static String COLOR_ACCENT_OPPOSITE;       // 3-2 強調背景の反対色
    public static String COLOR_NORMAL_TEXT_SUB;       // 1-3 通常テキスト
    public static String COLOR_NORMAL_BORDER;         // 4-1 受取ボタンのボーダー
    public static String COLOR_NORMAL_DARK_TEXT;      // 5-1 通常テキスト（暗）
    public static String COLOR_NORMAL_DARK_TEXT_SUB;  // 5-2 通常テキスト補助（暗）
    private static String COLOR_MAIN_DARK_BACKGROUND; // 6-1 メイン背景（暗）
    private static String COLOR_MAIN_DARK_TEXT;       // 6-2 メインテキスト（暗）
    public static String COLOR_NORMAL_FRAME;          // 7     通常枠
    public static String COLOR_FILTER_LIGHT;          // 7-1   フィルター（明）
    private static String COLOR_FILTER_DARK;          // 7-2   フィルター（暗）

    // カラーコード（Android用）
    public static String COLOR_TABBAR_BACKGROUND_ANDROID;
    /**
     * The three tab bar colors are read from base settings like the other colors, not from string
     * resources.
     */
    public static String COLOR_TABBAR_ACTIVE_ANDROID;
    public static String COLOR_TABBAR_NON_ACTIVE_ANDROID;

    // エンドポイント
    public static String MA_BAAS_API_URL;
    /**
     * These endpoint fields, with MA_BAAS_API_URL above, are filled from string resources in init;
     * MA_BAAS_API_DOMAIN is derived there from MA_BAAS_API_URL.
     */
    public static String MA_BAAS_REDIRECTOR_URL;
    public static String MA_BAAS_API_PREFIX;
    private static String MA_BAAS_API_VERSION;
    private static String GOOGLE_CLOUD_MESSAGING_SENDER_ID;
    public static String GOOGLE_ANALYTICS_TRACKING_ID;
    private static String IMANARA_WEBSITE_URL_FOR_SHOW_SHOP_DETAIL;
    public static String INQUIRY_MAIL_ADDRESS;
    public static String MA_BAAS_API_DOMAIN;

    // GoogleMap
    public static String GOOGLE_MAP_API_KEY;
    private static String GOOGLE_MAP_API_URL_FOR_GEOCODING;
    public static String GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL;
    public static String GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHARE_BY_MAIL;

    // GooglePlay
    public static String GOOGLE_PLAY_URL;
    /**
     * GOOGLE_PLAY_URL above is this prefix followed by the app's package name, while this field
     * keeps the bare prefix.
     */
    public static String GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP;

    // 店舗アカウント
    public static String SHOP_ACCOUNT_APP_ID;

    // 遷移用URL
    private static String URL_SCHEME;

    // リダイレクタURLパラメータ名
    public static String REDIRECT_PARAM_APP_INTRODUCTION;


    // タグ
    private static final String TAG_VERSION = "MODULE_SETTING_VERSION";
    /**
     * Tag names in initParse are compared with equalsIgnoreCase, so setting, SETTING and Setting
     * all end the parse.
     */
    private static final String TAG_START = "setting";
    private static final String TAG_WINDOW_ID = "window_id";
    private static final String TAG_BASE_SETTING_START_TAG = "base_setting";
    private static final String TAG_TITLE_NAME = "name";
    private static final String TAG_TABBAR_ITEM = "tab_bar_item";
    private static final String TAG_FUNC = "func";
    private static final String TAG_LISTDATA = "list";
    /**
     * From here down the names serve initMemberAttributeParse, which matches attribute_property
     * with case-sensitive equals and reads the others as attribute names on the tags inside it.
     */
    private static final String TAG_USE = "use";
    private static final String TAG_attribute_property = "attribute_property";
    private static final String TAG_key_name = "key_name";
    private static final String TAG_necessary = "necessary";
    private static final String TAG_update_enable = "update_enable";

    // リスト用タグ
    private static final String TAG_NAME_LIST_ITEM_NAME    = "name";
    /**
     * Attribute names read on each child of a list element; the order attribute is also read on
     * tab_bar_item tags, and name matches TAG_TITLE_NAME used on base_setting, func, list and tab
     * bar tags.
     */
    private static final String TAG_NAME_LIST_ITEM_COLOR   = "color";
    private static final String TAG_NAME_LIST_ITEM_ID      = "id";
    private static final String TAG_NAME_LIST_ITEM_ORDER   = "order";

    /**
     * Created at class load, so getInstance never returns null, though its settingData stays null
     * until init.
     */
    private static final ModuleSettingManager instance = new ModuleSettingManager();

    /**
     * Private so the eager instance above is the only one.
     */
    private ModuleSettingManager() {
    }

    public static ModuleSettingManager getInstance() {
        return instance;
    }

    /**
     * シングルトンで設定値を保持しているMapから文字列による設定値を取得します。
     *
     * @param name 設定名
     * @return 未設定の場合、null
     */
    private static String getValue(String name) {
        // Base setting values are the text of base_setting tags keyed by their name attribute; a
        // name absent from the file gives null, and a repeated name kept only the last value read.
        return (String) getInstance().settingData.getBaseSettingMap().get(name);
    }


    public static ArrayList<ModuleSettingListItem> getList(String listName) {
        // Returns the children of the list element with that name, sorted by ascending order
        // attribute, or null when no such list was parsed.
        return getInstance().settingData.getListDataMap().get(listName);
    }

    private static void addAttributeProperty(String key, MemberAttributeProperty frequencyProperty) {
        // The map is static, so entries from an earlier init remain, and a repeated key_name
        // replaces the previous property.
        map.put(key, frequencyProperty);
    }

    /**
     * 会員登録情報フォーム属性を取得します。
     * @param key 属性のキー名
     * @return 未設定の場合、null
     */
    public static MemberAttributeProperty getAttribute(String key) {
        // Keys are key_name attribute values collected by initMemberAttributeParse.
        return (MemberAttributeProperty) map.get(key);
    }

    /**
     * Looks up the tag-to-text map of the func element whose name attribute equals moduleId,
     * matched exactly with case, and returns null when either map is missing.
     */
    public ModuleSettingData getModuleSetting(String moduleId) {
        Map<String, Map<String, String>> settingMap = settingData.getSettingMap();

        if (settingMap == null) {
            return null;
        }

        // A func element without a name attribute was stored under the null key, so only a null
        // moduleId reaches it.
        Map<String, String> itemSettingMap = settingMap.get(moduleId);

        if (itemSettingMap == null) {
            return null;
        }

        // Each call constructs a new ModuleSettingData from the stored map.
        return new ModuleSettingData(itemSettingMap);
    }

    /**
     * XML設定ファイルのバージョンを取得します。
     *
     * @return バージョン番号
     */
    public String getSettingFileVersion() {

        // Text of the MODULE_SETTING_VERSION tag, or the empty string when the file has none; with
        // several such tags the last one read wins.
        return settingData.getSettingFileVersion();
    }

    /**
     * タブバーの項目リストを取得します。
     */
    public List<TabBarItemData> getTabBarItemDataList() {

        // Unlike the other getters this one checks settingData, returning null before init instead
        // of throwing.
        if (settingData != null) {
            return settingData. getTabBarItemDataList();
        }

        return null;
    }

    // 汎用的な画面
    public ModuleSettingData getSHARE() {
        // Each getter below passes a fixed func name to getModuleSetting, so it returns null when
        // the file lacks that func element.
        return getModuleSetting("share");
    }
    public ModuleSettingData getFooMoo() {
        return getModuleSetting("foomoo");
    }
    public ModuleSettingData getShopCouponSearchSetting() {
        return getModuleSetting("shop_coupon_search");
    }
    public ModuleSettingData getTransWebContentsTabBar1() {
        return getModuleSetting("transWebContents_TabBar1");
    }
    public ModuleSettingData getTransWebContentsTabBar2() {
        return getModuleSetting("transWebContents_TabBar2");
    }
    public ModuleSettingData getTransWebContentsTabBar3() {
        return getModuleSetting("transWebContents_TabBar3");
    }
    public ModuleSettingData getTransWebContentsTabBar4() {
        return getModuleSetting("transWebContents_TabBar4");
    }
    public ModuleSettingData getTransWebContentsTabBar5() {
        return getModuleSetting("transWebContents_TabBar5");
    }
    public ModuleSettingData getQ_and_A() {
        return getModuleSetting("q_and_a");
    }
    public ModuleSettingData getEventList() {
        return getModuleSetting("eventlist");
    }
    public ModuleSettingData getCalendar() {
        return getModuleSetting("calendar");
    }
    public ModuleSettingData getDirectLaunchSetting() {
        return getModuleSetting("direct_launch");
    }
    public ModuleSettingData getOpening() {
        return getModuleSetting("opening");
    }
    public ModuleSettingData getMultipurpose1() {
        return getModuleSetting("multipurpose1");
    }
    public ModuleSettingData getMultipurpose2() {
        return getModuleSetting("multipurpose2");
    }
    public ModuleSettingData getMultipurpose3() {
        return getModuleSetting("multipurpose3");
    }
    public ModuleSettingData getMultipurpose4() {
        return getModuleSetting("multipurpose4");
    }
    public ModuleSettingData getMultipurpose5() {
        return getModuleSetting("multipurpose5");
    }
    public ModuleSettingData getCommonCouponList() {
        return getModuleSetting("common_coupon");
    }
    public ModuleSettingData getMyCoupon() {
        return getModuleSetting("my_coupon");
    }
    public ModuleSettingData getShop() {
        return getModuleSetting("shop");
    }
    public ModuleSettingData getLimitCoupon() {
        return getModuleSetting("limit_coupon");
    }
    public ModuleSettingData getMemberInfoMult() {
        return getModuleSetting("member_info_multi");
    }
    public ModuleSettingData getGaScreenOverWriteName() {
        return getModuleSetting("ga_screen_overwrite_name");
    }

    /**
     * 起動後に必ず実行する。
     */
    public void init(Context applicationContext) throws IOException {

        // The whole file arrives as one string; both parse passes below read this same text, and a
        // failure in either surfaces as IOException from init.
        String xml = LocalStorage. read(applicationContext, "ModuleSetting.xml");
        // Used both to turn the string into bytes and to tell the pull parser how to decode them,
        // so the two always agree.
        String encoding = "UTF-8";
        // Must run before the getValue calls below, because it stores settingData; the two
        // resource strings are the current environment names that func entries are filtered
        // against.
        initParse(xml, encoding, applicationContext.getString(R.string.environment_lv_system), applicationContext.getString(R.string.environment_external_system));
        // Runs only if initParse succeeded, and collects nothing but member attribute flags.
        initMemberAttributeParse(xml, encoding);

        // 店舗アカウントアプリID
        SHOP_ACCOUNT_APP_ID = applicationContext.getString(R.string.shop_account_app_id);

        // URLスキーム（ /scheme://string.app_url_pathprefix までが入ります。）
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(applicationContext.getString(R.string.app_url_scheme_scheme));
        stringBuilder.append("://");
        if (applicationContext.getString(R.string.app_url_scheme_host).length() > 0) {
            stringBuilder.append(applicationContext.getString(R.string.app_url_scheme_host));
        }
        if (applicationContext.getString(R.string.app_url_scheme_pathprefix).length() > 0) {
            stringBuilder.append(applicationContext.getString(R.string.app_url_scheme_pathprefix));
        }
        URL_SCHEME = stringBuilder.toString();

        MA_BAAS_API_URL = applicationContext.getString(R.string.ma_baas_api_url);
        // Only scheme and authority are kept, so any path, query or fragment of the API URL is
        // dropped from MA_BAAS_API_DOMAIN, while a port in the authority stays.
        Uri uri = Uri.parse(applicationContext.getString(R.string.ma_baas_api_url));
        MA_BAAS_API_DOMAIN = uri.getScheme() + "://" + uri.getAuthority();
        MA_BAAS_API_VERSION = applicationContext.getString(R.string.ma_baas_api_version);
        MA_BAAS_API_PREFIX  = applicationContext.getString(R.string.ma_baas_api_prefix);
        MA_BAAS_REDIRECTOR_URL = applicationContext.getString(R.string.ma_baas_redirector_url);
        REDIRECT_PARAM_APP_INTRODUCTION = applicationContext.getString(R.string.redirect_param_app_introduction);
        GOOGLE_CLOUD_MESSAGING_SENDER_ID = applicationContext.getString(R.string.google_cloud_messaging_sender_id);
        GOOGLE_ANALYTICS_TRACKING_ID = applicationContext.getString(R.string.google_analytics_tracking_id);

        // Appends the package name of the application context, so each build gets a URL ending in
        // its own package name.
        GOOGLE_PLAY_URL = applicationContext.getString(R.string.google_play_url_prefix_for_download_app) + applicationContext.getApplicationContext().getPackageName();
        GOOGLE_PLAY_URL_PREFIX_FOR_DOWNLOAD_APP = applicationContext.getString(R.string.google_play_url_prefix_for_download_app);
        GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHOP_DETAIL = applicationContext.getString(R.string.google_map_api_url_for_route_search_on_shop_detail);
        GOOGLE_MAP_API_URL_FOR_ROUTE_SEARCH_ON_SHARE_BY_MAIL = applicationContext.getString(R.string.google_map_api_url_for_route_search_on_share_by_mail);
        GOOGLE_MAP_API_URL_FOR_GEOCODING = applicationContext.getString(R.string.google_map_api_url_for_geocoding);

        INQUIRY_MAIL_ADDRESS = applicationContext.getString(R.string.inquiry_mail_address);

        IMANARA_WEBSITE_URL_FOR_SHOW_SHOP_DETAIL = applicationContext.getString((R.string.imanara_website_url_for_show_shop_detail));

        // カラーコード
        COLOR_MAIN_BACKGROUND          = getValue("COLOR_MAIN_BACKGROUND");
        // Each value is the raw base_setting text, neither checked nor converted here.
        COLOR_MAIN_TEXT               = getValue("COLOR_MAIN_TEXT");
        COLOR_MAIN_TEXT_SUB           = getValue("COLOR_MAIN_TEXT_SUB");
        COLOR_NORMAL_BACKGROUND        = getValue("COLOR_NORMAL_BACKGROUND");
        COLOR_NORMAL_TEXT             = getValue("COLOR_NORMAL_TEXT");
        COLOR_NORMAL_DARK_BACKGROUND   = getValue("COLOR_NORMAL_DARK_BACKGROUND");
        COLOR_ACCENT                   = getValue("COLOR_ACCENT");
        COLOR_ACCENT_OPPOSITE          = getValue("COLOR_ACCENT_OPPOSITE");
        COLOR_NORMAL_TEXT_SUB         = getValue("COLOR_NORMAL_TEXT_SUB");
        COLOR_NORMAL_BORDER           = getValue("COLOR_NORMAL_BORDER");
        COLOR_NORMAL_DARK_TEXT         = getValue("COLOR_NORMAL_DARK_TEXT");
        COLOR_NORMAL_DARK_TEXT_SUB     = getValue("COLOR_NORMAL_DARK_TEXT_SUB");
        COLOR_MAIN_DARK_BACKGROUND     = getValue("COLOR_MAIN_DARK_BACKGROUND");
        COLOR_MAIN_DARK_TEXT          = getValue("COLOR_MAIN_DARK_TEXT");

        COLOR_NORMAL_FRAME            = getValue("COLOR_NORMAL_FRAME");
        COLOR_FILTER_LIGHT            = getValue("COLOR_FILTER_LIGHT");
        COLOR_FILTER_DARK             = getValue("COLOR_FILTER_DARK");

        // Tab bar colors also come from the XML, under their own base_setting names.
        COLOR_TABBAR_BACKGROUND_ANDROID = getValue("COLOR_TABBAR_BACKGROUND_ANDROID");
        COLOR_TABBAR_ACTIVE_ANDROID     = getValue("COLOR_TABBAR_ACTIVE_ANDROID");
        COLOR_TABBAR_NON_ACTIVE_ANDROID = getValue("COLOR_TABBAR_NON_ACTIVE_ANDROID");

        LogUtil.i("ModuleSetting Load OK");
    }

    /**
     * Fills local collections during one pull pass and publishes them only at the end, so a
     * failure leaves the previous settingData in place. Each START_TAG first runs a dispatch on
     * the tag name and then the list, func and tab bar context blocks in turn; a break in any of
     * them ends handling of that tag.
     */
    private void initParse(String xml, String encoding, String currentLVSysEnvironment, String currentExtSysEnvironment) throws IOException {
        XmlPullParser parser = Xml.newPullParser();

        String wrkModuleName = null; //引数名称（[func]の"name"）
        String wrkValue;//値
        HashMap<String, String> wrkMap = null;
        Map<String, Map<String, String>> settingMap = null;
        Map<String, ArrayList<ModuleSettingListItem>> listDataMap = null;
        List<TabBarItemData> tabBarItemDataList = null;
        Map<String, String> baseSettingMap = null;
        String wrkTitleName = null;
        // setFlag stops the loop at the closing setting tag, so anything after it in the file is
        // not read.
        boolean setFlag = false;
        // Each start flag marks that the parser is inside that element; its header flag is set at
        // the opening tag so the matching context block skips that same tag once.
        boolean isFuncStartFlag = false;
        boolean headerFlag   = false;
        String settingFileVersion = "";
        TabBarItemData wrkTabBarIteData = null;
        boolean isListStartFlag = false;
        ArrayList<ModuleSettingListItem> wrkListDataList = null;
        String listName = null;
        boolean isTabBarItemStartFlag = false;
        boolean headerTbBarItemFlag = false;
        boolean headerListFlag = false;
        try {
            // The parser decodes with the same encoding stringToInputStream used to produce the
            // bytes.
            parser.setInput(stringToInputStream(xml, encoding), encoding);

            // The first event is START_DOCUMENT, whose case creates the collections before any tag
            // is handled.
            int eventType = parser.getEventType();
            while ((eventType != XmlPullParser.END_DOCUMENT) && !setFlag) {

                switch (eventType) {

                    case XmlPullParser.START_DOCUMENT:
                        // 処理開始:リストを初期化する
                        settingMap = new HashMap<>();
                        tabBarItemDataList = new ArrayList<>();
                        baseSettingMap = new HashMap<>();
                        listDataMap = new HashMap<>();
                        break;

                    case XmlPullParser.START_TAG:
                        String wrkTagName = parser.getName();

                        if (wrkTagName.equalsIgnoreCase(TAG_BASE_SETTING_START_TAG)) {

                            // 基本設定タグ..nameに指定された値すべて取得
                            wrkTitleName = parser.getAttributeValue(null, TAG_TITLE_NAME);
                            // This break leaves the switch, so a nameless base_setting tag also
                            // skips the list, func and tab bar blocks.
                            if (wrkTitleName == null) {
                                // name属性のない基本設定タグは以降の処理を行わない
                                break;
                            }

                            // nextText returns the element's text and moves to its END_TAG, so
                            // that end tag never reaches the END_TAG case; an element with child
                            // tags makes nextText throw, ending in IOException.
                            wrkValue = parser.nextText();
                            LogUtil.e("タイトル：" + wrkTitleName + ":" + wrkValue);
                            // A repeated name overwrites the earlier value.
                            baseSettingMap.put(wrkTitleName, wrkValue);
                        } else if (wrkTagName.equalsIgnoreCase(TAG_FUNC)) {
                            // 画面ID取得
                            wrkMap = new HashMap<>();
                            // A fresh map per func element collects its child tags until the
                            // matching end tag stores it under this name, which is null when the
                            // attribute is missing.
                            wrkModuleName = parser.getAttributeValue(null, TAG_TITLE_NAME);
                            isFuncStartFlag = true;
                            headerFlag = true;
                        } else if (wrkTagName.equalsIgnoreCase(TAG_LISTDATA)) {
                            // 一覧データ取得
                            wrkListDataList = new ArrayList<>();
                            // A new list per list element, stored under its name attribute when
                            // the list closes.
                            listName = parser.getAttributeValue(null, TAG_TITLE_NAME);
                            isListStartFlag = true;
                            headerListFlag = true;

                        } else if(wrkTagName.equalsIgnoreCase(TAG_TABBAR_ITEM)) {
                            // タブバーアイテムタグ
                            wrkTabBarIteData = new TabBarItemData();

                            // 表示タイトル名取得
                            wrkTitleName = parser.getAttributeValue(null, TAG_TITLE_NAME);

                            // 表示順取得
                            String orderStr = parser.getAttributeValue(null, TAG_NAME_LIST_ITEM_ORDER);
                            int order;
                            try{
                                // A missing or non-numeric order makes parseInt throw and the item
                                // falls back to 0, so tab orders 2, missing and 1 end up as 0, 1,
                                // 2 after sorting.
                                order = Integer.parseInt(orderStr);

                            }catch(Throwable t) {
                                order = 0;
                            }
                            wrkTabBarIteData.setOrder(order);

                            isTabBarItemStartFlag = true;
                            headerTbBarItemFlag = true;

                        } else if (wrkTagName.equalsIgnoreCase(TAG_WINDOW_ID)) {

                            // window_id は無視する

                        } else if (wrkTagName.equalsIgnoreCase(TAG_VERSION)) {

                            // When several version tags appear, the last one read wins.
                            settingFileVersion = parser.nextText();

                        }

                        // Inside a list, every tag after the opening one becomes an item, whatever
                        // its tag name.
                        if (isListStartFlag) {

                            if (headerListFlag) {

                                // 一覧データの開始タグは以降の処理を行わない
                                headerListFlag = false;
                                // This break also keeps the list's own opening tag out of the func
                                // and tab bar blocks.
                                break;

                            } else {

                                String id = parser.getAttributeValue(null, TAG_NAME_LIST_ITEM_ID);
                                String orderStr = parser.getAttributeValue(null, TAG_NAME_LIST_ITEM_ORDER);
                                // order is required on each list item; a missing or non-numeric
                                // value throws here and aborts the whole parse as IOException,
                                // unlike tab bar items, which default to 0.
                                int order = Integer.parseInt(orderStr);
                                String name = parser.getAttributeValue(null, TAG_NAME_LIST_ITEM_NAME);
                                String color = parser.getAttributeValue(null, TAG_NAME_LIST_ITEM_COLOR);
                                // The element text becomes the item's value; id, name and color
                                // are null when absent.
                                wrkValue = parser.nextText();

                                ModuleSettingListItem item = new ModuleSettingListItem(id, order, name, wrkValue, color);
                                LogUtil.d(item.toString());
                                wrkListDataList.add(item);
                            }

                        }

                        if (isFuncStartFlag) {
                            if (headerFlag) {
                                // 画面IDのタグをスキップする
                                headerFlag = false;
                                // Skips the func opening tag so its name attribute is not stored
                                // as a setting.
                                break;
                            } else {
                                // 画面IDのタグではないため、値を取得する。
                                // 要素名タグ

                                // (タグの環境名がカレント環境名と一致するかを判定)
                                String environmentLVSysAttr = parser.getAttributeValue(null, "environment_lv_system");
                                // Both environment attributes must match: each is satisfied when
                                // absent, empty, or equal to the current environment name from
                                // resources.
                                String environmentExtSysAttr = parser.getAttributeValue(null, "environment_external_system");
                                LogUtil.d("environmentLVSystemAttr: " + environmentLVSysAttr);
                                LogUtil.d("environmentExtSystemAttr: " + environmentExtSysAttr);
                                LogUtil.d("currentLVSysEnvironment" + currentLVSysEnvironment);
                                LogUtil.d("currentExtSysEnvironment: " + currentExtSysEnvironment);
                                // With current names A for lv_system and B for external_system, a
                                // tag marked lv_system A and no external attribute is kept, one
                                // marked lv_system C is skipped, and one marked A and D is skipped
                                // because the external check fails.
                                if (
                                        (environmentExtSysAttr == null || "".equals(environmentExtSysAttr) || currentExtSysEnvironment.equals(environmentExtSysAttr)) &&
                                                (environmentLVSysAttr == null || "".equals(environmentLVSysAttr) || currentLVSysEnvironment.equals(environmentLVSysAttr))
                                ) {

                                    // Only a matching tag has its text read; a skipped tag's text
                                    // and end tag pass through as ordinary events and are ignored.
                                    wrkValue = parser.nextText();
                                    LogUtil.d("functionMap put: name: " + wrkTagName + " value: " + wrkValue);
                                    // Keyed by tag name, so when several variants of one tag
                                    // match, the last one in the file wins.
                                    wrkMap.put(wrkTagName, wrkValue);
                                }
                            }
                        }
                        // タブバーモジュールアイテム
                        if(isTabBarItemStartFlag){
                            // The tab_bar_item opening tag only clears its header flag without a
                            // break; none of the five child names below can match it.
                            if(headerTbBarItemFlag) {
                                // タブバーアイテムの開始タグをスキップする
                                headerTbBarItemFlag = false;
                            } else {
                                // 通信処理メソッド名
                                if(wrkTagName.equalsIgnoreCase("reflection")){
                                    // Only these five child names are recognized, ignoring case;
                                    // each value is the child's text, and a repeated child calls
                                    // its setter again.
                                    wrkTabBarIteData.setReflectionMethodName(parser.nextText());
                                }
                                // 起動対象となる画面ID
                                if(wrkTagName.equalsIgnoreCase("base_window_id")){
                                    wrkTabBarIteData.setBaseWindowId(parser.nextText());
                                }
                                // Google Analyticsイベント名
                                if(wrkTagName.equalsIgnoreCase("ga_event")){
                                    wrkTabBarIteData.setGaEventName(parser.nextText());
                                }
                                // タイトル
                                if(wrkTagName.equalsIgnoreCase("title")){
                                    wrkTabBarIteData.setTitle(parser.nextText());
                                }
                                // バッジの有無
                                if(wrkTagName.equalsIgnoreCase("badge")){
                                    wrkTabBarIteData.setBadge(parser.nextText());
                                }
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        String wrkEndTagName = parser.getName();
                        // Stores the finished func map; a second func with the same name replaces
                        // the first in settingMap.
                        if (wrkEndTagName.equalsIgnoreCase(TAG_FUNC) && isFuncStartFlag) {
                            // 画面IDごとの設定項目を１件登録
                            LogUtil.d("追加されるモジュール名：" + wrkModuleName);
                            settingMap.put(wrkModuleName, wrkMap);
                            isFuncStartFlag = false;
                        } else if (wrkEndTagName.equalsIgnoreCase(TAG_LISTDATA) && isListStartFlag) {

                            // ソート（昇順）
                            Collections.sort(wrkListDataList, (item, t1) -> item.getOrder() < t1.getOrder() ? -1 : 1);
                            listDataMap.put(listName, wrkListDataList);
                            isListStartFlag = false;

                        } else if (wrkEndTagName.equalsIgnoreCase(TAG_START)) {
                            // 処理終了:リストに設定する
                            setFlag = true;

                        } else if(wrkEndTagName.equalsIgnoreCase(TAG_TABBAR_ITEM)){

                            // Added only at the closing tag, after all child values have been set.
                            tabBarItemDataList.add(wrkTabBarIteData);
                            isTabBarItemStartFlag = false;
                            headerTbBarItemFlag = false;

                        }
                        break;
                }

                //次へ
                eventType = parser.next();
            }

        } catch (Exception e) {
            // Any parse error, including XmlPullParserException or NumberFormatException from list
            // orders, is rethrown as IOException carrying only its text in the message, and
            // settingData keeps its previous value.
            throw new IOException("モジュール設定ファイルの読み込みに失敗しました"+e.toString());
        }

        // タブバーアイテム 表示順にソート
        Collections.sort(tabBarItemDataList, (data1, data2) -> data1.getOrder() - data2.getOrder());

        // Published in one assignment only after a full parse and the tab bar sort; for example,
        // tab orders 3, 1 and a missing order end up as 0, 1, 3.
        settingData = new SettingData(settingFileVersion, baseSettingMap, settingMap, tabBarItemDataList, listDataMap);
    }

    private InputStream stringToInputStream(String xml, String encode) throws UnsupportedEncodingException {
        // getBytes throws UnsupportedEncodingException only for an unknown charset name; UTF-8 is
        // always available.
        InputStream is = new ByteArrayInputStream(xml.getBytes(encode));
        return is;
    }

    /**
     * Second pass over the same XML that looks only inside attribute_property elements; every
     * start tag nested there, at any depth, becomes one MemberAttributeProperty keyed by its
     * key_name attribute.
     */
    private void initMemberAttributeParse(String xml, String encoding) throws IOException {
        LogUtil.d("----------------------------");
        XmlPullParser parser = android.util.Xml.newPullParser();

        // True between the attribute_property opening and closing tags; it is tested before being
        // set, so the attribute_property tag itself is not read as an entry.
        boolean headerFlag   = false;
        try {
            parser.setInput(stringToInputStream(xml, encoding), encoding);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String wrkTagName = parser.getName();

                        // 会員属性設定タグ
                        if (headerFlag) {
                            String key_name = parser.getAttributeValue(null, TAG_key_name);
                            // necessary, use and update_enable are required integers; a missing or
                            // non-numeric one throws, reported as IOException, while entries added
                            // before it stay in the static map.
                            int necessary = Integer.parseInt(parser.getAttributeValue(null, TAG_necessary));
                            int use = Integer.parseInt(parser.getAttributeValue(null, TAG_USE));
                            int update = Integer.parseInt(parser.getAttributeValue(null, TAG_update_enable));

                            LogUtil.e("p:necessary:" + necessary);
                            LogUtil.e("p:use      :" + use);
                            LogUtil.e("p:update_enable:" + update);

                            // The arguments are passed in the order use, necessary, update, not
                            // the order they were parsed above.
                            addAttributeProperty(key_name, new MemberAttributeProperty(toBoolean(use), toBoolean(necessary), toBoolean(update)));

                        }
                        if (wrkTagName.equals(TAG_attribute_property)) {
                            headerFlag= true;
                        }

                        break;

                    case XmlPullParser.END_TAG:

                        String wrkEndTagName = parser.getName();

                        if (wrkEndTagName.equals(TAG_attribute_property)) {
                            headerFlag= false;
                        }

                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            throw new IOException("モジュール設定ファイルの読み込みに失敗しました" + e.toString());
        }

        LogUtil.e("parse_finish!");
    }

    private boolean toBoolean(int object){
        // Only exactly 1 maps to true; 0, 2 or -1 all give false.
        boolean value = (object == 1)? true: false;
        return value;
    }

}
