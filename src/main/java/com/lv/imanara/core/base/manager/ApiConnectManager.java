/*
 * Gives screens one place to fire API requests. It keeps one static header built by init and one
 * error Handler built by initErrorHandler. Each request method constructs a fresh API object with
 * that header and the caller's window id and delegates to it, so queued parameters never carry
 * over from one request to the next. Results return through handlers the caller supplies; errors
 * from methods that pass ErrorHandler appear as a maintenance dialog or a toast. init must run
 * before any request method, and initErrorHandler before methods that pass ErrorHandler, or null
 * is passed in its place.
 */
package com.lv.imanara.core.base.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.network.api.ApiCouponCount;
import com.lv.imanara.core.base.logic.network.api.ApiCouponViewDLInc;
import com.lv.imanara.core.base.logic.network.api.ApiGeoCodingList;
import com.lv.imanara.core.base.logic.network.api.ApiGetShopAccountUserCD;
import com.lv.imanara.core.base.logic.network.api.ApiLocation;
import com.lv.imanara.core.base.logic.network.api.ApiMemberInfo;
import com.lv.imanara.core.base.logic.network.api.ApiMemberInfoFavoriteShop;
import com.lv.imanara.core.base.logic.network.api.ApiMunicipalityList;
import com.lv.imanara.core.base.logic.network.api.ApiRegistrationId;
import com.lv.imanara.core.base.logic.network.api.ApiViewClickCm;
import com.lv.imanara.core.base.logic.network.api.IfApiName;
import com.lv.imanara.core.base.logic.network.result.ApiRegistrationIdResult;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.module.data.ApiRequestHeaderData;
import com.lv.imanara.core.module.data.LVException;
import com.dortalor.BuildConfig;
import com.dortalor.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 外部APIとの通信管理クラス
 */
public class ApiConnectManager implements IfApiName {
    /**
     * ヘッダ情報
     */
    private static ApiRequestHeaderData headerData;
    /**
     * インスタンス
     */
    private static final ApiConnectManager instance = new ApiConnectManager();
    /**
     * エラーハンドラ
     */
    private Handler ErrorHandler;

    /**
     * インスタンス化
     */
    private ApiConnectManager() {
    }

    /**
     * インスタンス取得
     *
     * @return インスタンス
     */
    public static ApiConnectManager getInstance() {
        // Created eagerly with the class; headerData is static, so it is shared no matter how the
        // instance is reached.
        return instance;
    }

    /**
     * 外部とのHTTP通信時に必要な共通処理
     */
    public static void init(Context context) {
        // Must run before any request method, because the BaseApi constructor calls setWindowId on
        // this object. The token is null, so no token parameter is sent. The check code is the MD5
        // digest of the API prefix joined to the same fixed device id string, computed once here.
        headerData = new ApiRequestHeaderData(
                "2",//新会員DB パラメーターaplatform仕様に準拠
                Build.VERSION.RELEASE,
                null,//ユーザーtoken
                "imei_disable_device",
                ModuleSettingManager.SHOP_ACCOUNT_APP_ID,//shopアカウントアプリID
                BuildConfig.VERSION_NAME,//アプリバージョン
                Locale.getDefault().toString(),//アプリ国
                CreateMd5.createDigest(ModuleSettingManager.MA_BAAS_API_PREFIX + "imei_disable_device"),//端末識別チェックコード
                context.getString(R.string.shop_account_id) //ショップアカウントID
        );
    }

    /**
     * エラー制御ハンドラ初期化
     */
    public void initErrorHandler() {
        // A Handler built without an explicit Looper binds to the calling thread's Looper, so call
        // this from a thread that has one, such as the main thread. Calling it again replaces the
        // previous handler for later requests.
        ErrorHandler = new Handler(msg -> {
            // The cast relies on BaseApi.initException, which always puts an LVException in obj.
            final LVException le = (LVException) msg.obj;
            // An exception without a context is dropped silently.
            if (le.getContext() != null) {
                // The dialog needs an Activity; an under-maintenance error with a plain Context
                // falls through to the toast with the normal error message.
                if (le.isUnderMaintenance() && le.getContext() instanceof Activity){
                    DialogUtil.showUnderMaintenance((Activity)le.getContext(),le.getRawErrorMessage());
                }else {
                    MAToast.makeText(le.getContext(), le.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 汎用取得
    ///////////////////////////////////////////////////////////////////////////

    /**
     * ヘッダー
     *
     * @return ヘッダ
     */
    public ApiRequestHeaderData getHeaderData() {
        // Returns the shared object itself, so changes made to it affect every later request, and
        // each API constructor overwrites its window id.
        return headerData;
    }

    /////////////////////////////////////////////////////////////////////////
    // 履歴情報
    /////////////////////////////////////////////////////////////////////////

    /**
     * ショップ詳細到達回数インクリメント
     *
     * @param callWindowId コールウインドウID
     * @param shopCode     ショップコード
     * @param shopAppId    ショップアプリID
     * @param catCode      カテゴリーコード
     * @param subCatCode   サブカテゴリーコード
     */
    public void sendShopDetailLocation(final String callWindowId, final String shopCode, final String shopAppId,
                                       final String catCode, final String subCatCode) {
        // Sends "shop_detail" as the location type with an empty coupon code, unlike the coupon
        // variant below, which sends "coupon" with a real code.
        new ApiLocation(headerData, callWindowId).sendLocation("shop_detail", shopCode, "", shopAppId, catCode, subCatCode);
    }

    /**
     * クーポン詳細到達回数インクリメント
     *
     * @param callWindowId コールウインドウID
     * @param shopCode     ショップコード
     * @param couponCode   クーポンコード
     * @param shopAppId    ショップアプリID
     * @param catCode      カテゴリーコード
     * @param subCatCode   サブカテゴリーコード
     */
    public void sendShopCouponDetailLocation(final String callWindowId, final String shopCode, final String couponCode,
                                             final String shopAppId, final String catCode, final String subCatCode) {
        new ApiLocation(headerData, callWindowId).sendLocation("coupon", shopCode, couponCode, shopAppId, catCode, subCatCode);
    }

    /**
     * お気に入りショップ送信
     *
     * @param winId     ウインドウID
     * @param pCodeList ショップコード一覧
     * @param pHandler  ハンドラ
     * @param userAgent ユーザーエージェント
     */
    public void sendFavoriteShops(final String winId, final List<String> pCodeList, Handler pHandler, String userAgent) {
        // No error handler is supplied; failures reach the caller only through pHandler, if at
        // all.
        new ApiMemberInfoFavoriteShop(headerData, winId).sendFavoriteShops(pCodeList, pHandler, userAgent);
    }

    // クーポン取得+1
    public void incGetCoupon(String winId, Context pContext, String couponCode, Handler nHandler) {
        // Passes "1" together with ErrorHandler and the caller's handler, whereas incViewCoupon
        // passes "0" and no handlers.
        new ApiCouponViewDLInc(headerData, winId).getCouponDLInc(pContext, "1", ErrorHandler, couponCode, nHandler);
    }

    // クーポン表示数+1
    public void incViewCoupon(String winId, Context pContext, String couponCode) {
        // With both handlers null, the caller receives no callback for this request.
        new ApiCouponViewDLInc(headerData, winId).getCouponDLInc(pContext, "0", null, couponCode, null);
    }

    /**
     * クーポン枚数取得
     *
     * @param winId    ウインドウID
     * @param pContext コンテキスト
     * @param nHandler ハンドラ
     */
    public void getCouponCount(String winId, Context pContext, final Handler nHandler) {
        // ErrorHandler is not passed, so any error report depends on nHandler.
        new ApiCouponCount(headerData, winId).getCouponCount(pContext, nHandler);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 認証、ユーザ管理
    ///////////////////////////////////////////////////////////////////////////

    /**
     * ショップ案内サービスのユーザ情報取得
     *
     * @param winId    ウインドウID
     * @param nContext コンテキスト
     * @param nGet     ハンドラ
     */
    public void getShopAccountUserCD(String winId, Context nContext, final Handler nGet) {
        // Errors go to the shared ErrorHandler and the user data goes to nGet.
        new ApiGetShopAccountUserCD(headerData, winId).getShopCouponUserCD(nContext, ErrorHandler, nGet);
    }

    ////////////////////////////////////////////////////////////////////////////
    // // ジオコーディング管理
    ///////////////////////////////////////////////////////////////////////////
    public void getGeocodingList(final String winId, Context pContext, final String pAddress, Handler HandlerEntity) {
        // HandlerEntity receives an ApiGeocodingListResult, or null for a blank address, a null
        // response or an error; errors also go to ErrorHandler.
        new ApiGeoCodingList(headerData, winId).getGeocodingList(pContext, ErrorHandler, pAddress, HandlerEntity);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 自治体一覧取得
    ///////////////////////////////////////////////////////////////////////////
    public void getMunicipalityList(final String winId, Context pContext, final String pKey, final Handler HandlerEntity) {
        // Same routing as the geocoding call: errors go to ErrorHandler and results go to
        // HandlerEntity.
        new ApiMunicipalityList(headerData, winId).getMunicipalityList(pContext, ErrorHandler, pKey, HandlerEntity);
    }

    ////////////////////////////////////////////////////////////////////////////
    // // CM 管理
    ///////////////////////////////////////////////////////////////////////////

    //CMのクリックを送信する
    public void sendCMClick(String pWindowId, String pCmId, String pUserAgent) {
        (new ApiViewClickCm(headerData, pWindowId)).sendClick(pCmId, pUserAgent);
    }

    //CMのViewを送信する
    public void sendCMView(String pWindowId, String pCmId, String pUserAgent) {
        (new ApiViewClickCm(headerData, pWindowId)).sendView(pCmId, pUserAgent);
    }

    /**
     * FCMID発送
     *
     * @param winId           ウインドウID
     * @param pContext        コンテキスト
     * @param pRegistrationId FCMのRegistrationID
     * @return 登録結果
     */
    public ApiRegistrationIdResult registFCMId(String winId, Context pContext, String pRegistrationId) {
        // Returns registId's result directly to the caller instead of posting it through a
        // handler.
        return new ApiRegistrationId(headerData, winId).registId(pContext, pRegistrationId);
    }

    /**
     * 会員属性登録
     *
     * @param pContext      コンテキスト画面
     * @param pWindowId     ウインドウID
     * @param nHandler      ハンドラ
     * @param pName         名前
     * @param pGender       性別
     * @param pBirthYear    誕生年
     * @param pBirthMonth   誕生月
     * @param pBirthDay     誕生日
     * @param pBloodType    血液型
     * @param pJob          職業
     * @param pZipCode      郵便番号
     * @param pPrefecture   都道府県
     * @param pManageCode   管理コード
     * @param pMunicipalityId 市区町村ID
     * @param pBrandMasterId ブランドマスターID
     * @param pUuid         UUID
     * @param pOpt1         任意項目1
     * @param pOpt2         任意項目2
     * @param pOpt3         任意項目3
     * @param pOpt4         任意項目4
     * @param pOpt5         任意項目5
     * @param pOpt6         任意項目6
     * @param pOpt7         任意項目7
     * @param pOpt8         任意項目8
     * @param pOpt9         任意項目9
     * @param pOpt10        任意項目10
     * @param map           追加属性
     */
    public void registMemberAttribute(Context pContext,
                                      String pWindowId,
                                      final Handler nHandler,
                                      final String pName,
                                      final String pGender,
                                      final String pBirthYear,
                                      final String pBirthMonth,
                                      final String pBirthDay,
                                      final String pBloodType,
                                      final String pJob,
                                      final String pZipCode,
                                      final String pPrefecture,
                                      final String pManageCode,
                                      final String pMunicipalityId,
                                      final String pBrandMasterId,
                                      final String pUuid,
                                      final String pOpt1,
                                      final String pOpt2,
                                      final String pOpt3,
                                      final String pOpt4,
                                      final String pOpt5,
                                      final String pOpt6,
                                      final String pOpt7,
                                      final String pOpt8,
                                      final String pOpt9,
                                      final String pOpt10,
                                      LinkedHashMap<String, String> map) {
        // Passes every argument through in order; no ErrorHandler is involved, so the caller's
        // nHandler is the only channel back.
        new ApiMemberInfo(headerData, pWindowId).registMemberAttribute(pContext, nHandler, pName, pGender, pBirthYear,
                pBirthMonth, pBirthDay, pBloodType, pJob, pZipCode, pPrefecture,
                pManageCode, pMunicipalityId, pBrandMasterId, pUuid, pOpt1,
                pOpt2, pOpt3, pOpt4, pOpt5, pOpt6,
                pOpt7, pOpt8, pOpt9, pOpt10, map);
    }
}
