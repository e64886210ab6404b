/*
 * Wraps four server calls behind a lazily created singleton: loading the member's card list,
 * changing the main card, registering a member, and checking a registration passcode. Each public
 * method first cancels the previous subscription of its own kind, then starts a MosApi call with
 * the endpoint string resource and the current User CID, and turns the Observer events into
 * onSucceeded or onFailed on the caller's callback. The two card methods react to error code "14"
 * by clearing the stored app token, logging in again through LoginService with the saved
 * credentials and re-running themselves. The two registration methods store the returned app token
 * and member id in MosInfo and push member attributes to the server on success.
 */
package jp.co.telralor.mosburger.service;

import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import java.util.List;

import jp.co.telralor.mosburger.amplitude.AmplitudeManager;
import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.ChangeMainMoscardResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.RegisterMemberResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiChangeMainMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetMyCardsInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiRegisterMemberResult;
import jp.co.telralor.mosburger.util.MosInfo;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

/**
 * Results reach callers only through the callback interfaces declared at the end of the class; no
 * method returns a value or throws for server errors.
 */
public class UserService {

    /**
     * Every caller shares this one instance, so the subscription fields below are shared across
     * all screens that use the service.
     */
    private static UserService instance;
    /**
     * Holds the card-list request currently in flight, so that a newer request can cancel it.
     */
    private Subscription mGetMyCardsInfoSubscription;
    /**
     * Holds the change-main-card request currently in flight; it is replaced on each call.
     */
    private Subscription mChangeMainCardSubscription;
    /**
     * Holds the member registration request currently in flight; it is replaced on each call.
     */
    private Subscription mMemberRegisterSubscription;
    /**
     * Holds the passcode check request currently in flight; it is kept apart from the registration
     * field, so one call does not cancel the other.
     */
    private Subscription mMemberRegisterCodeSubscription;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static UserService getInstance() {
        if (instance == null) {
            instance = new UserService();
        }
        return instance;
    }

    /**
     * Fetches the member's cards; on success the whole response is cached in MosInfo and only the
     * card list is passed to the callback.
     */
    public void getMyCardList(final MAActivity maActivity, final GetMyCardListCallback callback) {
        final MosInfo mosInfo = MosInfo.getInstance();
        // Unsubscribing the earlier request means its Observer gets no further events, so when two
        // calls overlap only the second caller's callback fires.
        if (mGetMyCardsInfoSubscription != null) {
            mGetMyCardsInfoSubscription.unsubscribe();
        }

        // The app token is read from MosInfo each time this method runs, so a retry after a fresh
        // login sends whatever token is stored at that moment; the fourth argument is passed as
        // null.
        mGetMyCardsInfoSubscription = MosApi.execGetMyCardsInfo(maActivity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(maActivity),
                null,
                new Observer<MosApiGetMyCardsInfoResult>() {
                    // Nothing happens on completion; every outcome is reported from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // A RetrofitError without a response means no HTTP reply came back,
                            // and it is reported as two nulls; every other error, including an
                            // HTTP error status, becomes the generic system error message with a
                            // null code.
                            if(e instanceof RetrofitError && ((RetrofitError)e).getResponse() == null){
                                callback.onFailed(null, null);
                            }else{
                                callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiGetMyCardsInfoResult mosApiGetMyCardsInfoResult) {
                        // Either a null result or a null inner response counts as a system error
                        // with no code.
                        GetMyCardsInfoResponse response = null;
                        if (mosApiGetMyCardsInfoResult != null) {
                            response = mosApiGetMyCardsInfoResult.getMyCardsInfoResponse();
                        }

                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        } else {
                            if (!response.isResult()) {
                                // A failure is only passed on as the server's own text if both the
                                // code and the message are non-empty; otherwise the code is
                                // dropped and the generic system error is used.
                                if (TextUtils.isEmpty(response.getErrorCode()) || TextUtils.isEmpty(response.getErrorMessage())) {
                                    if (callback != null) {
                                        callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), null);
                                    }
                                } else if ("14".equals(response.getErrorCode())) {
                                    // For code "14" the stored token is cleared before anything
                                    // else, so it stays cleared even when no login can be
                                    // attempted.
                                    mosInfo.setAppToken(maActivity, "");
                                    // A new login is tried only when both a login id and a
                                    // password are saved; with either one empty the server's error
                                    // goes straight to the callback.
                                    if (!TextUtils.isEmpty(mosInfo.getLoginId(maActivity)) && !TextUtils.isEmpty(mosInfo.getPassword(maActivity))) {
                                        // The failed response is kept so the original code "14"
                                        // can be handed to the callback if the login also fails.
                                        final GetMyCardsInfoResponse failedResponse = response;
                                        // On login success the whole method runs again with the
                                        // same callback, taking the same branches; if the server
                                        // answers "14" again, another login is started.
                                        LoginService.getInstance().login(maActivity, mosInfo.getLoginId(maActivity), mosInfo.getPassword(maActivity), 2, new LoginService.LoginCallback() {
                                            @Override
                                            public void onSucceeded() {
                                                getMyCardList(maActivity, callback);
                                            }

                                            @Override
                                            public void onFailed(String errorMessage) {
                                                // A null login error means no message is available,
                                                // so the callback gets a null message together with
                                                // code "14".
                                                if (errorMessage == null) {
                                                    if (callback != null) {
                                                        callback.onFailed(null, failedResponse.getErrorCode());
                                                    }
                                                } else if (maActivity.getString(R.string.mos_api_imj_system_error).equals(errorMessage)) {
                                                    // When the login itself failed with the system error
                                                    // text, that text is forwarded without a code and
                                                    // the saved credentials are kept for a later
                                                    // attempt.
                                                    if (callback != null) {
                                                        callback.onFailed(errorMessage, null);
                                                    }
                                                } else {
                                                    // Any other login error message clears the saved
                                                    // login id and password before reporting, so the
                                                    // next "14" will not try to log in again; the
                                                    // callback receives that message with code "14".
                                                    mosInfo.setLoginId(maActivity, "");
                                                    mosInfo.setPassword(maActivity, "");
                                                    if (callback != null) {
                                                        callback.onFailed(errorMessage, failedResponse.getErrorCode());
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // No saved credentials: the token is already cleared, and
                                        // the server's message and code "14" are reported
                                        // unchanged.
                                        if (callback != null) {
                                            callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                        }
                                    }
                                } else if ("21".equals(response.getErrorCode())) {
                                    // ログイン情報とトークンをクリアする
                                    mosInfo.setLoginId(maActivity, "");
                                    mosInfo.setPassword(maActivity, "");
                                    mosInfo.setAppToken(maActivity, "");

                                    // Unlike "14", code "21" does not try to log in again; the
                                    // caller gets the server's message and code after local login
                                    // data is wiped.
                                    if (callback != null) {
                                        callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                    }
                                } else {
                                    if (response.getErrorMessage() != null) {
                                        if (callback != null) {
                                            // Any other code is passed on with the server's
                                            // message as received.
                                            callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), response.getErrorCode());
                                        }
                                    }
                                }
                            } else {
                                // The response is cached before the callback runs, so code in
                                // onSucceeded can already read it from MosInfo.
                                mosInfo.setMyCardsInfo(response);

                                if (callback != null) {
                                    callback.onSucceeded(response.getMoscardInfo());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Makes the given card number the main card; the error handling matches getMyCardList, but
     * success carries no data and nothing is cached locally.
     */
    public void changeMainCard(final MAActivity maActivity, final String cardNumber, final ChangeMainCardCallback callback) {
        // Cancelling the earlier request keeps only the latest card choice in flight, so a stale
        // result from a previous tap cannot reach the callback.
        if (mChangeMainCardSubscription != null) {
            mChangeMainCardSubscription.unsubscribe();
        }

        final MosInfo mosInfo = MosInfo.getInstance();
        // The card number is sent as the fourth argument, in the slot that getMyCardList fills
        // with null.
        mChangeMainCardSubscription = MosApi.execChangeMainMoscard(maActivity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(maActivity),
                cardNumber,
                new Observer<MosApiChangeMainMoscardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Same rule as the card list: no HTTP reply gives two nulls, and any
                            // other error gives the system error message.
                            if(e instanceof RetrofitError && ((RetrofitError)e).getResponse() == null){
                                callback.onFailed(null, null);
                            }else{
                                callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiChangeMainMoscardResult mosApiChangeMainMoscardResult) {
                        ChangeMainMoscardResponse response = null;
                        if (mosApiChangeMainMoscardResult != null) {
                            // A missing result or inner response is reported as a system error
                            // with no code.
                            response = mosApiChangeMainMoscardResult.getChangeMainMoscardResponse();
                        }

                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        } else {
                            if (!response.isResult()) {
                                // Both the code and the message must be non-empty for the server's
                                // own error to be shown.
                                if (TextUtils.isEmpty(response.getErrorCode()) || TextUtils.isEmpty(response.getErrorMessage())) {
                                    if (callback != null) {
                                        callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), null);
                                    }
                                } else if ("14".equals(response.getErrorCode())) {
                                    // The token is cleared first, whether or not a new login
                                    // follows.
                                    mosInfo.setAppToken(maActivity, "");
                                    if (!TextUtils.isEmpty(mosInfo.getLoginId(maActivity)) && !TextUtils.isEmpty(mosInfo.getPassword(maActivity))) {
                                        final ChangeMainMoscardResponse failedResponse = response;
                                        // The login uses the saved credentials and the same
                                        // constant 2 as the card-list flow.
                                        LoginService.getInstance().login(maActivity, mosInfo.getLoginId(maActivity), mosInfo.getPassword(maActivity), 2, new LoginService.LoginCallback() {
                                            @Override
                                            public void onSucceeded() {
                                                // The retry repeats the request with the original
                                                // card number and callback, after the login has
                                                // stored its result.
                                                changeMainCard(maActivity, cardNumber, callback);
                                            }

                                            @Override
                                            public void onFailed(String errorMessage) {
                                                if (errorMessage == null) {
                                                    if (callback != null) {
                                                        // A null login error is reported as a null message
                                                        // with the original code "14".
                                                        callback.onFailed(null, failedResponse.getErrorCode());
                                                    }
                                                } else if (maActivity.getString(R.string.mos_api_imj_system_error).equals(errorMessage)) {
                                                    if (callback != null) {
                                                        // The system error text is forwarded without a code,
                                                        // and the saved credentials are left in place.
                                                        callback.onFailed(errorMessage, null);
                                                    }
                                                } else {
                                                    // Any other login error message clears the saved
                                                    // credentials, so a later "14" skips the login
                                                    // attempt.
                                                    mosInfo.setLoginId(maActivity, "");
                                                    mosInfo.setPassword(maActivity, "");
                                                    if (callback != null) {
                                                        callback.onFailed(errorMessage, failedResponse.getErrorCode());
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        if (callback != null) {
                                            // No saved credentials, so the server's message and
                                            // code are reported without a retry.
                                            callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                        }
                                    }
                                } else if ("21".equals(response.getErrorCode())) {
                                    // ログイン情報とトークンをクリアする
                                    mosInfo.setLoginId(maActivity, "");
                                    mosInfo.setPassword(maActivity, "");
                                    mosInfo.setAppToken(maActivity, "");

                                    // Code "21" is reported after local login data is cleared,
                                    // with no login attempt.
                                    if (callback != null) {
                                        callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                    }
                                } else {
                                    if (response.getErrorMessage() != null) {
                                        if (callback != null) {
                                            // Other codes are passed on with the server's message
                                            // and code.
                                            callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailed(maActivity.getString(R.string.mos_api_imj_system_error), null);
                                        }
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    // Success carries no payload; callers refresh the card list
                                    // themselves if they need the new main card.
                                    callback.onSucceeded();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 会員登録を行います
     *
     * @param activity   実行するactivity
     * @param birthday   生年月日
     * @param sex        性別
     * @param familyName 苗字
     * @param firstName  名前
     * @param zip        郵便番号
     * @param pref       都道府県
     * @param addr       住所
     * @param password   パスワード
     * @param callback   結果を受け取るコールバック
     */
    public void memberRegister(final MAActivity activity, String birthday, String sex, String familyName, String firstName, String zip, String pref, String addr, String password, final MemberRegisterCallback callback) {
        // Only the latest registration request can reach its callback.
        if (mMemberRegisterSubscription != null) {
            mMemberRegisterSubscription.unsubscribe();
        }

        // No app token is sent here; the CID, the profile fields and the password identify the
        // request, and a token is only received on success.
        mMemberRegisterSubscription = MosApi.execRegisterMemberForResponse(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                birthday,
                sex,
                familyName,
                firstName,
                zip,
                pref,
                addr,
                password,
                new Observer<MosApiRegisterMemberResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // A missing HTTP reply gives two nulls, which callers can tell apart
                            // from a server-side system error.
                            if(e instanceof RetrofitError && ((RetrofitError)e).getResponse() == null){
                                callback.onFailed(null, null);
                            }else{
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiRegisterMemberResult mosApiRegisterMemberResult) {
                        RegisterMemberResponse response = null;
                        if (mosApiRegisterMemberResult != null) {
                            response = mosApiRegisterMemberResult.getRegisterMemberResponse();
                        }
                        // Returns early so that the code below can rely on a non-null response.
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }

                        MosInfo mosInfo = MosInfo.getInstance();

                        if (!response.isResult()) {
                            // Registration has no retry path: any failure with both code and
                            // message present is passed on as received, with no special codes
                            // handled.
                            if (TextUtils.isEmpty(response.getErrorCode()) || TextUtils.isEmpty(response.getErrorMessage())) {
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                }
                            } else {
                                if (response.getErrorMessage() != null) {
                                    if (callback != null) {
                                        callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                    }
                                }
                            }
                        } else {
                            // On success the token and member id returned by the server are
                            // stored, replacing any earlier values.
                            mosInfo.setAppToken(activity, response.getAppToken());
                            mosInfo.setMemberId(activity, response.getMemberId());
                            // The member id is also recorded as the member attribute named
                            // "attribute_manage_code".
                            MemberAttributeManager.setValue("attribute_manage_code",response.getMemberId());
                            // Amplitude用にManageCodeが有ったことをクリア
                            AmplitudeManager.clearRegisteredManageCode();

                            // Sends the updated member attributes to the server before the
                            // callback runs, passing null as the second argument.
                            User.getInstance().updateServerMemberAttribute(activity, null);

                            if (callback != null) {
                                // The full response is handed over so the caller can read any
                                // other returned fields.
                                callback.onSucceeded(response);
                            }
                        }
                    }
                });
    }

    /**
     * メンバー登録 パスコードチェック
     *
     * @param activity 実行するactivity
     * @param birthday 生年月日
     * @param passcode パスコード
     * @param callback 結果を受け取るコールバック
     */
    public void checkMemberRegisterPassCode(final MAActivity activity, String birthday, String passcode, final MemberRegisterCodeCallback callback) {
        // Cancels only an earlier passcode check; a registration request in flight is not touched.
        if (mMemberRegisterCodeSubscription != null) {
            mMemberRegisterCodeSubscription.unsubscribe();
        }

        // Sends just the birthday and passcode with the CID; no app token is sent.
        mMemberRegisterCodeSubscription = MosApi.execRegisterMemberPassCode(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                birthday,
                passcode,
                new Observer<MosApiRegisterMemberResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Same error mapping as the other calls: two nulls for no HTTP reply,
                            // the system error text otherwise.
                            if(e instanceof RetrofitError && ((RetrofitError)e).getResponse() == null){
                                callback.onFailed(null, null);
                            }else{
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiRegisterMemberResult mosApiRegisterMemberResult) {
                        RegisterMemberResponse response = null;
                        if (mosApiRegisterMemberResult != null) {
                            response = mosApiRegisterMemberResult.getRegisterMemberResponse();
                        }
                        // A null result or inner response is a system error, and the method
                        // returns at once.
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }

                        MosInfo mosInfo = MosInfo.getInstance();

                        if (!response.isResult()) {
                            // As with registration, no error code gets special handling here.
                            if (TextUtils.isEmpty(response.getErrorCode()) || TextUtils.isEmpty(response.getErrorMessage())) {
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                }
                            } else {
                                if (response.getErrorMessage() != null) {
                                    if (callback != null) {
                                        callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                    }
                                }
                            }
                        } else {
                            // A successful passcode check stores the token and member id exactly
                            // as memberRegister does, so the member is set up locally by this call
                            // too.
                            mosInfo.setAppToken(activity, response.getAppToken());
                            mosInfo.setMemberId(activity, response.getMemberId());
                            // The member id is copied to the "attribute_manage_code" member
                            // attribute as in registration.
                            MemberAttributeManager.setValue("attribute_manage_code",response.getMemberId());
                            // Amplitude用にManageCodeが有ったことをクリア
                            AmplitudeManager.clearRegisteredManageCode();

                            // The updated attributes are pushed to the server before the caller is
                            // told of success.
                            User.getInstance().updateServerMemberAttribute(activity, null);

                            if (callback != null) {
                                // The registration response is passed on unchanged.
                                callback.onSucceeded(response);
                            }
                        }
                    }
                });
    }

    /**
     * onFailed receives (null, null) when no HTTP reply arrived, the system error text with a null
     * code for other failures, the server's message and code for reported errors, or a null
     * message with code "14" when the follow-up login failed without a message.
     */
    public interface GetMyCardListCallback {
        void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> moscardInfoList);

        void onFailed(String errorMessage, String errorCode);
    }

    /**
     * Its failure cases match the card-list callback, including the code "14" cases from the
     * follow-up login.
     */
    public interface ChangeMainCardCallback {
        void onSucceeded();

        void onFailed(String errorMessage, String errorCode);
    }

    /**
     * onFailed gets (null, null) for no HTTP reply, the system error text with a null code, or the
     * server's message and code.
     */
    public interface MemberRegisterCallback {
        void onSucceeded(RegisterMemberResponse registerMemberResponse);

        void onFailed(String errorMessage, String errorCode);
    }

    /**
     * Same failure rules as registration; on success the token and member id are already stored
     * before onSucceeded runs.
     */
    public interface MemberRegisterCodeCallback {
        void onSucceeded(RegisterMemberResponse registerMemberResponse);

        void onFailed(String errorMessage, String errorCode);
    }
}
