/*
 * Sends user-action and screen-open events to Firebase Analytics, using its own parameter keys and
 * event names. Each send path writes its input to the debug log and drops empty input. It then
 * lazily creates one shared FirebaseAnalytics instance through prepareFirebaseApp, fills a Bundle
 * and logs a single event. The ACTION_* constants are the values callers pass as the action.
 * sendIfNeededCustomScreen lets module settings replace a screen name before handing it to
 * sendScreen, while setUserId uses the shared instance directly and needs an earlier send or
 * sendScreen call to have created it.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.module.data.ModuleSettingData;

public class GoogleAnalyticsUtil {

    /**
     * Action values for send; each string is stored exactly as written under the ma_event_action
     * key, so changing its text changes what the analytics event carries.
     */
    public final static String ACTION_TAPPED_NEWS_LIST_ITEM = "TAPPED_NEWS_LIST_ITEM";

    public final static String ACTION_VIEWED_GALLERY_ITEM = "VIEWED_GALLERY_ITEM";

    public final static String ACTION_TAPPED_GALLERY_LINK = "TAPPED_GALLERY_LINK";

    public final static String ACTION_TAPPED_EVENT_IMAGE = "TAPPED_EVENT_IMAGE";

    public final static String ACTION_TAPPED_EVENT_ADD_CALENDAR = "TAPPED_EVENT_ADD_CALENDAR";

    public final static String ACTION_TAPPED_EVENT_LOCATION = "TAPPED_EVENT_LOCATION";

    public final static String ACTION_TAPPED_EVENT_LINK = "TAPPED_EVENT_LINK";

    public final static String ACTION_TAPPED_PUSHBOX_LIST_ITEM = "TAPPED_PUSHBOX_LIST_ITEM";

    public final static String ACTION_TAPPED_SHOP_LIST_ITEM = "TAPPED_SHOP_LIST_ITEM";

    public final static String ACTION_TAPPED_SHOP_SEARCH_RESULT_ITEM = "TAPPED_SHOP_SEARCH_RESULT_ITEM";

    public final static String ACTION_TAPPED_FAVORITE_LIST_ITEM = "TAPPED_FAVORITE_LIST_ITEM";

    public final static String ACTION_TAPPED_BENEFIT_SHOP_LIST_ITEM = "TAPPED_BENEFIT_SHOP_LIST_ITEM";

    public final static String ACTION_TAPPED_BENEFIT_APP_LIST_ITEM = "TAPPED_BENEFIT_APP_LIST_ITEM";

    public final static String ACTION_TAPPED_CALENDAR_WEB1 = "TAPPED_CALENDAR_WEB1";

    public final static String ACTION_TAPPED_CALENDAR_WEB2 = "TAPPED_CALENDAR_WEB2";

    public final static String ACTION_TAPPED_CALENDAR_ALERT_SETTING = "TAPPED_CALENDAR_ALERT_SETTING";

    public final static String ACTION_TAPPED_CALENDAR_ID_SELECT = "TAPPED_CALENDAR_ID_SELECT";

    public final static String ACTION_TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN = "TAPPED_CALENDAR_EVENT_CATEGORY_EXPLAIN";

    public final static String ACTION_TAPPED_CHECKIN_COMPLETED_TO_COUPON = "TAPPED_CHECKIN_COMPLETED_TO_COUPON";

    public final static String ACTION_TAPPED_CHECKIN_COMPLETED_TO_STAMPCARD = "TAPPED_CHECKIN_COMPLETED_TO_STAMPCARD";

    public final static String ACTION_TAPPED_CHECKIN_COMPLETED_TO_STAMPRALLY = "TAPPED_CHECKIN_COMPLETED_TO_STAMPRALLY";

    public final static String ACTION_TAPPED_CONTACT_CD = "TAPPED_CONTACT_CD";

    public final static String ACTION_BOOT_FROM_PUSH_NOTIFICATION = "BOOT_FROM_PUSH_NOTIFICATION";

    public final static String ACTION_TAPPED_POINTCARD_EXCHANGE = "TAPPED_POINTCARD_EXCHANGE";

    public final static String ACTION_TAPPED_AD_LINK = "TAPPED_AD_LINK";

    public final static String ACTION_BOOT_FROM_URL_SCHEME = "ACTION_BOOT_FROM_URL_SCHEME";

    public final static String ACTION_TAPPED_C_COUPON_DL_BUTTON = "TAPPED_C_COUPON_DL_BUTTON";

    public final static String ACTION_TAPPED_C_COUPON_CHECKIN = "TAPPED_C_COUPON_CHECKIN";

    public final static String ACTION_TAPPED_C_COUPON_EXCHANGED_BUTTON = "TAPPED_C_COUPON_EXCHANGED_BUTTON";

    public final static String ACTION_TAPPED_C_COUPON_DETAIL_LINK = "TAPPED_C_COUPON_DETAIL_LINK";

    public final static String ACTION_TAPPED_C_COUPON_LIST_ITEM = "TAPPED_C_COUPON_LIST_ITEM";

    public final static String ACTION_TAPPED_STAMPCARD_DETAIL = " TAPPED_STAMPCARD_DETAIL ";

    public final static String ACTION_SUCCEEDED_CHECKIN = "SUCCEEDED_CHECKIN";

    public final static String ACTION_TAPPED_STAMPCARD_CARDCHANGE = " TAPPED_STAMPCARD_CARDCHANGE ";

    public final static String ACTION_TAPPED_STAMPCARD_EXCHANGE = " TAPPED_STAMPCARD_EXCHANGE ";

    public final static String ACTION_TAPPED_STAMPCARD_DESCRIPTION_URL = "TAPPED_STAMPCARD_DESCRIPTION_URL";

    public final static String ACTION_TAPPED_STAMPRALLY_DETAIL = " TAPPED_STAMPRALLY_DETAIL ";

    public final static String ACTION_TAPPED_STAMPRALLY_CHECKIN = " TAPPED_STAMPRALLY_CHECKIN ";

    public final static String ACTION_TAPPED_STAMPRALLY_CHECKPOINT = " TAPPED_STAMPRALLY_CHECKPOINT ";

    public final static String ACTION_TAPPED_STAMPRALLY_EXCHANGE = " TAPPED_STAMPRALLY_EXCHANGE ";

    public final static String ACTION_TAPPED_STAMPRALLY_CARDCHANGE = " TAPPED_STAMPRALLY_CARDCHANGE ";

    public final static String ACTION_TAPPED_STAMPRALLY_DESCRIPTION_URL = "TAPPED_STAMPRALLY_DESCRIPTION_URL";

    public static final String ACTION_SUCCEEDED_EXCHANGE = "SUCCEEDED_EXCHANGE";

    public final static String ACTION_TAPPED_RECEIPT_OCR_DESCRIPTION = "TAPPED_RECEIPT_OCR_DESCRIPTION";

    public final static String ACTION_TAPPED_RECEIPT_OCR_HINT = "TAPPED_RECEIPT_OCR_HINT";

    public final static String ACTION_TAPPED_RECEIPT_OCR_START_READ = "TAPPED_RECEIPT_OCR_START_READ";

    /**
     * Bundle keys used for every event; send fills the first three, and sendScreen fills only
     * SCREEN_NAME.
     */
    private class Parameters {
        static final String EVENT_CATEGORY = "ma_event_category";

        static final String EVENT_ACTION = "ma_event_action";

        static final String EVENT_LABEL = "ma_event_label";

        static final String SCREEN_NAME = "ma_screen_name";
    }

    /**
     * Firebase event names: send logs USER_ACTION and sendScreen logs SCREEN_OPEN.
     */
    private class LogEvents {
        static final String USER_ACTION = "ma_user_action";

        static final String SCREEN_OPEN = "ma_screen_open";
    }

    /**
     * The category value is the same for every event send logs; callers cannot change it.
     */
    private static final String CATEGORY = "USER_ACTION";

    /**
     * Shared across all calls and null until prepareFirebaseApp first runs; every method that logs
     * or sets a user id reads it.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    private static String getTrackingId() {
        return ModuleSettingManager.GOOGLE_ANALYTICS_TRACKING_ID;
    }

    /**
     * Passes a null label, which send turns into an empty string.
     */
    public static void send(Context activity, String action) {
        send(activity, action, null);
    }

    public static void send(Context activity, String action, String label) {
        // Logging comes before the empty check, so an action that is then dropped still shows in
        // the debug log.
        LogUtil.d("ga:action:" + action);
        LogUtil.d("ga:label:" + label);
        if (TextUtils.isEmpty(action)) return;
        // Must run before the logEvent call below, because firebaseAnalytics stays null until this
        // sets it.
        prepareFirebaseApp(activity);
        Bundle params = new Bundle();
        params.putString(Parameters.EVENT_CATEGORY, CATEGORY);
        params.putString(Parameters.EVENT_ACTION, action);
        // A null label becomes "" so the label key is present in every user-action event.
        params.putString(Parameters.EVENT_LABEL, label == null ? "" : label);
        firebaseAnalytics.logEvent(LogEvents.USER_ACTION, params);
    }

    public static void sendScreen(Context activity, String screenName) {
        LogUtil.d("ga:screenName: " + screenName);
        // An empty or null screen name logs nothing, and Firebase is not prepared on this path.
        if (TextUtils.isEmpty(screenName)) return;
        prepareFirebaseApp(activity);
        Bundle params = new Bundle();
        params.putString(Parameters.SCREEN_NAME, screenName);
        firebaseAnalytics.logEvent(LogEvents.SCREEN_OPEN, params);
    }

    /**
     * Picks the screen name to send: the override stored under the key extra in the module's GA
     * screen-overwrite settings, or defaultScreenName otherwise.
     */
    public static void sendIfNeededCustomScreen(Context activity, String defaultScreenName, String extra) {
        ModuleSettingManager managerInstance = ModuleSettingManager.getInstance();
        ModuleSettingData gaScreenOverWriteData = managerInstance.getGaScreenOverWriteName();
        // With no overwrite settings at all, the default name goes straight to sendScreen.
        if (gaScreenOverWriteData == null) {
            sendScreen(activity, defaultScreenName);
            return;
        }
        String overwrite = gaScreenOverWriteData.getString(extra);
        // An empty override falls back to the default, so a setting of "" under extra still sends
        // defaultScreenName. An empty default with no override sends nothing, because sendScreen
        // drops it.
        String screenName = TextUtils.isEmpty(overwrite) ? defaultScreenName : overwrite;
        GoogleAnalyticsUtil.sendScreen(activity, screenName);
    }

    /**
     * Precondition: firebaseAnalytics must already exist, which only happens after send or
     * sendScreen has run prepareFirebaseApp.
     */
    public static void setUserId(String userId) {
        firebaseAnalytics.setUserId(userId);
    }

    private static void prepareFirebaseApp(Context context) {
        // Returns early after the first successful run, so Firebase setup happens once per
        // process.
        if (firebaseAnalytics != null) return;
        try {
            // FirebaseApp.getInstance() throws when the default app has not been initialized. The
            // catch below then initializes it from the application context before the analytics
            // instance is fetched.
            String name = FirebaseApp.getInstance().getName();
            LogUtil.i("FA", "App: " + name);
        } catch (Exception e) {
            FirebaseApp.initializeApp(context.getApplicationContext());
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }
}
