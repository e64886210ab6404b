/*
 * Sends the card-member API requests through Retrofit. Each exec method builds a RestAdapter for
 * the given endpoint and packs its arguments into one JSON string with request. It then subscribes
 * the observer so the call runs on a new thread and results arrive on the Android main thread. The
 * returned Subscription lets the caller stop delivery. The register, passcode and login calls
 * decode the raw Response body themselves through parse; the rest rely on the Gson converter set
 * in create.
 */
package jp.co.telralor.mosburger.api.imj;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lv.imanara.core.base.util.LogUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import jp.co.telralor.mosburger.api.imj.entity.result.MosApiChangeMainMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiDeleteMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiFindMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetCardInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetFavoriteMenuListResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetMoscardHistoryResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetMyCardsInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetTokenInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiIssueMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiLoginResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiLogoutResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiRegistMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiRegisterMemberResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiTransferBalanceResult;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MOSカード会員API(IMJ)の呼び出し.<br>
 * 各APIはフォーム項目 "request" にJSONの電文を送り、{"response":{...}} を返す。
 */
public class MosApi {

    /**
     * One Gson instance serves both the Retrofit converter and parse, so both decode with the same
     * settings.
     */
    private static final Gson GSON = new Gson();

    /**
     * Builds a new RestAdapter and OkClient on every call, so no adapter state is shared between
     * requests; log level NONE keeps request bodies, which carry passwords and PINs, out of the
     * log.
     */
    private static MosApiInterface create(String endpoint) {
        return new RestAdapter.Builder().setEndpoint(endpoint)
                .setClient(new OkClient())
                .setConverter(new GsonConverter(GSON))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(MosApiInterface.class);
    }

    /** 電文(JSON)を作る. 値の null は送らない. */
    private static String request(Object... keyValues) {
        JsonObject json = new JsonObject();
        // Arguments alternate key and value: request("cid", "a", "limit", 10, "cardNumber", null)
        // gives {"cid":"a","limit":10}, with the number unquoted and the null pair dropped.
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Numbers stay JSON numbers; any other non-null value is sent as its toString text.
            if (value instanceof Number) {
                json.addProperty((String) keyValues[i], (Number) value);
            } else if (value != null) {
                json.addProperty((String) keyValues[i], value.toString());
            }
        }
        return json.toString();
    }

    private static <T> Subscription subscribe(Observable<T> observable, Observer<T> observer) {
        // subscribeOn runs the network call off the main thread, and observeOn moves onNext,
        // onError and onCompleted to the main thread, so observers can touch views.
        return observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** レスポンス本体(JSON)を結果クラスに変換する. */
    private static <T> Observable<T> parse(Observable<Response> observable, Class<T> resultClass) {
        // Runs on the background thread for each Response, and try-with-resources closes the
        // reader once Gson has read the body.
        return observable.map(response -> {
            try (Reader reader = new InputStreamReader(response.getBody().in(), StandardCharsets.UTF_8)) {
                // Gson.fromJson returns null for an empty body, so onNext can receive null.
                return GSON.fromJson(reader, resultClass);
            } catch (IOException e) {
                LogUtil.d("MosApi", "parse:" + e.getMessage());
                // Wrapping the exception in an unchecked one lets it leave the lambda, and RxJava
                // then delivers it to the observer's onError.
                throw new IllegalStateException(e);
            }
        });
    }

    /** 会員登録(認証コードをメールで送る). */
    public static Subscription execRegisterMemberForResponse(String endpoint, String cid, String birthday, String sex,
                                                             String familyName, String firstName, String zip, String pref,
                                                             String addr, String password,
                                                             Observer<MosApiRegisterMemberResult> observer) {
        // Any null argument is left out of the JSON rather than sent as a null value.
        return subscribe(parse(create(endpoint).registerMemberForResponse(request("cid", cid, "birthday", birthday, "sex", sex,
                "familyName", familyName, "firstName", firstName, "zip", zip, "pref", pref, "addr", addr, "password", password)),
                MosApiRegisterMemberResult.class), observer);
    }

    /** 会員登録の認証コード確認. */
    public static Subscription execRegisterMemberPassCode(String endpoint, String cid, String birthday, String passcode,
                                                          Observer<MosApiRegisterMemberResult> observer) {
        return subscribe(parse(create(endpoint).registerMemberPassCode(request("cid", cid, "birthday", birthday, "passcode", passcode)),
                MosApiRegisterMemberResult.class), observer);
    }

    /** ログイン. categoryId: 1=フロントログイン 2=バックログイン */
    public static Subscription execLoginForResponse(String endpoint, String cid, String loginId, String password, int categoryId,
                                                    Observer<MosApiLoginResult> observer) {
        // categoryId is an int, so it goes out as a JSON number, e.g. "categoryId":1.
        return subscribe(parse(create(endpoint).loginForResponse(request("cid", cid, "loginId", loginId, "password", password,
                "categoryId", categoryId)), MosApiLoginResult.class), observer);
    }

    /**
     * Unlike the three calls above, this result type comes straight from MosApiInterface through
     * the Gson converter, with no parse step.
     */
    public static Subscription execLogout(String endpoint, String cid, String appToken, Observer<MosApiLogoutResult> observer) {
        return subscribe(create(endpoint).logout(request("cid", cid, "appToken", appToken)), observer);
    }

    public static Subscription execGetTokenInfo(String endpoint, String cid, String appToken, Observer<MosApiGetTokenInfoResult> observer) {
        return subscribe(create(endpoint).getTokenInfo(request("cid", cid, "appToken", appToken)), observer);
    }

    /** 会員の保有カード情報. cardNumber が null なら全カード. */
    public static Subscription execGetMyCardsInfo(String endpoint, String cid, String appToken, String cardNumber,
                                                  Observer<MosApiGetMyCardsInfoResult> observer) {
        // A null cardNumber drops the key from the JSON instead of sending null.
        return subscribe(create(endpoint).getMyCardsInfo(request("cid", cid, "appToken", appToken, "cardNumber", cardNumber)), observer);
    }

    public static Subscription execChangeMainMoscard(String endpoint, String cid, String appToken, String cardNumber,
                                                     Observer<MosApiChangeMainMoscardResult> observer) {
        return subscribe(create(endpoint).changeMainMoscard(request("cid", cid, "appToken", appToken, "cardNumber", cardNumber)), observer);
    }

    /** 利用履歴. offset は1始まり. */
    public static Subscription execGetMoscardHistory(String endpoint, String cid, String appToken, String cardNumber, int limit, int offset,
                                                     Observer<MosApiGetMoscardHistoryResult> observer) {
        // limit and offset go out as JSON numbers, e.g. limit 20 and offset 1 become
        // "limit":20,"offset":1.
        return subscribe(create(endpoint).getMoscardHistory(request("cid", cid, "appToken", appToken, "cardNumber", cardNumber,
                "limit", limit, "offset", offset)), observer);
    }

    public static Subscription execDeleteMoscard(String endpoint, String cid, String appToken, String cardNumber,
                                                 Observer<MosApiDeleteMoscardResult> observer) {
        return subscribe(create(endpoint).deleteMoscard(request("cid", cid, "appToken", appToken, "cardNumber", cardNumber)), observer);
    }

    public static Subscription execGetFavoriteMenuList(String endpoint, Observer<MosApiGetFavoriteMenuListResult> observer) {
        // No fields are passed, so the request body is the empty object "{}".
        return subscribe(create(endpoint).getFavoriteMenuList(request()), observer);
    }

    /** カード登録. pinCode は MosAesUtil で暗号化したもの. */
    public static Subscription execRegistMoscard(String endpoint, String cid, String appToken, String cardNumber, String pinCode,
                                                 String cardName, String prefecture, String favoriteMenu,
                                                 Observer<MosApiRegistMoscardResult> observer) {
        // The prefecture value is sent under the key "prefectures", as in execIssueMoscard;
        // renaming the Java parameter does not change what is sent.
        return subscribe(create(endpoint).registMoscard(request("cid", cid, "appToken", appToken, "cardNumber", cardNumber,
                "pinCode", pinCode, "cardName", cardName, "prefectures", prefecture, "favoriteMenu", favoriteMenu)), observer);
    }

    /** デジタルカード発行. */
    public static Subscription execIssueMoscard(String endpoint, String cid, String appToken, String cardName, String prefecture,
                                                String favoriteMenu, Observer<MosApiIssueMoscardResult> observer) {
        return subscribe(create(endpoint).issueMoscard(request("cid", cid, "appToken", appToken, "cardName", cardName,
                "prefectures", prefecture, "favoriteMenu", favoriteMenu)), observer);
    }

    /** カードの会員登録状況. */
    public static Subscription execFindMoscard(String endpoint, String cid, String appToken, String cardNumber,
                                               Observer<MosApiFindMoscardResult> observer) {
        return subscribe(create(endpoint).findMoscard(request("cid", cid, "appToken", appToken, "cardNumber", cardNumber)), observer);
    }

    /** 残高・ポイント移行. */
    public static Subscription execTransferBalance(String endpoint, String cid, String appToken, String cardNumberFrom, String cardNumberTo,
                                                   int amount, int point, Observer<MosApiTransferBalanceResult> observer) {
        // amount and point are sent as JSON numbers, and the two card numbers name the source and
        // the destination.
        return subscribe(create(endpoint).transferBalance(request("cid", cid, "appToken", appToken, "cardNumberFrom", cardNumberFrom,
                "cardNumberTo", cardNumberTo, "amount", amount, "point", point)), observer);
    }

    /** カード情報(カード番号とPINで照会). categoryId: MosApiInterface.CATEGORY_* */
    public static Subscription execGetCardInfo(String endpoint, String categoryId, String cardNumber, String pinCode,
                                               Observer<MosApiGetCardInfoResult> observer) {
        // No cid or appToken is sent here: the card number and PIN identify the card, and
        // categoryId is a String, so it goes out quoted.
        return subscribe(create(endpoint).getCardInfo(request("categoryId", categoryId, "cardNumber", cardNumber, "pinCode", pinCode)), observer);
    }
}
