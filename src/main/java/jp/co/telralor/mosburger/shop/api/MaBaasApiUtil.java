/*
 * Builds a Retrofit RestAdapter and runs the two MaBaasApi calls, filling the shared device and
 * app fields itself, so callers pass only search filters, a window ID and a User-Agent. Each call
 * makes its request on a new thread, delivers on the Android main thread, and passes every result
 * through a common action before the caller's Observer sees it. That action stores the install ID
 * from a successful response when none is saved yet, and later requests send it back through
 * PreferencesManager.getInstallId(). A null callback or error handler makes a method return null
 * without any request.
 */
package jp.co.telralor.mosburger.shop.api;

import android.os.Build;
import android.text.TextUtils;

import com.dortalor.BuildConfig;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

import java.util.Locale;

import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiGetShopSearchTagListResult;
import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiNewShopListResult;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MaBaasApiUtil {

    /**
     * A new adapter is built on every call with logging off; Gson maps snake_case JSON keys to
     * camelCase fields, so an unannotated field named shopSearchTagId would read the key
     * shop_search_tag_id.
     */
    private static RestAdapter getGsonConverterRestAdapter(ErrorHandler errorHandler) {
        RestAdapter.LogLevel level;
        level = RestAdapter.LogLevel.NONE;

        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        // Retrofit passes network and HTTP failures to the ErrorHandler, and the throwable it
        // returns is what reaches the Observer's onError.
        return new RestAdapter.Builder().setEndpoint(ModuleSettingManager.MA_BAAS_API_DOMAIN)
                .setClient(new OkClient())
                .setConverter(new GsonConverter(gson))
                .setLogLevel(level)
                .setErrorHandler(errorHandler)
                .build();
    }

    /**
     * Returns the Subscription, which the caller can unsubscribe to drop a pending result, or null
     * when callback or errorHandler is null, so callers must null-check it.
     */
    public static Subscription execNewShopList(String latitude,
                                               String longitude,
                                               int    range,
                                               String pref_id,
                                               String business_id,
                                               String brand_id,
                                               String zh_company_name,
                                               int    offset,
                                               int    limit,
                                               String municipality_id,
                                               String shop_search_tag_id,
                                               String shop_id,
                                               String tscCd,
                                               String windowId,
                                               String userAgent,
                                               Observer<MaBaasApiNewShopListResult> callback, ErrorHandler errorHandler) {

        // Both checks return before any adapter is built, so no request is sent.
        if (callback == null) {
            return null;
        }
        if (errorHandler == null) {
            return null;
        }

        // The user token is sent as null, the check code is a digest of a fixed string and so the
        // same on every request, and the window ID falls back to "B02" when windowId is null or
        // empty.
        return getGsonConverterRestAdapter(errorHandler)
                .create(MaBaasApi.class)
                .newShopList(
                        MaBaasApi.ACT_NEW_SHOP_LIST,
                        userAgent,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        BuildConfig.VERSION_NAME,
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        TextUtils.isEmpty(windowId) ? "B02" : windowId,
                        PreferencesManager.getInstallId(),

                        // 端末の位置情報
                        latitude,
                        longitude,
                        // 範囲
                        range,
                        // 都道府県
                        pref_id,
                        // 業種ID
                        business_id,
                        // ブランドID
                        brand_id,
                        // 企業名
                        zh_company_name,
                        // 取得データの開始インデックス
                        offset,
                        // データ配列数
                        limit,
                        // 市区町村ID
                        municipality_id,
                        // 店舗検索タグID
                        shop_search_tag_id,
                        // 店舗ID
                        shop_id,
                        // TSCCD
                        tscCd)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(callback);
    }

    /**
     * Same common fields, threading and response action as execNewShopList, with no search
     * filters.
     */
    public static Subscription execGetShopSearchTagList(
            String windowId,
            String userAgent,
            Observer<MaBaasApiGetShopSearchTagListResult> callback,
            ErrorHandler errorHandler) {

        if (callback == null) {
            return null;
        }
        if (errorHandler == null) {
            return null;
        }

        // The shared field values are repeated from execNewShopList, so a change to the common
        // block must be made in both methods.
        return getGsonConverterRestAdapter(errorHandler)
                .create(MaBaasApi.class)
                .getShopSearchTagList(
                        MaBaasApi.ACT_GET_SHOP_SEARCH_TAG_LIST,
                        userAgent,
                        "2",
                        Build.VERSION.RELEASE,
                        null,
                        "imei_disable_device",
                        ModuleSettingManager.SHOP_ACCOUNT_APP_ID,
                        BuildConfig.VERSION_NAME,
                        Locale.getDefault().toString(),
                        CreateMd5.createDigest("imanaraimei_disable_device"),
                        TextUtils.isEmpty(windowId) ? "B02" : windowId,
                        PreferencesManager.getInstallId()
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MABaasApiCommonResponseAction())
                .subscribe(callback);
    }

    /**
     * 共通レスポンスアクション
     */
    static class MABaasApiCommonResponseAction implements Action1<MaBaasApiBaseResult> {
        /**
         * Runs on the main thread after observeOn, before the Observer's onNext, and acts only
         * when the result is non-null and its stat is "ok".
         */
        @Override
        public void call(MaBaasApiBaseResult result) {
            // InstallIdを保持しておく
            if (result != null && "ok".equals(result.stat)) {
                LogUtil.d("MABaasApiCommonResponseAction call: " + result.getClass().getName());
                // An ID is saved only when none is stored and the response carries one, so the
                // first value received stays and later different IDs are ignored.
                if (TextUtils.isEmpty(PreferencesManager.getInstallId()) && !TextUtils.isEmpty(result.installId)) {
                    PreferencesManager.setInstallId(result.installId);
                }
            }
        }
    }
}
