/*
 * Turns named screen commands into Android navigation, dialogs and permission-gated actions for
 * one host activity. Each public method takes a string-to-string parameter map, and many end in
 * initTransIntent, which copies every map entry into Intent extras and starts the target activity
 * with no transition animation. Web destinations go through transWebContents and startWebBrowser,
 * which build an InternalWebBrowserSetting from flags in the map; for hosts under the app's own
 * domain they may first run an asynchronous token check that rewrites that same map.
 * gcmCommandTranslate parses a command string of the form name:value, from a push command or a URL
 * scheme, and calls the matching method when the direct-launch setting enables it. Several methods
 * write into the map they receive, or store selection state in the User singleton, before
 * navigating, so callers should pass a fresh, mutable map.
 */
package com.lv.imanara.core.base.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;
import com.lv.imanara.core.module.data.InternalWebBrowserSetting;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.module.basic.IntroductionActivity;
import com.lv.imanara.module.basic.LicensesActivity;
import com.lv.imanara.module.basic.Multipurpose1Activity;
import com.lv.imanara.module.basic.Multipurpose2Activity;
import com.lv.imanara.module.basic.Multipurpose3Activity;
import com.lv.imanara.module.basic.Multipurpose4Activity;
import com.lv.imanara.module.basic.Multipurpose5Activity;
import com.lv.imanara.module.basic.NativeIntroductionUtil;
import com.lv.imanara.module.basic.SettingActivity;
import com.lv.imanara.module.basic.TopActivity;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.lv.imanara.module.benefits.BenefitsDetailActivity;
import com.lv.imanara.module.benefits.BenefitsListActivity;
import com.lv.imanara.module.benefits.PickUpBenefitsListActivity;
import com.lv.imanara.module.codereader.CodeReader;
import com.lv.imanara.module.coupon.common.CommonCouponActivity;
import com.lv.imanara.module.coupon.shop.CouponMainActivity;
import com.lv.imanara.module.coupon.shop.FavoriteShopListActivity;
import com.lv.imanara.module.coupon.shop.MyCouponActivity;
import com.lv.imanara.module.coupon.shop.ShopDetailHtmlActivity;
import com.lv.imanara.module.coupon.shop.ShopListActivity;
import com.lv.imanara.module.coupon.shop.ShopMapActivity;
import com.lv.imanara.module.eventlist.CalendarActivity;
import com.lv.imanara.module.eventlist.EventListActivity;
import com.lv.imanara.module.gallery.GalleryListActivity;
import com.lv.imanara.module.member.MemberAttributeEditorActivity;
import com.lv.imanara.module.member.MembershipCardActivity;
import com.lv.imanara.module.news.NewsActivity;
import com.lv.imanara.module.news.NewsDetailActivity;
import com.lv.imanara.module.point.PointCardActivity;
import com.lv.imanara.module.pushbox.PushBoxActivity;
import com.lv.imanara.module.reciptocr.ReceiptOCRReader;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;
import com.lv.imanara.module.stamp.StampCardActivity;
import com.lv.imanara.module.stamp.StampRallyActivity;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.telralor.mosburger.activity.MosCardActivity;
import jp.co.telralor.mosburger.activity.MosDConnectCompletionActivity;
import jp.co.telralor.mosburger.activity.MosLoginActivity;
import jp.co.telralor.mosburger.activity.MosMemberRegisterActivity;
import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.service.LoginService;
import jp.co.telralor.mosburger.service.TokenService;
import jp.co.telralor.mosburger.service.UserService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosInfo;
import jp.co.telralor.mosburger.util.NosUtil;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every intent, dialog and permission request made here needs the bound MAActivity as its context,
 * so the methods are instance methods tied to that one activity rather than static helpers.
 */
public class Logic {

    /**
     * Command names compared with the part before the first colon in gcmCommandTranslate; each one
     * is honoured only when its matching enable_* flag in the direct-launch setting is true,
     * except COMMAND_LANDING_PAYPAY, which is checked without a flag.
     */
    public static final String COMMAND_TRANS_MEMBER_ATTRIBUTE = "memberattribute";
    public static final String COMMAND_TRANS_MEMBERSHIP_CARD = "membershipcard";
    public static final String COMMAND_TRANS_POINTCARD = "pointcard";
    public static final String COMMAND_TRANS_STAMP_CARD = "stamp";
    public static final String COMMAND_TRANS_STAMP_RALLY = "stamp_rally";
    public static final String COMMAND_TRANS_CHECKIN = "check_in";
    public static final String COMMAND_TRANS_BENEFIT_APP = "benefit_app";
    public static final String COMMAND_TRANS_BENEFIT_STORE = "benefit_store";
    public static final String COMMAND_TRANS_EVENTLIST = "eventlist";
    public static final String COMMAND_TRANS_CALENDAR = "calendar";
    public static final String COMMAND_TRANS_GALLERY = "gallery";
    public static final String COMMAND_TRANS_NEWS = "news";
    public static final String COMMAND_TRANS_SHOP_SEARCH = "shop_search";
    public static final String COMMAND_TRANS_SHOP_LIST = "shop_list";
    public static final String COMMAND_TRANS_SHOP_FAVORITE = "shop_favorite";
    public static final String COMMAND_TRANS_SHOP_DETAIL = "shop_detail";
    public static final String COMMAND_TRANS_MULTIPURPOSE_1 = "multipurpose1";
    public static final String COMMAND_TRANS_MULTIPURPOSE_2 = "multipurpose2";
    public static final String COMMAND_TRANS_MULTIPURPOSE_3 = "multipurpose3";
    public static final String COMMAND_TRANS_MULTIPURPOSE_4 = "multipurpose4";
    public static final String COMMAND_TRANS_MULTIPURPOSE_5 = "multipurpose5";
    public static final String COMMAND_TRANS_PUSHBOX = "pushbox";
    public static final String COMMAND_TRANS_WEB = "web";
    public static final String COMMAND_TRANS_BENEFIT_INDIVIDUAL = "benefit_individual";
    public static final String COMMAND_COMMON_COUPON = "common_coupon";
    public static final String COMMAND_INDIVIDUAL_COUPON = "individual_coupon";
    public static final String COMMAND_COMMON_CHECK_IN_ACTIVE_COUPON = "common_active_coupon";
    public static final String COMMAND_INDIVIDUAL_CHECK_IN_ACTIVE_COUPON = "individual_active_coupon";
    public static final String COMMAND_TRANS_RECEIPT_OCR = "receipt_ocr";
    public static final String COMMAND_TRANS_SCRATCH = "scratch";
    public static final String COMMAND_LANDING_PAYPAY = "landing_paypay";

    /**
     * Intent extra keys and parameter-map keys; the public ones are also read by callers outside
     * this class, the private ones only here.
     */
    private static final String PARAM_KEY_SHOP_ID = "PARAM_KEY_SHOP_ID";
    public static final String PARAM_KEY_OUTSIDE_URL = "PARAM_KEY_OUTSIDE_URL";
    private static final String PARAM_KEY_TEL = "PARAM_KEY_TEL";
    public static final String PARAM_KEY_OUTSIDE_TITLE = "PARAM_KEY_OUTSIDE_TITLE";
    public static final String PARAM_KEY_BROWSE_TYPE = "PARAM_KEY_BROWSE_TYPE";
    public static final String PARAM_KEY_REDIRECT_PARAM = "PARAM_KEY_REDIRECT_PARAM";
    public static final String PARAM_KEY_MENU_TITLE = "PARAM_KEY_MENU_TITLE";
    public static final String PARAM_KEY_MENU_ID = "PARAM_KEY_MENU_ID";
    /**
     * These three keys hold the text true or false and are read with getParamBooleanValue, so a
     * missing entry counts as false; transWebContents may overwrite the CID and app-token entries
     * with the result of a token check.
     */
    public static final String PARAM_KEY_APPEND_CID = "appendCID";
    public static final String PARAM_KEY_APPEND_IMANARA_ID = "appendImanaraID";
    public static final String PARAM_KEY_APPEND_APP_TOKEN = "appendAppToken";

    /**
     * Keys read by sendMail, showVersionUpDialog and the tab-push and back-button checks;
     * VALUE_STRING_TRUE is the only value checkParamToBoolean accepts, compared case-sensitively.
     */
    private static final String PARAM_KEY_MAIL_ADDRESS = "PARAM_KEY_MAIL_ADDRESS";
    private static final String PARAM_KEY_MAIL_TITLE = "PARAM_KEY_MAIL_TITLE";
    private static final String PARAM_KEY_MAIL_TEXT = "PARAM_KEY_MAIL_TEXT";
    private static final String PARAM_KEY_VERSIONUP_TYPE = "PARAM_KEY_VERSIONUP_TYPE";
    public static final String PARAM_SHOW_RETURN_BUTTON = "PARAM_SHOW_RETURN_BUTTON";
    public static final String PARAM_TAB_PUSH_FLAG = "PARAM_TAB_PUSH_FLAG";
    public static final String VALUE_STRING_TRUE = "true";

    /**
     * Tells ShopMapActivity which selected entity to plot; set by transShopMap, transMyCouponMap
     * and transCheckPointMap before they start the map screen.
     */
    public static final String PARAM_KEY_SHOW_MAP_TARGET = "PARAM_KEY_SHOW_MAP_TARGET";

    /**
     * Keys used by startOtherAppli; it copies their values to the ANDROID_* keys below so that
     * runOtherApp can read them.
     */
    private static final String PARAM_OTHER_APP_PACKAGE_NAME = "PARAM_OTHER_APP_PACKAGE_NAME";
    private static final String PARAM_OTHER_APP_CLASS_NAME = "PARAM_OTHER_APP_CLASS_NAME";
    private static final String PARAM_OTHER_APP_URL = "PARAM_OTHER_APP_URL";

    /**
     * Keys read by runOtherApp: the two confirmation messages decide whether a dialog is shown
     * first, and the others choose how the other app is started or installed.
     */
    private static final String RUN_CONFIRMATION_MESSAGE = "RUN_CONFIRMATION_MESSAGE";
    private static final String INSTALL_CONFIRMATION_MESSAGE = "INSTALL_CONFIRMATION_MESSAGE";
    private static final String ANDROID_URL_SCHEME = "ANDROID_URL_SCHEME";
    private static final String ANDROID_APPLICATION_ID = "ANDROID_APPLICATION_ID";
    private static final String ANDROID_PACKAGE_NAME = "ANDROID_PACKAGE_NAME";
    private static final String ANDROID_CLASS_NAME = "ANDROID_CLASS_NAME";
    private static final String ANDROID_DL_SITE = "ANDROID_DL_SITE";

    /**
     * Title and message for showNoticeDialog; an empty or missing title leaves the dialog without
     * one.
     */
    private static final String PARAM_KEY_NOTICE_TITLE = "PARAM_KEY_NOTICE_TITLE";
    private static final String PARAM_KEY_NOTICE_MESSAGE = "PARAM_KEY_NOTICE_MESSAGE";

    public static final String PARAM_KEY_STAMPCARD_ID = "PARAM_KEY_STAMPCARD_ID";
    public static final String PARAM_KEY_STAMPRALLY_ID = "PARAM_KEY_STAMPRALLY_ID";

    /**
     * The host activity; it supplies context, the window ID, permission requests and the
     * selected-entity lookups on User, and it is the activity finished by closeScreen and
     * transTopAndClearStack.
     */
    private final MAActivity mMAActivity;

    public Logic(final MAActivity activity) {
        mMAActivity = activity;
    }

    /**
     * Shared launch path for screen transitions; the isNewTask argument picks exactly one flag,
     * because setFlags replaces any flags set before.
     */
    private void initTransIntent(HashMap<String, String> param, Class<?> clazz, boolean isNewTask) {
        Intent intent = new Intent(mMAActivity, clazz);
        if (isNewTask) {
            // true sets only FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of the target higher
            // in the stack is reused and the activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            // false sets only FLAG_ACTIVITY_NEW_TASK; transShopDetail, transNewsDetail,
            // transMembershipCard, the stamp screens and transPointCard take this branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null map is allowed (mosLogout calls transTop(null)); every entry becomes a String
        // extra under the same key, so the target activity reads the same names the caller wrote.
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        mMAActivity.startActivity(intent);
        // Zero animation resources suppress the default slide so the screen change looks like a
        // tab switch.
        mMAActivity.overridePendingTransition(0, 0);
    }

    /**
     * Goes to the home screen by acting as if the first tab-bar item were tapped, then finishes
     * the current activity so it does not stay beneath the top screen; the parameter map is not
     * passed on.
     */
    public void transTopAndClearStack(HashMap<String, String> param) {
        MosAmplitude.send("View Top Page");

        // get(0) requires the tab-bar list from ModuleSettingManager to have at least one item; an
        // empty list throws IndexOutOfBoundsException.
        TabBarItemData itemData = ModuleSettingManager.getInstance()
                .getTabBarItemDataList().get(0);
        TabBarController.onTappedBottomNavigationItem(itemData, mMAActivity);
        mMAActivity.finish();
    }

    /**
     * Unlike transTopAndClearStack this starts TopActivity directly with CLEAR_TOP and leaves the
     * current activity to the stack flags.
     */
    public void transTop(HashMap<String, String> param) {
        MosAmplitude.send("View Top Page");

        initTransIntent(param, TopActivity.class, true);
    }


    /**
     * Records an analytics event and then opens the coupon main screen, which is the target for
     * the shop_search command.
     */
    public void transMap(HashMap<String, String> param) {
        MosAmplitude.send("Start Saarch Store");

        initTransIntent(param, CouponMainActivity.class, true);
    }

    /**
     * Asynchronous: ShopFetcher loads the shop for the given ID, and only its callback navigates,
     * so nothing happens before the fetch completes and nothing happens if the listener is never
     * called.
     */
    public void transShopDetail(HashMap<String, String> param) {
        final String shopId = param.get(PARAM_KEY_SHOP_ID);
        // A missing or empty PARAM_KEY_SHOP_ID ends the call quietly; gcmCommandTranslate relies
        // on this when a shop_detail command has no value after the colon.
        if (TextUtils.isEmpty(shopId)) {
            return;
        }
        ShopFetcher fetcher = new ShopFetcher(mMAActivity, shopId);
        fetcher.setShopFetchListener(new ShopFetcher.ShopFetchListener() {
            @Override
            public void onDoneShopFetch(Shop shop) {
                // The detail screen reads the shop from User, so the fetched shop must be stored
                // before the intent starts; the same map, shop ID included, becomes the intent
                // extras.
                User.getInstance().setSelectedShopEntity(mMAActivity, shop);
                initTransIntent(param, ShopDetailHtmlActivity.class, false);
            }
        });
        fetcher.fetch();
    }

    /**
     * Uses the nearest shop already cached on User; when none is cached the call does nothing and
     * shows no message.
     */
    public void transNearestShopInfo(HashMap<String, String> param) {
        Shop shop = User.getInstance().getNearestShopEntity(mMAActivity);
        if (shop != null) {
            User.getInstance().setSelectedShopEntity(mMAActivity, shop);
            initTransIntent(param, ShopDetailHtmlActivity.class, false);
        }
    }

    public void transMyCoupon(HashMap<String, String> param) {
        initTransIntent(param, MyCouponActivity.class, true);
    }

    public void transSetting(HashMap<String, String> param) {
        initTransIntent(param, SettingActivity.class, true);
    }

    public void transFavorite(HashMap<String, String> param) {
        initTransIntent(param, FavoriteShopListActivity.class, true);
    }

    public void transShopList(HashMap<String, String> param) {
        initTransIntent(param, ShopListActivity.class, true);
    }

    /**
     * Adds the selected benefit's ID and type as extras so the shop list can filter by that
     * benefit; the map must be non-null and mutable because it is written before launch.
     */
    public void transShopListWithSelectedBenefit(HashMap<String, String> param) {
        BenefitData benefitData = User.getInstance().getSelectedBenefitData(mMAActivity);
        if (benefitData != null) {
            param.put("EXTRA_KEY_BENEFIT_ID", benefitData.benefitId);
            param.put("EXTRA_KEY_BENEFIT_TYPE", benefitData.benefitType);
        }
        initTransIntent(param, ShopListActivity.class, true);
    }

    /**
     * Records an analytics event, then opens the common coupon list; gcmCommandTranslate passes
     * common_coupon_id and coupon_type through this map.
     */
    public void transCommonCouponList(HashMap<String, String> param) {
        MosAmplitude.send("View Coupon List");
        
        initTransIntent(param, CommonCouponActivity.class, true);
    }

    public void transMenu(HashMap<String, String> param) {
        initTransIntent(param, GalleryListActivity.class, true);
    }

    public void transNews(HashMap<String, String> param) {
        initTransIntent(param, NewsActivity.class, true);
    }

    /**
     * Uses NEW_TASK rather than CLEAR_TOP, so a detail screen is added instead of rewinding the
     * stack.
     */
    public void transNewsDetail(HashMap<String, String> param) {
        initTransIntent(param, NewsDetailActivity.class, false);
    }

    public void transMultipurpose1(HashMap<String, String> param) {
        initTransIntent(param, Multipurpose1Activity.class, true);
    }

    public void transMultipurpose2(HashMap<String, String> param) {
        initTransIntent(param, Multipurpose2Activity.class, true);
    }

    public void transMultipurpose3(HashMap<String, String> param) {
        initTransIntent(param, Multipurpose3Activity.class, true);
    }

    public void transMultipurpose4(HashMap<String, String> param) {
        initTransIntent(param, Multipurpose4Activity.class, true);
    }

    public void transMultipurpose5(HashMap<String, String> param) {
        initTransIntent(param, Multipurpose5Activity.class, true);
    }

    /**
     * バーコードの読み取り
     *
     * @param param
     */
    public void transBarcodeReader(HashMap<String, String> param) {
        // The barcode reader starts only after camera permission is granted; a denial does
        // nothing, so the user stays on the current screen without feedback.
        mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
            @Override
            public void onPermitted() {
                CodeReader.readBarcode(mMAActivity);
            }

            @Override
            public void onDenied() {
                // nop
            }
        });
    }

    /**
     * QRコードの読み取り
     *
     * @param param
     */
    public void transQRCodeReader(HashMap<String, String> param) {
        mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
            @Override
            public void onPermitted() {
                CodeReader.readQRCode(mMAActivity);
            }

            @Override
            public void onDenied() {
                // nop
            }
        });
    }

    /**
     * チュートリアル系処理
     *
     * @param param
     */
    public void transIntroduction(HashMap<String, String> param) {
        // Which tutorial runs comes from the opening module setting: native starts the built-in
        // flow, commonResource opens IntroductionActivity, and any other value, including none,
        // only records the analytics event.
        MosAmplitude.send("Start Viewing Tutorial");
        String introType = getIntroductionType();
        if ("native".equals(introType)) {
            NativeIntroductionUtil.startNativeIntroduction(mMAActivity);
        } else if ("commonResource".equals(introType)) {
            initTransIntent(param, IntroductionActivity.class, false);
        }
    }

    /**
     * Returns none when there is no opening setting, which transIntroduction treats like any other
     * unknown value and ignores.
     */
    private String getIntroductionType() {
        ModuleSettingManager mm = ModuleSettingManager.getInstance();
        ModuleSettingData ms = mm.getOpening();
        if (ms == null) {
            return "none";
        }
        return ms.getString("showIntroduction");
    }

    public void brightnessIncrease(HashMap<String, String> param) {
        CoreUtil.brightnessIncrease(mMAActivity);
    }

    /**
     * Sets RESULT_OK before finishing so an activity that started this one for a result sees
     * success; exceptions are logged and swallowed so the call never throws.
     */
    public void closeScreen(HashMap<String, String> param) {
        try {
            if (mMAActivity != null) {
                mMAActivity.setResult(Activity.RESULT_OK);
                mMAActivity.finish();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * 選択したお知らせの中身をWebブラウザで表示する
     *
     * @param param
     */
    public void transWebContentsOfSelectedNewsData(HashMap<String, String> param) {
        // Opens the link URL of the news item stored on User; without a stored item the call
        // returns early, and the browser gets no redirect parameter, false for the fourth argument
        // and no settings object.
        InfoData infoData = User.getInstance().getSelectedNewsData(mMAActivity);
        if (infoData == null) {
            return;
        }
        CoreUtil.startWebBrowser(mMAActivity, infoData.getLink_url(), null, false, null);
    }

    /**
     * パラメータ（PARAM_TAB_PUSH_FLAG）値が true か false かを真偽値で返す。
     */
    private boolean checkParamToBoolean(HashMap<String, String> param) {
        // Only the exact lowercase text true yields true; TRUE, 1 or a missing key yield false,
        // unlike getParamBooleanValue, which ignores case.
        boolean rc = false;
        String param_value = param.get(PARAM_TAB_PUSH_FLAG);
        if (param_value != null) {
            if (param_value.equals(VALUE_STRING_TRUE)) {
                rc = true;
            }
        }
        return rc;
    }

    /**
     * タブから実行された場合はfalse、それ以外はtrueを返す
     */
    private boolean isVisibleBackButton(HashMap<String, String> param) {
        // The back button shows unless PARAM_TAB_PUSH_FLAG is true, so a map without the flag,
        // such as the one navigateToInstallApp builds, gets a back button.
        return !checkParamToBoolean(param);
    }

    /**
     * 電話をかける
     *
     * @param param
     */
    public void callTelephone(HashMap<String, String> param) {
        // A null map is ignored; a map without PARAM_KEY_TEL passes null on to
        // CoreUtil.callTelephone.
        if (param == null) {
            return;
        }
        CoreUtil.callTelephone(mMAActivity, param.get(PARAM_KEY_TEL));
    }

    /**
     * 選択された店舗データの電話番号にTEL
     *
     * @param param
     */
    public void callTelephonetoSelectedShop(HashMap<String, String> param) {
        // Dials the phone number of the shop stored as selected on User.
        Shop shop = User.getInstance().getSelectedShopEntity(mMAActivity);
        CoreUtil.callTelephone(mMAActivity, shop.getTel());
    }

    /**
     * 選択された自分のクーポンの電話番号にTEL
     *
     * @param param
     */
    public void callTelephoneToSelectedMyCoupon(HashMap<String, String> param) {
        // The selected downloaded coupon is held as a Shop, so its phone number comes from that
        // shop entry.
        Shop shop = User.getInstance().getSelectedDownloadedCoupon(mMAActivity);
        CoreUtil.callTelephone(mMAActivity, shop.getTel());
    }

    /**
     * お問合せダイアログを表示
     *
     * @param param
     */
    public void showToiawaseDialog(HashMap<String, String> param) {
        DialogUtil.showToiawaseDialog(mMAActivity);
    }

    /**
     * Push通知の設定ダイアログ表示
     *
     * @param param
     */
    public void showPushSettingDialog(HashMap<String, String> param) {
        DialogUtil.showGCMSettingDlg(mMAActivity);
    }

    /**
     * Webコンテンツを表示します。
     *
     * @param param
     */
    public void transWebContents(HashMap<String, String> param) {
        // Decides whether the web page needs a token check before opening: empty URLs and foreign
        // hosts open at once, while own-domain and NosUtil-matched hosts may wait for an
        // asynchronous check.
        if (param == null) {
            return;
        }

        // 外部ブラウザ、内部ブラウザ
        if (isVisibleBackButton(param)) {
            if ("false".equals(param.get(PARAM_SHOW_RETURN_BUTTON))) {
            }
        }

        // With no outside URL the browser is still opened with the other map values (for example a
        // redirect parameter), and the domain checks below are skipped because Uri.parse needs a
        // URL.
        if (TextUtils.isEmpty(param.get(PARAM_KEY_OUTSIDE_URL))) {
            startWebBrowser(param);
            return;
        }

        // 遷移先URLが自社ドメイン or nosドメインの場合にトークンの有効無効判定実施
        if (isOwnDomainUrl(param.get(PARAM_KEY_OUTSIDE_URL))
                || NosUtil.isNos(mMAActivity, param.get(PARAM_KEY_OUTSIDE_URL))) {
            // Reached only for own-domain or NosUtil-matched URLs; if the caller already set
            // appendAppToken to true the token check is skipped and the page opens with the flags
            // as given.
            if (getParamBooleanValue(param.get(PARAM_KEY_APPEND_APP_TOKEN))) {
                startWebBrowser(param);
            } else {
                TokenService tokenService = TokenService.getInstance();
                // The browser opens only inside this callback, after TokenService reports whether
                // the stored token is usable.
                tokenService.checkToken(mMAActivity, new TokenService.CheckEnableTokenCallback() {
                    @Override
                    public void onCompleted(boolean enable) {
                        // One result sets both appendCID and appendAppToken, overwriting any
                        // caller values in the same map; for example enable=false turns both into
                        // false, so the page opens without either value.
                        String booleanEnable = enable ? "true" : "false";
                        param.put(PARAM_KEY_APPEND_CID, booleanEnable);
                        param.put(PARAM_KEY_APPEND_APP_TOKEN, booleanEnable);
                        startWebBrowser(param);
                    }
                });
            }
        } else {
            startWebBrowser(param);
        }
    }

    /**
     * Matches the host exactly or as a subdomain of the domain in R.string.mos_url_domain: with
     * domain D, the hosts D and shop.D match, but xD does not because the suffix checked is the
     * dot plus D.
     */
    private boolean isOwnDomainUrl(String url) {
        // getHost returns null for text without a host part, such as a relative path, and the null
        // check turns that into false.
        String host = Uri.parse(url).getHost();
        String domain = mMAActivity.getString(R.string.mos_url_domain);
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * Builds the in-app browser settings from the map and delegates to CoreUtil.startWebBrowser;
     * all three append flags go through Boolean.parseBoolean, so missing keys mean false.
     */
    private void startWebBrowser(HashMap<String, String> param) {
        boolean showReturnButton = isVisibleBackButton(param);

        InternalWebBrowserSetting internalWebBrowserSetting = new InternalWebBrowserSetting.Builder()
                .setTitle(param.get(PARAM_KEY_OUTSIDE_TITLE))
                .setUpButtonEnable(showReturnButton)
                .setAppendCID(getParamBooleanValue(param.get(PARAM_KEY_APPEND_CID)))
                .setAppendImanaraID(getParamBooleanValue(param.get(PARAM_KEY_APPEND_IMANARA_ID)))
                .setAppendAppToken(getParamBooleanValue(param.get(PARAM_KEY_APPEND_APP_TOKEN)))
                .setWindowID(null).create();

        // The fourth argument is true only when PARAM_KEY_BROWSE_TYPE is exactly int; ext, a
        // missing key or any other value gives false.
        CoreUtil.startWebBrowser(mMAActivity,
                param.get(PARAM_KEY_OUTSIDE_URL),
                param.get(PARAM_KEY_REDIRECT_PARAM),
                "int".equals(param.get(PARAM_KEY_BROWSE_TYPE)),
                internalWebBrowserSetting);
    }

    /**
     * タブバーからWebコンテンツを表示します。
     *
     * @param param
     */
    public void transWebContents_TabBar1(HashMap<String, String> param) {
        // Opens the web page configured for the first tab with window ID WT01, using the settings
        // exactly as the manager stores them.
        ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar1();
        transWebContentsFromTabBar(moduleSettingData, "WT01");
    }

    /**
     * タブバーからWebコンテンツを表示します。
     *
     * @param param
     */
    public void transWebContents_TabBar2(HashMap<String, String> param) {
        // Unlike tabs 1, 3 and 5, this tab overrides the stored URL, browse type, redirect
        // parameter and title, then asks TokenService whether to add the CID before opening.
        MosAmplitude.send("Start Net Order");

        final ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar2();

        String url;
        // A caller URL, as passed by the landing_paypay command, wins; otherwise the landing URL
        // from R.string.nos_landing_url is used.
        if (TextUtils.isEmpty(param.get(PARAM_KEY_OUTSIDE_URL))) {
            url = mMAActivity.getString(R.string.nos_landing_url);
        } else {
            url = param.get(PARAM_KEY_OUTSIDE_URL);
        }
        // These writes go into the settingMap of the object the manager returned and must happen
        // before transWebContentsFromTabBar reads them with getString.
        moduleSettingData.settingMap.put("url", url);
        moduleSettingData.settingMap.put("browse_type", "int");
        moduleSettingData.settingMap.put("redirect_param", "");
        moduleSettingData.settingMap.put("title", "ネット注文");

        // Opening waits for the token check; append_cid becomes true or false from the result, and
        // the final call uses window ID WT02.
        TokenService tokenService = TokenService.getInstance();
        tokenService.checkToken(mMAActivity, new TokenService.CheckEnableTokenCallback() {
            @Override
            public void onCompleted(boolean enable) {
                String booleanEnable = enable ? "true" : "false";
                moduleSettingData.settingMap.put("append_cid", booleanEnable);

                transWebContentsFromTabBar(moduleSettingData, "WT02");
            }
        });
    }

    /**
     * タブバーからWebコンテンツを表示します。
     *
     * @param param
     */
    public void transWebContents_TabBar3(HashMap<String, String> param) {
        ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar3();
        transWebContentsFromTabBar(moduleSettingData, "WT03");
    }

    /**
     * タブバーからWebコンテンツを表示します。
     *
     * @param param
     */
    public void transWebContents_TabBar4(HashMap<String, String> param) {
        // Same sequence as the second tab, but the URL is always R.string.mos_menu, the title is
        // fixed, and the window ID is WT04.
        MosAmplitude.send("View Menu");

        final ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar4();

        moduleSettingData.settingMap.put("url", mMAActivity.getString(R.string.mos_menu));
        moduleSettingData.settingMap.put("browse_type", "int");
        moduleSettingData.settingMap.put("redirect_param", "");
        moduleSettingData.settingMap.put("title", "メニュー");

        TokenService tokenService = TokenService.getInstance();
        tokenService.checkToken(mMAActivity, new TokenService.CheckEnableTokenCallback() {
            @Override
            public void onCompleted(boolean enable) {
                String booleanEnable = enable ? "true" : "false";
                moduleSettingData.settingMap.put("append_cid", booleanEnable);

                transWebContentsFromTabBar(moduleSettingData, "WT04");
            }
        });
    }

    /**
     * タブバーからWebコンテンツを表示します。
     *
     * @param param
     */
    public void transWebContents_TabBar5(HashMap<String, String> param) {
        // Opens the web page configured for the fifth tab with window ID WT05 and no overrides.
        ModuleSettingData moduleSettingData = getModuleSettingManager().getTransWebContentsTabBar5();
        transWebContentsFromTabBar(moduleSettingData, "WT05");
    }

    /**
     * Common opener for tab-bar pages: the up button is always off because the page is a tab root,
     * and the window ID identifies the tab.
     */
    private void transWebContentsFromTabBar(ModuleSettingData data, String WindowID) {
        // true only when browse_type is int; this boolean is the fourth argument to
        // CoreUtil.startWebBrowser, as browse type int is in startWebBrowser.
        boolean called_from_tab_bar = "int".equals(data.getString("browse_type"));
        String redirectParam = data.getString("redirect_param");
        String url = data.getString("url");

        // append_cid and append_imanaraID come from the settings, but app-token appending is
        // decided only by whether MosInfo holds a non-empty app token, not by any setting.
        InternalWebBrowserSetting internalWebBrowserSetting = new InternalWebBrowserSetting.Builder()
                .setTitle(data.getString("title"))
                .setUpButtonEnable(false)
                .setAppendCID(data.getBoolean("append_cid"))
                .setAppendImanaraID(data.getBoolean("append_imanaraID"))
                .setAppendAppToken(!TextUtils.isEmpty(MosInfo.getInstance().getAppToken(mMAActivity)))
                .setWindowID(WindowID).create();
        CoreUtil.startWebBrowser(mMAActivity, url, redirectParam, called_from_tab_bar, internalWebBrowserSetting);
    }

    /**
     * Boolean.parseBoolean ignores case and returns false for null or any text other than true, so
     * True and TRUE also enable a flag.
     */
    private boolean getParamBooleanValue(String value) {
        boolean enable = Boolean.parseBoolean(value);
        return enable;
    }

    /**
     * 全店舗の地図表示
     *
     * @param param
     */
    public void transShopMap(HashMap<String, String> param) {
        // The map must be mutable: the target key is added before launch and tells ShopMapActivity
        // to plot the selected shop.
        param.put(PARAM_KEY_SHOW_MAP_TARGET,
                  "SHOW_MAP_TARGET_SELECTED_SHOP");
        initTransIntent(param, ShopMapActivity.class, true);
    }

    /**
     * 自分のクーポンの店舗地図表示
     *
     * @param param
     */
    public void transMyCouponMap(HashMap<String, String> param) {
        param.put(PARAM_KEY_SHOW_MAP_TARGET,
                  "SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON");
        initTransIntent(param, ShopMapActivity.class, true);
    }

    /**
     * チェックポイント地図表示
     *
     * @param param
     */
    public void transCheckPointMap(HashMap<String, String> param) {
        param.put(PARAM_KEY_SHOW_MAP_TARGET,
                  "SHOW_MAP_TARGET_SELECTED_CHECKPOINT");
        initTransIntent(param, ShopMapActivity.class, true);
    }

    /**
     * お気に入り追加
     *
     * @param param
     */
    public void addFavorite(HashMap<String, String> param) {
        // Shop IDs that are null or the literal text null are rejected with a log line and no
        // dialog.
        final String shopID = getParamShopId(param);

        if (shopID == null || TextUtils.equals(shopID, "null")) {
            LogUtil.e("店舗IDがありません");
            return;
        }

        // Passed to DialogUtil as the listener of the dialog's non-add choice; it only closes the
        // dialog.
        DialogInterface.OnClickListener abandonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        // DialogUtil receives the current window ID with the shop ID, and the dialog performs the
        // add.
        DialogUtil.showFavoriteAddDlg(mMAActivity.getWindowId(), mMAActivity, shopID, abandonListener);
    }

    /**
     * お気に入り追加（TUT誘導用）
     *
     * @param param
     */
    public void addFavoriteInduction(HashMap<String, String> param) {
        // Same checks as addFavorite; the difference is the listener below and the induction
        // dialog variant.
        final String shopID = getParamShopId(param);

        if (shopID == null || TextUtils.equals(shopID, "null")) {
            LogUtil.e("店舗IDがありません");
            return;
        }

        DialogInterface.OnClickListener abandonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // After dismissing, the host activity shows its floating dialog, so the flow
                // continues even when the user does not add the shop.
                mMAActivity.showFloatingDialog();
            }
        };

        DialogUtil.showInductionFavoriteAddDlg(mMAActivity.getWindowId(), mMAActivity, shopID, abandonListener);
    }

    /**
     * お気に入り削除
     *
     * @param param
     */
    public void delFavorite(HashMap<String, String> param) {
        // Same shop ID checks as addFavorite; the delete dialog gets no extra listener.
        final String shopID = getParamShopId(param);

        if (shopID == null || TextUtils.equals(shopID, "null")) {
            LogUtil.e("店舗IDがありません");
            return;
        }

        DialogUtil.showFavoriteDelDlg(mMAActivity.getWindowId(), mMAActivity, shopID);
    }

    /**
     * クーポン取得
     *
     * @param param
     */
    public void getCoupon(HashMap<String, String> param) {
        // Passes the fixed code CP_02 to DialogUtil.showDlOKDlg; the map is not read.
        DialogUtil.showDlOKDlg("CP_02", mMAActivity);
    }

    /**
     * メールを送信します。
     *
     * @param param
     */
    public void sendMail(HashMap<String, String> param) {
        // A null map is ignored; missing address, title or text keys are passed on as null.
        if (param == null) {
            return;
        }

        String addr = param.get(PARAM_KEY_MAIL_ADDRESS);
        String title = param.get(PARAM_KEY_MAIL_TITLE);
        String text = param.get(PARAM_KEY_MAIL_TEXT);
        CoreUtil.sendMail(mMAActivity, addr, title, text);
    }

    /**
     * バージョンアップダイアログ(強制)
     *
     * @param param
     */
    public void showVersionUpDialogCompulsion(HashMap<String, String> param) {
        // Both buttons end the process with System.exit(-1); the update button first asks the Play
        // Store to open, so the app cannot be used past this dialog.
        DialogUtil.showForceVersionUpDialog(mMAActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CoreUtil.startGooglePlay(mMAActivity);
                System.exit(-1);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(-1);
            }
        });
    }

    /**
     * バージョンアップダイアログ(種別に応じて推奨/強制)
     *
     * @param param
     */
    public void showVersionUpDialog(HashMap<String, String> param) {
        // Only the values 1 and 2 of PARAM_KEY_VERSIONUP_TYPE show a dialog; any other value shows
        // nothing.
        if (param == null) {
            return;
        }

        String versionUpType = param.get(PARAM_KEY_VERSIONUP_TYPE);

        // Shared by both dialog types: open the Play Store listing, then exit the process.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CoreUtil.startGooglePlay(mMAActivity);
                System.exit(-1);
            }
        };
        switch (versionUpType) {
            case "1":
                // Type 1 is the skippable variant; its second button only dismisses, so the app
                // keeps running.
                DialogUtil.showNormalVersionUpDialog(mMAActivity, listener,
                                                     new DialogInterface.OnClickListener() {
                                                         @Override
                                                         public void onClick(DialogInterface dialog, int which) {
                                                             dialog.dismiss();
                                                         }
                                                     });
                break;
            // Type 2 exits the process from either button, like showVersionUpDialogCompulsion.
            case "2":
                DialogUtil.showForceVersionUpDialog(mMAActivity, listener, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(-1);
                    }
                });
                break;
        }
    }

    /**
     * 対象店舗をシェア
     */
    public void showShareMenuBySelectedShopData(HashMap<String, String> param) {
        // Shares the selected shop's share text as text/plain through the system chooser; when no
        // shop is selected nothing is shown.
        Shop shop = User.getInstance().getSelectedShopEntity(mMAActivity);
        if (shop != null) {
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(mMAActivity);
            intentBuilder.setText(shop.toShareString());
            intentBuilder.setType("text/plain");
            intentBuilder.startChooser();
        }
    }

    /**
     * 対象のクーポンをシェア
     */
    public void showShareMenuBySelectedDownloadedCouponData(HashMap<String, String> param) {
        // Same as the shop share, but the text comes from the selected downloaded coupon.
        Shop shop = User.getInstance().getSelectedDownloadedCoupon(mMAActivity);
        if (shop != null) {
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(mMAActivity);
            intentBuilder.setText(shop.toShareString());
            intentBuilder.setType("text/plain");
            intentBuilder.startChooser();
        }
    }

    /**
     * 対象のお知らせをシェア
     */
    public void showShareMenuBySelectedNewsData(HashMap<String, String> param) {
        // Same pattern for the selected news item, using InfoData.toShareString.
        InfoData data = User.getInstance().getSelectedNewsData(mMAActivity);
        if (data != null) {
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(mMAActivity);
            intentBuilder.setText(data.toShareString());
            intentBuilder.setType("text/plain");
            intentBuilder.startChooser();
        }
    }

    /**
     * 他アプリ起動
     *
     * @param param
     */
    public void startOtherAppli(HashMap<String, String> param) {
        // Reads the legacy PARAM_OTHER_APP_* keys; these may be null if the caller did not supply
        // them.
        final String packageName = param.get(PARAM_OTHER_APP_PACKAGE_NAME);
        final String className = param.get(PARAM_OTHER_APP_CLASS_NAME);
        final String dlsite_url = param.get(PARAM_OTHER_APP_URL);

        // CoreUtil.startOtherAppli is called first, and runOtherApp then runs as well with the
        // same values, so both launch paths execute on every call.
        CoreUtil.startOtherAppli(mMAActivity, packageName, className, dlsite_url);

        // runOtherApp用のキーに詰め替えて実行する
        param.put(ANDROID_PACKAGE_NAME, packageName);
        // Copies the values under the keys runOtherApp reads; the caller's map is modified, and
        // any confirmation messages or URL scheme already in it are kept.
        param.put(ANDROID_CLASS_NAME, className);
        param.put(ANDROID_DL_SITE, dlsite_url);
        runOtherApp(param);
    }

    /**
     * 他アプリ起動
     *
     * @param param
     */
    public void runOtherApp(HashMap<String, String> param) {
        // Reads every launch option from the map; any of them may be null, and the
        // TextUtils.isEmpty checks treat null and empty the same way.
        final String runConfirmationMessage = param.get(RUN_CONFIRMATION_MESSAGE);
        final String installConfirmationMessage = param.get(INSTALL_CONFIRMATION_MESSAGE);
        final String urlScheme = param.get(ANDROID_URL_SCHEME);
        final String applicationId = param.get(ANDROID_APPLICATION_ID);
        final String packageName = param.get(ANDROID_PACKAGE_NAME);
        final String className = param.get(ANDROID_CLASS_NAME);
        final String dlsite_url = param.get(ANDROID_DL_SITE);

        LogUtil.d("dev: runConfirmationMessage = " + runConfirmationMessage);
        LogUtil.d("dev: installConfirmationMessage = " + installConfirmationMessage);
        LogUtil.d("dev: urlScheme = " + urlScheme);
        LogUtil.d("dev: applicationId = " + applicationId);
        LogUtil.d("dev: packageName = " + packageName);
        LogUtil.d("dev: className = " + className);
        LogUtil.d("dev: dlSite = " + dlsite_url);

        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which sends control to the install path; when it returns, the app is started at once
            // or after the run confirmation dialog.
            if (mMAActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null) {
                // アプリをインストールされているので起動する処理
                if (TextUtils.isEmpty(runConfirmationMessage)) {
                    // runConfirmationMessageが値なしの場合
                    runApp(packageName, className, urlScheme);
                } else {
                    // runConfirmationMessageが値ありの場合
                    AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);
                    // The positive button starts the app and the negative button or a back-press
                    // only closes the dialog, so nothing is launched unless OK is pressed.
                    builder.setMessage(runConfirmationMessage);
                    builder.setPositiveButton(getStr("button_ok"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // アプリ起動判定を実行する
                            runApp(packageName, className, urlScheme);
                        }
                    });
                    builder.setNegativeButton(getStr("button_cancel"), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
                    // show creates and displays the dialog in one step; the builder is not kept,
                    // so each call builds a fresh dialog.
                    builder.show();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // アプリがインストールされていない場合の処理

            if (TextUtils.isEmpty(installConfirmationMessage)) {
                // installConfirmationMessageが値なしの場合
                navigateToInstallApp(dlsite_url, applicationId);
            } else {
                // installConfirmationMessageが値ありの場合
                AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);
                // Install path with a confirmation message: OK runs navigateToInstallApp, and
                // cancel or back only closes the dialog.
                builder.setMessage(installConfirmationMessage);
                builder.setPositiveButton(getStr("button_ok"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // ストア誘導判定を実行する
                        navigateToInstallApp(dlsite_url, applicationId);
                    }
                });
                builder.setNegativeButton(getStr("button_cancel"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
            // Other failures, including those thrown while building or showing the dialogs, are
            // logged and not rethrown, so the caller sees no error.
            LogUtil.e("Logic#runOtherApp Exception=" + e.toString());
        }
    }

    /**
     * アプリ起動
     *
     * @param packageName アプリ起動する際に使用するパッケージ名
     * @param className   アプリ起動する際に使用するクラス名
     * @param urlScheme   アプリ起動する際に使用するスキーム
     */
    private void runApp(String packageName, String className, String urlScheme) {
        // Launch options are tried in fixed priority: URL scheme, then explicit package and class,
        // then the package's launcher intent.
        if (!TextUtils.isEmpty(urlScheme)) {
            // urlSchemeの値を起動先のアプリが用意しているなら、urlSchemeを使う（最優先）
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
            // NEW_TASK lets the other app run in its own task instead of on top of this app's
            // stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtil.d("dev: urlScheme起動 urlScheme = " + urlScheme);
            mMAActivity.startActivity(intent);
        } else if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            // packageNameとclassNameの値を起動先のアプリが用意しているなら、packageNameとclassNameを使う
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Both package and class must be non-empty to target one component directly; if only
            // one is set, the launcher-intent branch below is used.
            intent.setClassName(packageName, className);
            LogUtil.d("dev: packageName.className起動 packageName.className = " + packageName + "." + className);
            mMAActivity.startActivity(intent);
        } else {
            // 最終的にこのパッケージ名を使う。
            Intent intent = mMAActivity.getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null for a package with no launcher activity, and
            // that null is passed straight to startActivity.
            LogUtil.d("dev: packageName起動 packageName = " + packageName);
            mMAActivity.startActivity(intent);
        }
    }

    // アプリが未インストールの場合に実行し、インストールへ誘導する。
    private void navigateToInstallApp(String dlsite_url, String applicationId) {
        // 他アプリ起動でのインストール判定
        if (!TextUtils.isEmpty(dlsite_url)) {
            // ① DLサイトに誘導
            HashMap<String, String> param2 = new HashMap<>();
            // A download site wins over the store; it is opened through transWebContents with only
            // the URL, so the browse type is unset and the back button is visible.
            param2.put(PARAM_KEY_OUTSIDE_URL, dlsite_url);
            LogUtil.d("dev: transWebContents = " + dlsite_url);
            // Because transWebContents checks the host, a download site under the app's own domain
            // may first wait for the token check.
            transWebContents(param2);
        } else {
            // ② Google Play Storeに誘導
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationId));
            // startActivity throws (ActivityNotFoundException) when no app handles market URIs,
            // which sends control to the web fallback below.
            try {
                LogUtil.d("dev: Google Play Store起動 applicationId = " + applicationId);
                mMAActivity.startActivity(intent);
            } catch (Exception e) {
                // ③ Google Play Storeが見つからない場合はブラウザ起動
                HashMap<String, String> param3 = new HashMap<>();
                // The fallback store page is built from the same applicationId; an empty ID gives
                // a page URL with no app ID.
                param3.put(PARAM_KEY_OUTSIDE_URL, "https://play.google.com/store/apps/details?id=" + applicationId);
                // ext makes the browse type anything but int, so the fourth argument to
                // CoreUtil.startWebBrowser becomes false.
                param3.put(PARAM_KEY_BROWSE_TYPE, "ext");
                LogUtil.d("dev: transWebContents = https://play.google.com/store/apps/details?id=" + applicationId);
                transWebContents(param3);
            }
        }
    }

    /**
     * 法務情報画面へ遷移します。
     *
     * @param param
     */
    public void showLegalNotices(HashMap<String, String> param) {
        // Opens the licences screen with CLEAR_TOP, passing all map entries as extras.
        initTransIntent(param, LicensesActivity.class, true);
    }

    /**
     * IMANARA IDのリロード
     *
     * @param param
     */
    public void refreshImanaraID(HashMap<String, String> param) {
        DialogUtil.showRefreshImanaraID(mMAActivity);
    }

    /**
     * Null-tolerant lookup: a null map gives null, which the favourite methods reject.
     */
    private String getParamShopId(HashMap<String, String> param) {
        if (param != null) {
            return param.get(PARAM_KEY_SHOP_ID);
        }
        return null;
    }

    /**
     * Button and dialog texts come from LiteralManager by key, not from Android string resources.
     */
    private String getStr(String key) {
        return LiteralManager.getInstance().getStr(key);
    }

    private ModuleSettingManager getModuleSettingManager() {
        return ModuleSettingManager.getInstance();
    }

    private ModuleSettingData getModuleSettingData(String module_setting_name) {
        return ModuleSettingManager.getInstance().getModuleSetting(module_setting_name);
    }

    /**
     * 会員属性編集画面へ遷移します。
     */
    public void transMemberAttributeEditor(HashMap<String, String> param) {
        // Navigation waits for BrandListUpdater, so the brand table is refreshed before the editor
        // checks it.
        BrandListUpdater brandListUpdater = new BrandListUpdater(mMAActivity);
        brandListUpdater.setBrandListUpdateListener(new BrandListUpdater.BrandListUpdateListener() {
            @Override
            public void doneUpdate() {
                // The brand check applies only when the attribute_brand member attribute is in
                // use; otherwise the editor opens without looking at the table.
                if (MemberAttributeManager.getProperty("attribute_brand").isUse()) {
                    // ブランド情報がDBに存在しない場合は遷移不可としてダイアログ表示
                    MemberAttributeBrandMasterDao memberAttributeBrandMasterDao = new MemberAttributeBrandMasterDao(mMAActivity);
                    // An empty brand table blocks the transition and shows the
                    // member_attribute_editor_trans_ng message instead.
                    if (memberAttributeBrandMasterDao.selectBrandAll().size() == 0) {
                        DialogUtil.showAlertDialog(mMAActivity, getStr("member_attribute_editor_trans_ng"));
                        return;
                    }
                }
                // Reached when brands exist or brands are not used; the original map becomes the
                // editor's extras.
                initTransIntent(param, MemberAttributeEditorActivity.class, true);
            }
        });
        // Starts the update; the listener above runs when it finishes.
        brandListUpdater.update();
    }

    /**
     * 属性情報を送信します。
     *
     * @param param
     */
    public void updateMemberAttribute(HashMap<String, String> param) {
        // 会員属性更新
        User.getInstance().updateMemberAttribute(mMAActivity, param);

        // お特情報取得（最新のユーザー情報が必要な為、この場所に）
        // 非同期なのでこのメソッド内で結果については取得しない
        BenefitRepositoryImpl benefitRepository = BenefitRepositoryImpl.getInstance(mMAActivity);
        // fetchAll runs after the attribute update so it uses the latest user data; its result is
        // not awaited, so navigation below does not wait for it.
        benefitRepository.fetchAll(null, mMAActivity);

        // モードが会員登録初回登録のものであるなら、処理を分岐させる
        if (isShowRegisterMember() == true) {
            // The first-registration redirect to the home tab happens only once: the flag is set
            // to already displayed before navigating, so later attribute updates stay on the
            // current screen.
            if (PreferencesManager.getIsRegisterMemberNotYetDisplayed() == true) {
                PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
                transTopAndClearStack(param);
            }
        }
    }

    /**
     * お特リストを表示します。
     */
    public void transBenefitsList(HashMap<String, String> param) {
        initTransIntent(param, BenefitsListActivity.class, true);
    }

    /**
     * プッシュボックスを表示します。
     */
    public void transPushBox(HashMap<String, String> param) {

        MosAmplitude.send("View Push Box");
        initTransIntent(param, PushBoxActivity.class, true);
    }

    /**
     * イベントリストを表示します。
     */
    public void transEventList(HashMap<String, String> param) {
        initTransIntent(param, EventListActivity.class, true);
    }

    /**
     * カレンダーを表示します。
     */
    public void transCalendar(HashMap<String, String> param) {
        initTransIntent(param, CalendarActivity.class, true);
    }

    /**
     * お特詳細画面を表示します。
     */
    public void transBenefitsDetail(HashMap<String, String> param) {

        // お特URLが存在する場合、androidのお特詳細画面へ遷移せず、お特URLを開きにいきます。
        final String benefitId = param.get("shop_account_benefit_id");
        // Without shop_account_benefit_id the detail screen opens directly and reads what it needs
        // from the extras.
        if (TextUtils.isEmpty(benefitId)) {
            initTransIntent(param, BenefitsDetailActivity.class, true);
        } else {
            BenefitRepositoryImpl benefitRepository = BenefitRepositoryImpl.getInstance(mMAActivity);
            // Searches the top benefit list cached in SharedPreferences for the first entry whose
            // benefitId equals the requested ID; firstOrDefault(null) plus toBlocking().single()
            // turns this into a synchronous lookup that yields null when nothing matches.
            final BenefitData benefitData = Observable.from(benefitRepository.loadTopBenefitListFromSharedPreference())
                    .firstOrDefault(null, new Func1<BenefitData, Boolean>() {
                        @Override
                        public Boolean call(BenefitData benefitData) {
                            return TextUtils.equals(benefitId, benefitData.benefitId);
                        }
                    }).toBlocking().single();
            // An ID missing from the cached list ends the call with no navigation and no message.
            if (benefitData == null) {
                return;
            }

            // A benefit with its own URL opens that page through transWebContents with a new map
            // holding only the URL, so the original extras are not passed on.
            if (!TextUtils.isEmpty(benefitData.url)) {
                // お特URLを開きにいく

                final HashMap<String, String> tempParam = new HashMap<>();
                tempParam.put(PARAM_KEY_OUTSIDE_URL, benefitData.url);
                transWebContents(tempParam);
            } else {
                // お特URLが存在しないのでお特詳細画面を開きにいく

                User.getInstance().setSelectedBenefitData(mMAActivity, benefitData);
                // Otherwise the found benefit is stored on User for the detail screen, which opens
                // with the original map as extras.
                initTransIntent(param, BenefitsDetailActivity.class, true);
            }
        }
    }

    /**
     * ピックアップ一覧画面を表示します。
     */
    public void transPickUpBenefitsList(HashMap<String, String> param) {
        // Opens the pick-up benefit list; gcmCommandTranslate passes benefitID, benefitType and
        // isShopBenefit through this map.
        initTransIntent(param, PickUpBenefitsListActivity.class, true);
    }

    /**
     * 会員証を表示します。
     */
    public void transMembershipCard(HashMap<String, String> param) {
        // Uses NEW_TASK instead of CLEAR_TOP, so the card screen is added to the stack.
        initTransIntent(param, MembershipCardActivity.class, false);
    }

    /**
     * スタンプカードを表示します。
     */
    public void transStampCard(HashMap<String, String> param) {
        // 選択状態のスタンプカードを強制リセットしておく
        SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", null);
        // Clearing STAMP_CARD_CURRENT_SELECTED_ID before launch makes the stamp card screen start
        // with no stored card selection.
        initTransIntent(param, StampCardActivity.class, false);
    }

    /**
     * スタンプラリーカードを表示します。
     */
    public void transStampRally(HashMap<String, String> param) {
        // 選択状態のスタンプラリーを強制リセットしておく
        SharedPreferencesUtil.setString("STAMP_RALLY_CURRENT_SELECTED_ID", null);
        // Same pattern for stamp rally: the stored selection ID is cleared so the screen starts
        // without it.
        initTransIntent(param, StampRallyActivity.class, false);
    }

    /**
     * チェックイン実行
     */
    public void checkIn(HashMap<String, String> param) {
        // AirStampの利用設定を取得する
        boolean isAirStamp = "true".equals(mMAActivity.getString(R.string.airstamp_enable_dsd));
        // Both flags come from string resources and are true only for the exact text true; they
        // choose how check-in runs.
        boolean isAirStampBle = "true".equals(mMAActivity.getString(R.string.airstamp_enable_ble));

        // With both flags off, check-in uses the QR reader after camera permission; with
        // isAirStamp on, microphone permission is requested first, and with only isAirStampBle on,
        // check-in starts at once.
        if (!isAirStamp && !isAirStampBle) {
            mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
                @Override
                public void onPermitted() {
                    CodeReader.readQRCodeForCheckIn(mMAActivity);
                }

                @Override
                public void onDenied() {
                    // nop
                }
            });
        }
        //チェックインを実行する
        if (isAirStamp) {
            //AirStampSDKを使用する設定になっているなら、マイクのパーミッションのチェックを実行し、チェックイン実行
            mMAActivity.requestRecordAudioPermissionWithCheck(new PermissionsCallback() {
                @Override
                public void onPermitted() {
                    // The executor is stored on the host activity, replacing any earlier one, so
                    // the activity keeps a reference to the check-in in progress.
                    mMAActivity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(mMAActivity);
                    if (mMAActivity.mExplicitCheckInExecutor != null) {
                        mMAActivity.mExplicitCheckInExecutor.startCheckInWithBeacon();
                    }
                }

                @Override
                public void onDenied() {
                    // nop
                }
            });
        } else if (isAirStampBle) {
            //パーミッション確認なしでチェックイン実行
            mMAActivity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(mMAActivity);
            // This branch runs only when isAirStamp is false; it starts the same executor without
            // asking for any permission.
            if (mMAActivity.mExplicitCheckInExecutor != null) {
                mMAActivity.mExplicitCheckInExecutor.startCheckInWithBeacon();
            }
        }
    }

    /**
     * ポイント会員証を表示します。
     */
    public void transPointCard(HashMap<String, String> param) {
        // Opens the point card screen with NEW_TASK, passing all map entries as extras.
        initTransIntent(param, PointCardActivity.class, false);
    }


    /**
     * お問い合わせ番号を表示します。
     */
    public void showContactCode(HashMap<String, String> param) {
        // The contact code is fetched asynchronously and the dialog is built in the callback; an
        // empty code shows nothing.
        ContactCodeFetcher fetcher = new ContactCodeFetcher(mMAActivity, new ContactCodeFetcher.OnFinishedFetchListener() {
            @Override
            public void completed(String contactCode) {
                // The null check on the activity also guards the callback, since the fetch can
                // finish later.
                if (mMAActivity == null || TextUtils.isEmpty(contactCode)) {
                    return;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);

                builder.setTitle(mMAActivity.getStr("contact_cd_dialog_title"))
                        .setCancelable(true)
                        .setMessage(contactCode)
                        .setNeutralButton(mMAActivity.getStr("button_close"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("クリップボードにコピー", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The copy button closes the dialog first, then copies the code
                                // and confirms with a short Snackbar on the activity's Snackbar
                                // parent view.
                                CoreUtil.copyStringToClipBoard(contactCode, mMAActivity);
                                Snackbar.make(mMAActivity.getSnackBarParent(), "コピーしました", Snackbar.LENGTH_SHORT).show();
                            }
                        })
                        .create()
                        .show();
            }
        });
        // Nothing is fetched until start is called on the fetcher.
        fetcher.start();
    }

    /**
     * お知らせダイアログ表示
     */
    public void showNoticeDialog(HashMap<String, String> param) {
        // Simple notice dialog from the map: a title only when non-empty, a message even if null,
        // and OK or back to close.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity);
        String title = param.get(PARAM_KEY_NOTICE_TITLE);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        String message = param.get(PARAM_KEY_NOTICE_MESSAGE);
        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 画像OCR読み取り
     *
     * @param param
     */
    public void transOCR(HashMap<String, String> param) {
        // Receipt reading starts only after camera permission is granted; a denial does nothing.
        mMAActivity.requestCameraPermissionWithCheck(new PermissionsCallback() {
            @Override
            public void onPermitted() {
                ReceiptOCRReader.readReceipt(mMAActivity);
            }

            @Override
            public void onDenied() {
                // nop
            }
        });
    }

    public void didFinishIntroductionView(HashMap<String, String> param) {
        // Ending the introduction closes the screen with RESULT_OK through closeScreen.
        closeScreen(param);
    }

    public void informJsReady(HashMap<String, String> param) {
        LogUtil.d("Logic informJsReady called");

        // Only a MACommonResourceHtmlActivity host is told the JavaScript side is ready; other
        // hosts only log the call.
        if (mMAActivity instanceof MACommonResourceHtmlActivity) {
            MACommonResourceHtmlActivity commonResourceHtmlActivity = (MACommonResourceHtmlActivity) mMAActivity;
            commonResourceHtmlActivity.onJsReady();
        }
    }

    private boolean isShowRegisterMember() {
        // true only when an opening setting exists and its regist_member_attribute flag is true;
        // used to decide whether the first-registration flow ends on the home tab.
        return getModuleSettingManager().getOpening() != null &&
                getModuleSettingManager().getOpening().getBoolean("regist_member_attribute");
    }

    public void didFinishRegistMemberAttributeView(HashMap<String, String> param) {
        // Same one-time redirect as the end of updateMemberAttribute, for when the registration
        // screen finishes without an update.
        if (isShowRegisterMember() == true) {
            if (PreferencesManager.getIsRegisterMemberNotYetDisplayed() == true) {
                PreferencesManager.setIsRegisterMemberAlreadyDisplayed(true);
                transTopAndClearStack(param);
            }
        }
    }

    /**
     * スクラッチの起動
     */
    public void transScratch(HashMap<String, String> param) {
        // The map is read only for the back-button flag; the URL always comes from
        // R.string.scratch_landing_page_url.
        if (param == null) {
            return;
        }
        // No app token flag is set on this builder; CID and ID appending are explicitly off.
        InternalWebBrowserSetting internalWebBrowserSetting = new InternalWebBrowserSetting
                .Builder()
                .setTitle(LiteralManager.getInstance().getStr("header_scratch"))
                .setUpButtonEnable(isVisibleBackButton(param))
                .setAppendCID(false)
                .setAppendImanaraID(false)
                .setWindowID(null).create();
        // Passes no redirect parameter and true as the fourth argument.
        CoreUtil.startWebBrowser(mMAActivity, mMAActivity.getString(R.string.scratch_landing_page_url), null, true, internalWebBrowserSetting);
    }

    /**
     * Runs every handler whose command name and direct-launch flag match; the blocks are separate
     * ifs, so after a command handler runs, the http check at the end still applies to non-scheme
     * input.
     */
    public void gcmCommandTranslate(String gcm_command, boolean collapseKey, boolean from_url_schemes) {
        // A null command is ignored.
        if (gcm_command == null) {
            return;
        }
        // 規約表示が有効で同意済みの場合は処理しない
        ModuleSettingManager mm = ModuleSettingManager.getInstance();
        // When terms must be shown and the user has not yet agreed, no command is run.
        ModuleSettingData ms = mm.getOpening();
        boolean showTerms = ms != null && ms.getBoolean("show_terms");
        if (showTerms && PreferencesManager.isNotYetAgreedToTerms()) {
            return;
        }

        // コマンドを「:」で分割し、[0]にコマンド、[1]に付随値を格納する
        List<String> list = new ArrayList<>();

        // Limit 2 splits only at the first colon, so values keep their own colons: stamp gives
        // [stamp, null], coupon:12 gives [common... no, [coupon, 12], and landing_paypay plus a
        // URL keeps the whole URL as the value.
        String[] param = gcm_command.split(":", 2);
        // A non-null string always splits into at least one element, so control then reaches the
        // one- or two-part branch.
        if (param.length < 1) {
            return;
        }

        // list always ends up with two entries, the command and the value or null, so list.get(1)
        // is safe in every handler below.
        if (param.length < 2) {
            // 付随数値付きのコマンドで付随数値なし
            list.add(param[0]);
            list.add(null);
        } else {
            list.add(param[0]);
            list.add(param[1]);
        }

        // Each handler below first checks its enable_* flag in this direct-launch setting, so a
        // disabled feature ignores its command.
        ModuleSettingData directLaunchSetting = ModuleSettingManager.getInstance().getDirectLaunchSetting();

        // Handlers that need no value pass a new empty map, so their screens get no extras.
        if (directLaunchSetting.getBoolean("enable_news") && Logic.COMMAND_TRANS_NEWS.equals(list.get(0))) {
            LogUtil.e("[お知らせ一覧]を起動");
            transNews(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_benefit_app") && Logic.COMMAND_TRANS_BENEFIT_APP.equals(list.get(0))) {
            LogUtil.e("be:全店共通を起動:" + list.get(1));
            // With a value, for example benefit_app:7, the pick-up list opens with benefitID 7,
            // benefitType 1 and isShopBenefit false; without a value the plain benefit list opens
            // instead.
            if (list.size() >= 2 && !TextUtils.isEmpty(list.get(1))) {
                HashMap<String, String> param1 = new HashMap<String, String>();
                param1.put("benefitID", list.get(1));
                param1.put("benefitType", "1");
                param1.put("isShopBenefit", "false");
                transPickUpBenefitsList(param1);
            } else {
                transBenefitsList(new HashMap<String, String>());
            }
        }
        if (directLaunchSetting.getBoolean("enable_benefit_store") && Logic.COMMAND_TRANS_BENEFIT_STORE.equals(list.get(0))) {
            LogUtil.e("be:店舗別を起動:" + list.get(1));
            if (list.size() >= 2 && !TextUtils.isEmpty(list.get(1))) {
                HashMap<String, String> param1 = new HashMap<String, String>();
                param1.put("benefitID", list.get(1));
                param1.put("benefitType", "1");
                param1.put("isShopBenefit", "true");
                transPickUpBenefitsList(param1);
            } else {
                transBenefitsList(new HashMap<String, String>());
            }
        }

        // benefit_individual reuses the enable_benefit_app flag and differs from benefit_app only
        // in benefitType 2.
        if (directLaunchSetting.getBoolean("enable_benefit_app") && Logic.COMMAND_TRANS_BENEFIT_INDIVIDUAL.equals(list.get(0))) {
            LogUtil.e("be:全店共通を起動:" + list.get(1));
            if (list.size() >= 2 && !TextUtils.isEmpty(list.get(1))) {
                HashMap<String, String> param1 = new HashMap<String, String>();
                param1.put("benefitID", list.get(1));
                param1.put("benefitType", "2");
                param1.put("isShopBenefit", "false");
                transPickUpBenefitsList(param1);
            } else {
                transBenefitsList(new HashMap<String, String>());
            }
        }

        // The four coupon commands share enable_common_coupon and differ only in coupon_type;
        // common_coupon_id may be null when the command has no value.
        if (directLaunchSetting.getBoolean("enable_common_coupon") && Logic.COMMAND_COMMON_COUPON.equals(list.get(0))) {
            LogUtil.e("be:全店共通クーポンを起動:" + list.get(1));
            HashMap<String, String> param1 = new HashMap<>();
            param1.put("common_coupon_id", list.get(1));
            param1.put("coupon_type", CommonCoupon.COUPON_TYPE_NORMAL);
            transCommonCouponList(param1);
        }
        if (directLaunchSetting.getBoolean("enable_common_coupon") && Logic.COMMAND_INDIVIDUAL_COUPON.equals(list.get(0))) {
            LogUtil.e("be:全店共通クーポンを起動:" + list.get(1));
            HashMap<String, String> param1 = new HashMap<>();
            param1.put("common_coupon_id", list.get(1));
            param1.put("coupon_type", CommonCoupon.COUPON_TYPE_INDIVIDUAL);
            transCommonCouponList(param1);
        }
        if (directLaunchSetting.getBoolean("enable_common_coupon") && Logic.COMMAND_COMMON_CHECK_IN_ACTIVE_COUPON.equals(list.get(0))) {
            LogUtil.e("be:全店共通クーポンを起動:" + list.get(1));
            HashMap<String, String> param1 = new HashMap<>();
            param1.put("common_coupon_id", list.get(1));
            param1.put("coupon_type", CommonCoupon.COUPON_TYPE_ACTIVATE_BY_CHECK_IN);
            transCommonCouponList(param1);
        }
        if (directLaunchSetting.getBoolean("enable_common_coupon") && Logic.COMMAND_INDIVIDUAL_CHECK_IN_ACTIVE_COUPON.equals(list.get(0))) {
            LogUtil.e("be:全店共通クーポンを起動:" + list.get(1));
            HashMap<String, String> param1 = new HashMap<>();
            param1.put("common_coupon_id", list.get(1));
            param1.put("coupon_type", CommonCoupon.COUPON_TYPE_INDIVIDUAL_AND_ACTIVATE_BY_CHECK_IN);
            transCommonCouponList(param1);
        }
        if (directLaunchSetting.getBoolean("enable_scratch") && Logic.COMMAND_TRANS_SCRATCH.equals(list.get(0))) {
            LogUtil.e("be:スクラッチを起動:");
            transScratch(new HashMap<String, String>());
        }

        // The push box opens only when collapseKey is false, even if the command and flag match.
        if (directLaunchSetting.getBoolean("enable_pushbox") && Logic.COMMAND_TRANS_PUSHBOX.equals(list.get(0)) && !collapseKey ) {
            LogUtil.e("be:プッシュボックスを起動:");
            transPushBox(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_eventlist") && Logic.COMMAND_TRANS_EVENTLIST.equals(list.get(0))) {
            LogUtil.e("be:イベントリストを起動:");
            transEventList(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_calendar") && Logic.COMMAND_TRANS_CALENDAR.equals(list.get(0))) {
            LogUtil.e("be:ゴミカレンダーを起動:");
            transCalendar(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_shop_search") && Logic.COMMAND_TRANS_SHOP_SEARCH.equals(list.get(0))) {
            transMap(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_shop_list") && Logic.COMMAND_TRANS_SHOP_LIST.equals(list.get(0))) {
            transShopList(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_shop_favorite") && Logic.COMMAND_TRANS_SHOP_FAVORITE.equals(list.get(0))) {
            transFavorite(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_gallery") && Logic.COMMAND_TRANS_GALLERY.equals(list.get(0))) {
            transMenu(new HashMap<String, String>());
        }

        if (directLaunchSetting.getBoolean("enable_member_attribute") && Logic.COMMAND_TRANS_MEMBER_ATTRIBUTE.equals(list.get(0))) {
            transMemberAttributeEditor(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_membership_card") && Logic.COMMAND_TRANS_MEMBERSHIP_CARD.equals(list.get(0))) {
            transMembershipCard(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose1") && Logic.COMMAND_TRANS_MULTIPURPOSE_1.equals(list.get(0))) {
            transMultipurpose1(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose2") && Logic.COMMAND_TRANS_MULTIPURPOSE_2.equals(list.get(0))) {
            transMultipurpose2(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose3") && Logic.COMMAND_TRANS_MULTIPURPOSE_3.equals(list.get(0))) {
            transMultipurpose3(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose4") && Logic.COMMAND_TRANS_MULTIPURPOSE_4.equals(list.get(0))) {
            transMultipurpose4(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_multipurpose5") && Logic.COMMAND_TRANS_MULTIPURPOSE_5.equals(list.get(0))) {
            transMultipurpose5(new HashMap<String, String>());
        }
        // A shop_detail command without a value puts a null ID in the map, and transShopDetail
        // returns at its empty-ID check.
        if (directLaunchSetting.getBoolean("enable_shop_detail") && Logic.COMMAND_TRANS_SHOP_DETAIL.equals(list.get(0))) {
            HashMap<String, String> param1 = new HashMap<String, String>();
            param1.put(PARAM_KEY_SHOP_ID, list.get(1));
            transShopDetail(param1);

        }
        if (directLaunchSetting.getBoolean("enable_stampcard") && Logic.COMMAND_TRANS_STAMP_CARD.equals(list.get(0))) {
            transStampCard(new HashMap<String, String>());
        }

        if (directLaunchSetting.getBoolean("enable_stamprally") && Logic.COMMAND_TRANS_STAMP_RALLY.equals(list.get(0))) {
            transStampRally(new HashMap<String, String>());
        }

        if (directLaunchSetting.getBoolean("enable_checkin") && Logic.COMMAND_TRANS_CHECKIN.equals(list.get(0))) {
            checkIn(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_pointcard") && Logic.COMMAND_TRANS_POINTCARD.equals(list.get(0))) {
            transPointCard(new HashMap<String, String>());
        }
        if (directLaunchSetting.getBoolean("enable_recipt_ocr") && Logic.COMMAND_TRANS_RECEIPT_OCR.equals(list.get(0))) {
            transOCR(new HashMap<String, String>());
        }

        // landing_paypay is not gated by a direct-launch flag; its value, or null, is passed as
        // the URL to the second tab's web opener, which falls back to its landing URL when the
        // value is empty.
        if (Logic.COMMAND_LANDING_PAYPAY.equals(list.get(0))) {
            LogUtil.e("PayPay url:" + list.get(1));
            HashMap<String, String> param1 = new HashMap<>();
            param1.put(Logic.PARAM_KEY_OUTSIDE_URL, list.get(1));
            transWebContents_TabBar2(param1);
        }

        // URL-scheme input opens a web page only for the web command, using its value as the
        // redirect parameter.
        if (from_url_schemes && Logic.COMMAND_TRANS_WEB.equals(list.get(0))) {
            transWebFromURLScheme(list.get(1));
        }
        // Non-scheme input is also checked as a whole: a command such as an https link splits into
        // https and the rest, matches no handler above, and is opened here from the original
        // string.
        if (!from_url_schemes) {
            transWebFromGcmCommand(gcm_command);
        }
    }

    private void transWebFromURLScheme(String param) {
        // Opens the in-app browser with a null URL and the value as the redirect parameter, an
        // empty title, a visible up button and no appended IDs.
        InternalWebBrowserSetting internalWebBrowserSetting = new InternalWebBrowserSetting.Builder()
                .setTitle("")
                .setUpButtonEnable(true)
                .setAppendCID(false)
                .setAppendImanaraID(false)
                .setWindowID(null).create();
        CoreUtil.startWebBrowser(mMAActivity, null, param, true, internalWebBrowserSetting);
    }

    private void transWebFromGcmCommand(String url) {
        // http or https で開始し、それ以降には何がきても良い
        Pattern httpUrlPattern = Pattern.compile("^http");
        // ^http with find matches any text that starts with http, so both http and https links
        // pass, as does any other text with that prefix.
        Matcher matcher = httpUrlPattern.matcher(url);
        if (matcher.find()) {
            // Such links open with no redirect parameter, false as the fourth argument and no
            // browser settings.
            CoreUtil.startWebBrowser(mMAActivity, url, null, false, null);
        }
    }

    /**
     * Leads to the card screen, or to login or card selection when no card is stored locally; it
     * returns early when the card tab or window MC02 is already showing.
     */
    public void transMosCard(HashMap<String, String> param) {
        // The card tab is taken to be the third tab-bar item, so the list must have at least three
        // items.
        TabBarItemData itemData = ModuleSettingManager.getInstance()
                .getTabBarItemDataList().get(2);
        if (itemData.getBaseWindowId().equals(mMAActivity.getWindowId())) {
            // 同じタブの場合は遷移しない
            return;
        }
        if ("MC02".equals(mMAActivity.getWindowId())) {
            // MC02の場合は遷移しない
            return;
        }
        // The progress dialog is created in both branches but shown only when a server round trip
        // follows; each callback branch below dismisses it.
        final ProgressDialog progress = MosDialogUtil.createProgress(mMAActivity, null);
        // A stored card lets the screen open at once with no network call.
        if (!TextUtils.isEmpty(MosInfo.getInstance().getMosCard(mMAActivity))) {
            MosAmplitude.send("Start MosCard");

            initTransIntent(param, MosCardActivity.class, true);
        } else {
            progress.show();
            // The second argument, 2, is passed to LoginService.isNeedLogin unchanged; the
            // callback chooses between the login screen, a card-list fetch, or an error dialog.
            LoginService.getInstance().isNeedLogin(mMAActivity, 2, new LoginService.NeedLoginCallback() {
                @Override
                public void needLogin() {
                    progress.dismiss();
                    MosLoginActivity.start(mMAActivity, MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                            MosLoginActivity.LoginType.first,
                            MosLoginActivity.LoginLayoutType.noBackIconExitInputButton, null, false, null, null);
                }

                @Override
                public void notNeedLogin() {
                    // Logged in but no stored card: the card list decides which screen follows
                    // login, displaySelect when the list is null or empty and list otherwise.
                    UserService.getInstance().getMyCardList(mMAActivity, new UserService.GetMyCardListCallback() {
                        @Override
                        public void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> mosCardInfoList) {
                            progress.dismiss();
                            if (mosCardInfoList == null || mosCardInfoList.size() == 0) {
                                // カードが無い場合は表示選択画面へ
                                MosLoginActivity.start(mMAActivity, MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                                        MosLoginActivity.LoginType.first,
                                        MosLoginActivity.LoginLayoutType.noBackIconExitInputButton, null, false, null, MosLoginActivity.NextScreenType.displaySelect);
                            } else {
                                MosLoginActivity.start(mMAActivity, MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                                        MosLoginActivity.LoginType.first,
                                        MosLoginActivity.LoginLayoutType.noBackIconExitInputButton, null, false, null, MosLoginActivity.NextScreenType.list);
                            }
                        }

                        @Override
                        public void onFailed(String reason, String apiCode) {
                            progress.dismiss();
                            // A null reason shows the no-network dialog; API code 99 shows the
                            // reason in an OK dialog, and any other code opens login with the
                            // error flag true and the reason as message.
                            if (reason == null) {
                                DialogUtil.showNoNetworkDialog(mMAActivity);
                            } else {
                                if ("99".equals(apiCode)) {
                                    MosDialogUtil.createOkDialog(mMAActivity, reason, null).show();
                                } else {
                                    MosLoginActivity.start(mMAActivity, MosLoginActivity.MOS_REQUEST_CODE_LOGIN,
                                            MosLoginActivity.LoginType.first,
                                            MosLoginActivity.LoginLayoutType.noBackIconExitInputButton, null, true, reason, null);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String reason) {
                    // A failed login check shows the no-network dialog for a null reason and the
                    // reason in an OK dialog otherwise.
                    progress.dismiss();
                    if (reason == null) {
                        DialogUtil.showNoNetworkDialog(mMAActivity);
                    } else {
                        // 上記以外のエラーの場合
                        MosDialogUtil.createOkDialog(mMAActivity, reason, null).show();
                    }
                }
            });
        }
    }

    /**
     * Opens the login screen in web mode with request code 0; the map is not read.
     */
    public void transMosLogin(HashMap<String, String> param) {
        MosLoginActivity.start(mMAActivity, 0,
                MosLoginActivity.LoginType.web,
                MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton, null, false, null, null);
    }

    /**
     * Starts the member registration screen with fixed arguments; the map is not read.
     */
    public void transMosMemberRegister(HashMap<String, String> param) {
        MosMemberRegisterActivity.start(mMAActivity, true, false, null);
    }

    /**
     * Opens the connection-completion screen with CLEAR_TOP, passing all map entries as extras.
     */
    public void transDconnectCompletion(HashMap<String, String> param) {
        initTransIntent(param, MosDConnectCompletionActivity.class, true);
    }

    /**
     * ログアウト処理
     *
     * @param param
     */
    public void mosLogout(HashMap<String, String> param) {
        // The progress dialog is shown before logout starts and dismissed in both callbacks.
        final ProgressDialog progress = MosDialogUtil.createProgress(mMAActivity, null);
        progress.show();
        LoginService.getInstance().logout(mMAActivity, new LoginService.LogoutCallback() {
            @Override
            public void onSucceeded() {
                // On success the app goes to the top screen with no extras, then the analytics
                // user ID is set to the text null rather than cleared.
                progress.dismiss();
                // TOPに遷移
                transTop(null);
                GoogleAnalyticsUtil.setUserId("null");
            }

            @Override
            public void onFailed(String reason) {
                progress.dismiss();
                // A null reason shows the no-network dialog; otherwise the reason is shown in an
                // OK dialog, and the user stays logged in on the current screen.
                if (reason == null) {
                    DialogUtil.showNoNetworkDialog(mMAActivity);
                } else {
                    // 上記以外のエラーの場合
                    MosDialogUtil.createOkDialog(mMAActivity, reason, null).show();
                }
            }
        });
    }


}
