/*
 * Drives a top screen built on an HTML resource activity, where each lifecycle callback pushes
 * state to the page as maps passed to executeJavaScriptFunction. On resume it clears keywords,
 * sends the login flag and starts a benefit-list request. That request's list goes to the page
 * under benefit_items, or an empty list on error or a non-"ok" status. Badge counts and flags from
 * preferences, the nearest shop once a location arrives, and point totals are sent the same way.
 * onPause stops the shop fetcher and cancels pending subscriptions, so each resume starts a fresh
 * benefit request.
 */
package com.lv.imanara.module.basic;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.lv.imanara.core.base.logic.MACommonResourceHtmlActivity;
import com.lv.imanara.core.base.logic.NearestShopFetcher;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;
import com.dortalor.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.util.MosInfo;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * トップ画面
 */
public class TopActivity extends MACommonResourceHtmlActivity {

    /**
     * GA 画面名
     */
    private static final String SCREEN_NAME = "トップ画面";
    /**
     * Root key used by every call of sendBenefitListToWebView, including the empty-list case, so
     * the page always receives this key.
     */
    private static final String BENEFIT_LIST_AS_EVENT_BANNER_KEY = "benefit_items";

    /** 特典情報取得オフセット */
    private static final int BENEFIT_LIST_OFFSET = 0;

    /** 現在地に１番近い店舗を取得するLogic */
    private NearestShopFetcher mNearestShopFetcher;

    /**
     * イベントバナー兼お知らせバナーとして特典情報をサーバから取得するAPIの結果をsubscribeする
     */
    private Subscription mBenefitListSubscription;

    /** リンクアップカードデータ取得の為のInterface */
    private Subscription mLinkupCardSubscription;

    /**
     * 起動時コールバック
     *
     * @param arguments 引継ぎ情報（なければnull）
     */
    @Override
    public void onCreateCalled(Bundle arguments) {
        super.onCreateCalled(arguments);
        //タイトルセット
        setToolbarTitle(getStr("header_top"));
        //ヘッダを表示するかどうかを設定より取得
        ModuleSettingData moduleSettingData = ModuleSettingManager.getInstance().getModuleSetting("top");
        // The result of getModuleSetting("top") is used here without a null check, so a "top"
        // module setting must exist before this screen is created.
        LogUtil.d("TopActivity onCreateCalled show_header:" + moduleSettingData.getBoolean("show_header"));
        // The same show_header flag that is logged decides toolbar visibility; false hides the
        // toolbar.
        setToolbarVisible(moduleSettingData.getBoolean("show_header"));

        //リンクアップカード操作エリア表示
        View cardContainer = findViewById(R.id.custom_btn_mos_card_dpoint_container);
        // The card area is made visible on every creation, independent of the module settings read
        // above.
        cardContainer.setVisibility(View.VISIBLE);
        //リンクアップカードボタン
        final ImageButton cardView = findViewById(R.id.custom_btn_mos_card_dpoint);
        // A tap passes this activity to DPointManager to open its auth request; no result is
        // handled in this class.
        cardView.setOnClickListener(view ->
                DPointManager.getInstance().openDConnectAuthRequest(TopActivity.this));
    }

    /**
     * バッジ情報をJavaScriptに送る処理
     */

    @Override
    public void onBadgeUpdated() {
        super.onBadgeUpdated();
        // One root map gets one child map per badge area, each holding a single "badge" entry, and
        // all of it is sent in one call, e.g. {"news":{"badge":3},"push_box":{"badge":true},...}.
        Map<String, Object> rootMap = new HashMap<>();
        Map<String, Object> lastPosArrangedMap = new HashMap<>();
        Map<String, Object> newsArrangedMap = new HashMap<>();
        Map<String, Object> favoriteShopMap = new HashMap<>();
        Map<String, Object> benefitsMap = new HashMap<>();
        Map<String, Object> commonCouponMap = new HashMap<>();
        Map<String, Object> pushBoxMap = new HashMap<>();
        Map<String, Object> myCouponMap = new HashMap<>();

        //最終地点の周りにあるクーポン
        LogUtil.i("最終地点の周りにあるクーポン");
        // Values come from stored preferences, so the page sees whatever was last saved, not a
        // fresh server query.
        lastPosArrangedMap.put("badge", PreferencesManager.getLastPosBadgeNum());
        rootMap.put("lastpos", lastPosArrangedMap);

        // 新着ニュース
        LogUtil.i("新着ニュース");
        newsArrangedMap.put("badge", PreferencesManager.getNewsBadgeNum());
        rootMap.put("news", newsArrangedMap);

        //お気に入りが発行しているクーポン枚数
        LogUtil.i("お気に入りが発行しているクーポン枚数");
        favoriteShopMap.put("badge", PreferencesManager.getFavoriteCount());
        rootMap.put("favorite_shop", favoriteShopMap);

        //新着特典
        benefitsMap.put("badge", PreferencesManager.getNewlyBenefitsFlag());
        rootMap.put("benefits", benefitsMap);

        //共通クーポン
        commonCouponMap.put("badge", PreferencesManager.isCommonCouponBach());
        rootMap.put("common_coupon", commonCouponMap);

        //新着プッシュ通知履歴フラグ
        pushBoxMap.put("badge", PreferencesManager.getNewlyPushHistoryFlag());
        rootMap.put("push_box", pushBoxMap);

        //マイクーポンバッチ（新たにダウンロードされたクーポンあり、もしくは使用可能な期限までのクーポンが1つ以上ると true
        myCouponMap.put("badge", User.getInstance().isDLCoupon()||CommonCouponUtils.existsUnusedCouponsInDB(this));
        // isDLCoupon() is checked first; the database query for unused coupons runs only when it
        // returns false, because || short-circuits.
        rootMap.put("mycoupon",myCouponMap);

        // JavaScriptにてバッチを設定する
        executeJavaScriptFunction(rootMap);
    }

    /**
     * キーワード追加時の処理（処理なし）
     */
    @Override
    protected void onAddingKeywords() {

    }

    /**
     * スタートメソッド.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every onStart, so returning to this screen from another one counts as a new
        // screen view.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);

        // Like the screen view above, this event fires once per onStart.
        MosAmplitude.send("show top page");
    }

    /**
     * レジューム時コールバック
     */
    @Override
    public void onResume() {
        // The login state and benefit list are re-sent on every resume, so the page gets the
        // current token state and a new benefit request each time the screen returns.
        super.onResume();
        //キーワードをクリアする
        clearKeyWord();
        // ログイン状態更新
        updateLoginStatus();
        //イベントバナー分の特典情報取得
        fetchBenefitListAsEventBanner();
    }

    /**
     * ポーズ時コールバック
     */
    @Override
    public void onPause() {
        super.onPause();
        // The fetcher exists only after onLocationFound has run, so it stays null if no location
        // was ever reported.
        if(mNearestShopFetcher != null) {
            mNearestShopFetcher.stop();
        }
        if(mLinkupCardSubscription != null) {
            mLinkupCardSubscription.unsubscribe();
        }
        // Cancels any pending benefit request so its observer does not push results to the page
        // while paused; onResume starts a new one.
        unsubscribeBenefitList();
    }

    /**
     * 位置情報取得完了通知
     * NearestShopFetcherを生成し呼び出す。
     * 結果はコールバックにて取得する。
     *
     * @param location 現在地
     */
    @Override
    public void onLocationFound(Location location) {
        super.onLocationFound(location);
        // Each location fix creates a new fetcher and replaces the field, so onPause stops only
        // the latest one.
        mNearestShopFetcher = new NearestShopFetcher(this);
        mNearestShopFetcher.setShopListFetcherListener((shop) -> {
            // A null shop sends nothing to the page. The distance uses the User's stored current
            // location, not the location argument passed to this method.
            if(shop != null) {
                //店舗に距離セット
                shop.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(), User.getInstance().getCurrentLocation().getLonToDouble());
                //店舗セット（インストールごと）
                User.getInstance().setNearestShopEntity(getApplicationContext(), shop);
                //WebViewを呼び出す
                executeJavaScriptFunction("nearest_shop", shop.toMap());
                LogUtil.i("最寄り店舗：" + shop.getAddress());
            }
        });
        // The listener is attached before fetch is called, so the callback is in place before any
        // result can arrive.
        mNearestShopFetcher.fetch(location);
    }

    /**
     * リンクアップカードの現在ポイントとポイント有効期限取得
     *
     * @param result 履歴情報
     */
    @Override
    public void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult result) {
        // A null result sends nothing, and the page keeps its earlier point data.
        if (result != null) {
            HashMap<String, Object> prm = new HashMap<>();
            prm.put("current_point", result.pointBarance);
            // The expiration keys are added only when pointNewestExpiration exists, so the page
            // may receive current_point alone.
            if (result.pointNewestExpiration != null) {
                prm.put("point_newest_expiration_count", result.pointNewestExpiration.pointCount);
                // ミリ秒は要らない yyyyMMddHHmmss
                prm.put("point_newest_expiration_date", MADateTimeUtil
                        .convertToJSTPresentationDateString(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(result.pointNewestExpiration.pointExpirationDate)));
            }

            executeJavaScriptFunction("point_card", prm);
        }
    }

    /**
     * ログイン状態更新
     */
    public void updateLoginStatus() {
        Map<String, Object> rootMap = new HashMap<>();
        // The value is the string "true" whenever the app token is non-empty, and "false" when it
        // is null or empty; these are strings, not booleans.
        rootMap.put("isLogin", TextUtils.isEmpty(MosInfo.getInstance().getAppToken(this)) ? "false" : "true");
        executeJavaScriptFunction(rootMap);
    }

    /**
     * イベントバナーとして使う特典情報を取得する
     */
    private void fetchBenefitListAsEventBanner() {
        // Any earlier request is cancelled first, so only one subscription is live and an older
        // response cannot overwrite a newer one.
        unsubscribeBenefitList();
        mBenefitListSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(
                null,
                null,
                BENEFIT_LIST_OFFSET,
                null,
                null,
                null,
                null,
                getWindowId(),
                getUserAgent(),
                new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is sent to the page as an empty list, the same way as a
                        // non-"ok" status.
                        sendBenefitListToWebView(null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetUserIndividualBenefitResult result) {
                        // On "ok", the list is saved to shared preferences before it is sent, so
                        // the stored copy matches what the page receives.
                        if ("ok".equals(result.stat)) {
                            BenefitRepositoryImpl.getInstance(TopActivity.this)
                                    .saveTopBenefitListToSharedPreference(
                                            result.benefitDataList);
                            sendBenefitListToWebView(result.benefitDataList);
                        } else {
                            sendBenefitListToWebView(null);
                        }
                    }
                },
                throwable -> throwable);
    }

    /**
     * WebViewに特典情報一覧（イベントバナー兼用）をコールする。
     *
     * @param benefitList 特典情報
     */
    private void sendBenefitListToWebView(List<BenefitData> benefitList) {
        // Both null and empty input send an empty LinkedList under the key rather than leaving the
        // key out.
        if (benefitList == null || benefitList.isEmpty()) {
            Map<String, Object> rootMap = new HashMap<>();
            rootMap.put(BENEFIT_LIST_AS_EVENT_BANNER_KEY, new LinkedList<Map<String, Object>>());
            executeJavaScriptFunction(rootMap);
        } else {
            Map<String, Object> rootMap = new HashMap<>();
            // Observable.from over an in-memory list emits synchronously, so toBlocking().single()
            // returns at once with one map per BenefitData, in the same order as benefitList.
            List<Map<String, Object>> eventList =
                    Observable.from(benefitList)
                            .map(data -> makeEventBannerMap(data))
                            .toList()
                            .toBlocking()
                            .single();
            rootMap.put(BENEFIT_LIST_AS_EVENT_BANNER_KEY, eventList);
            executeJavaScriptFunction(rootMap);
        }
    }

    /**
     * イベントバナーとして使う特典情報からWebViewのコールパラメータを生成する
     *
     * @param data 特典情報
     * @return WebViewのコールパラメータ
     */
    private Map<String, Object> makeEventBannerMap(BenefitData data) {
        // benefitId is sent as shop_account_benefit_id, and the other fields go under snake_case
        // keys. Values are copied as they are, and HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("shop_account_id", data.shopAccountId);
        map.put("shop_account_benefit_id", data.benefitId);
        map.put("benefit_title", data.benefitTitle);
        map.put("benefit_text", data.benefitText);
        map.put("notice_text", data.noticeText);
        map.put("release_day", data.releaseDay);
        map.put("close_day", data.closeDay);
        map.put("benefit_outline", data.benefitOutline);
        map.put("sort_no", data.sortNo);
        return map;
    }

    /**
     * イベントバナー兼お知らせバナー分の特典情報取得APIの結果のsubscribeを解除
     */
    private void unsubscribeBenefitList() {
        if (mBenefitListSubscription != null) {
            // Unsubscribes only while still active; the field is set to null either way, so a
            // second call does nothing.
            if (!mBenefitListSubscription.isUnsubscribed()) {
                mBenefitListSubscription.unsubscribe();
            }
            mBenefitListSubscription = null;
        }
    }

}
