/*
 * Runs the card web API calls (register, issue, delete, link lookup, history and balance transfer)
 * through one shared instance, and turns each asynchronous Rx reply into calls on a small callback
 * interface. Each public method cancels the pending request held in its Subscription field, then
 * calls a MosApi method with the endpoint string resource, the user's CID and the app token stored
 * in MosInfo. Replies are sorted in a fixed order: transport failure, missing body, success flag,
 * then server error codes. On code "14" the token is cleared and LoginService logs in again with
 * the stored ID and password; if that succeeds, the same method re-runs with the same arguments.
 */
package jp.co.telralor.mosburger.service;

import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.DeleteMoscardResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.FindMoscardResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMoscardHistoryResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.IssueMoscardResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.RegistMoscardResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.TransferBalanceResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiDeleteMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiFindMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetMoscardHistoryResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiIssueMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiRegistMoscardResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiTransferBalanceResult;
import jp.co.telralor.mosburger.util.MosInfo;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

/**
 * モスカード各種処理を行うサービスクラス
 * シングルトンのサービス
 */
public class CardInfoService {
    /**
     * Created by getInstance on first use and reused afterwards, so the Subscription fields below
     * are shared by every caller that goes through getInstance.
     */
    private static CardInfoService instance;
    /**
     * Outcome of registerCard; a success also means the entered card number and PIN were saved and
     * the cached card image was replaced.
     */
    public interface RegisterCardCallback {
        public void onSucceeded();
        /**
         * error and errorCode are both null when no HTTP response arrived. error is the system
         * error string with a null code when the body was missing or malformed. Otherwise error is
         * the server or login message, and errorCode is the server code, which is still "14" after
         * a failed re-login.
         */
        public void onFailed(String error, String errorCode);
    }
    /**
     * Outcome of issueCard; on success the number and PIN sent back by the server are the ones
     * stored, and failures use the same null and code conventions as registration.
     */
    public interface IssueCardCallback {
        public void onSucceeded();
        public void onFailed(String error, String errorCode);
    }
    /**
     * Outcome of deleteCard; onSucceeded is also called when the server answers with error code
     * "23", not only when the result flag is set.
     */
    public interface DeleteCardCallback {
        public void onSucceeded();
        public void onFailed(String error, String errorCode);
    }
    /**
     * Outcome of getCardSituation as four states instead of success and failure. The states come
     * from the stored token, the link flag of the lookup reply and the error codes handled in that
     * method.
     */
    public interface GetCardSituationCallback {
        public void registered();
        public void notRegistered();
        /**
         * Called with no request at all when no app token is stored, and after codes "21" or "14"
         * when the stored login cannot be used again.
         */
        public void notLogin();
        /**
         * A null error means the request got no HTTP response; otherwise it is the system error
         * string or the server's message, with the error code dropped.
         */
        public void error(String error);
    }
    public interface GetHistoryCallback {
        /**
         * Receives the response only after every history entry's deal value parsed as an int and
         * the response was handed to MosInfo.setHistoryList.
         */
        public void onSucceeded(GetMoscardHistoryResponse response);
        public void onFailed(String error, String errorCode);
    }
    /**
     * Outcome of migrationCard, the balance transfer call; failures follow the same null and code
     * conventions as RegisterCardCallback.
     */
    public interface MigrationCardCallback {
        public void onSucceeded();
        public void onFailed(String error, String errorCode);
    }
    public interface ConfirmCardSituationCallback {
        /**
         * Receives the whole lookup response, where getCardSituation reduces the same reply to
         * registered or notRegistered.
         */
        public void onSucceeded(FindMoscardResponse response);
        public void onFailed(String error, String errorCode);
    }

    /**
     * Builds the instance on the first call only, so later calls return the same object and the
     * same in-flight subscriptions.
     */
    public static CardInfoService getInstance() {
        if (instance == null) {
            instance = new CardInfoService();
        }
        return instance;
    }

    /**
     * Pending registration request; it is replaced on each registerCard call after the old one is
     * unsubscribed, so only the newest call reports to its callback.
     */
    private Subscription mRegistMoscardSubscription;
    /**
     * Pending issue request, replaced the same way by each issueCard call.
     */
    private Subscription mIssueCardSubscription;
    /**
     * Pending delete request, replaced by each deleteCard call.
     */
    private Subscription mDeleteCardSubscription;
    /**
     * Shared by getCardSituation and confirmCardSituation: starting either one unsubscribes a
     * lookup still pending from the other, and that earlier callback then receives nothing.
     */
    private Subscription mFindCardSubscription;
    /**
     * Pending history request, replaced by each getHistory call, including the retry after
     * re-login.
     */
    private Subscription mGetCardHistorySubscription;
    /**
     * Pending balance transfer request, replaced by each migrationCard call.
     */
    private Subscription mMigrationCardSubscription;

    /**
     * モスカード登録APIを呼び出す
     *
     * @param activity アクティビティ
     * @param cardNumber カード番号
     * @param pinCode PIN
     * @param cardName カード名称
     * @param prefecture 利用都道府県
     * @param favoriteMenu お気に入りサイド・ソフトドリンク
     * @param callback 登録完了のコールバック
     */
    public void registerCard(final MAActivity activity, final String cardNumber, final String pinCode, final String cardName,
                             final String prefecture, final String favoriteMenu, final RegisterCardCallback callback) {
        // The retry after re-login calls registerCard again and passes through here too, replacing
        // the subscription whose reply started the retry.
        if (mRegistMoscardSubscription != null) {
            // すでに登録APIを呼び出しているなら解除
            mRegistMoscardSubscription.unsubscribe();
        }

        // The token, login ID and password are read from MosInfo when the request is built. A
        // re-entry after re-login therefore sends the token that the login just stored, not the
        // one that was cleared.
        final MosInfo mosInfo = MosInfo.getInstance();
        // 登録API呼び出し
        mRegistMoscardSubscription = MosApi.execRegistMoscard(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(activity),
                cardNumber, pinCode, cardName, prefecture, favoriteMenu, new Observer<MosApiRegistMoscardResult>() {
                    // Nothing to do here: every outcome is reported from onNext or onError, so the
                    // callback fires at most once per request.
                    @Override
                    public void onCompleted() {
                    }

                    // A RetrofitError with no response means the request never got an HTTP answer
                    // and maps to (null, null). Any other throwable, including an HTTP error
                    // status or a conversion failure, maps to the system error string with no
                    // code.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                                // 通信エラーの場合
                                callback.onFailed(null, null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiRegistMoscardResult mosApiRegistMoscardResult) {
                        // A null result wrapper and a wrapper without a response body both count
                        // as a malformed reply.
                        final RegistMoscardResponse registMoscardResponse = mosApiRegistMoscardResult != null ? mosApiRegistMoscardResult.getRegistMoscardResponse() : null;
                        if (registMoscardResponse == null) {
                            // 電文状態に異常があった場合
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }
                        // Because && binds tighter than ||, this reads as "the call failed and the
                        // error code or the message is empty". A reply with the result flag set
                        // skips this check even if both fields are empty.
                        if (!registMoscardResponse.isResult()
                                && TextUtils.isEmpty(registMoscardResponse.getErrorCode())
                                || !registMoscardResponse.isResult()
                                && TextUtils.isEmpty(registMoscardResponse.getErrorMessage())) {
                            // 電文状態に異常があった場合
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }


                        // Code "504" is handled like success. A reply with the result flag false,
                        // code "504" and a non-empty message passes the check above, saves the
                        // card and reaches onSucceeded.
                        if (registMoscardResponse.isResult() || "504".equals(registMoscardResponse.getErrorCode())) {
                            // The number and PIN saved are the ones the user entered, since the
                            // registration reply is not read for them.
                            mosInfo.save(activity, cardNumber, pinCode);
                            // Context.deleteFile removes the old cached image from app-private
                            // storage before the image URL from this reply goes to
                            // saveShowCardImage, so the previous card's picture is not kept.
                            activity.deleteFile("show_mos_card.png");
                            mosInfo.saveShowCardImage(activity, registMoscardResponse.getMoscardImgUrl());
                            if (callback != null) {
                                callback.onSucceeded();
                            }
                        } else {
                            // The token is cleared before anything else. If re-login is
                            // impossible, the stored token stays empty, and later lookups through
                            // getCardSituation report notLogin without a request.
                            if ("14".equals(registMoscardResponse.getErrorCode())) {
                                // appTokenが無効だった場合の再処理
                                mosInfo.setAppToken(activity, "");
                                // Re-login is tried only when both the stored ID and password are
                                // non-empty; otherwise control falls to the plain failure report
                                // below.
                                if (!TextUtils.isEmpty(mosInfo.getLoginId(activity))
                                        && !TextUtils.isEmpty(mosInfo.getPassword(activity))) {
                                    // 再度ログインＡＰＩを呼び出してappTokenを再取得
                                    LoginService.getInstance().login(activity, mosInfo.getLoginId(activity), mosInfo.getPassword(activity),
                                            2, new LoginService.LoginCallback() {
                                                // Re-entering registerCard with the same arguments
                                                // sends the newly stored token. If the server
                                                // answers "14" again, the clear, login and retry
                                                // cycle runs again.
                                                @Override
                                                public void onSucceeded() {
                                                    // ログイン成功後に再度モスカード登録APIを呼び出し
                                                    registerCard(activity, cardNumber, pinCode, cardName, prefecture, favoriteMenu, callback);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // A null login error stands for a communication
                                                    // failure, reported with a null message and the
                                                    // original code "14".
                                                    if (error == null) {
                                                        // 通信エラーの場合
                                                        if (callback != null) {
                                                            callback.onFailed(null, registMoscardResponse.getErrorCode());
                                                        }
                                                    } else {
                                                        // The login error is compared with the system error
                                                        // string to tell a server fault, which keeps the
                                                        // stored login, from an input error, which clears
                                                        // it.
                                                        if (activity.getString(R.string.mos_api_imj_system_error).equals(error)) {
                                                            // ログイン時にシステムエラーが発生した場合
                                                            if (callback != null) {
                                                                callback.onFailed(error, null);
                                                            }
                                                        } else {
                                                            // ログイン時の入力エラーの場合
                                                            mosInfo.setLoginId(activity, "");
                                                            // With the ID and password cleared, the next "14"
                                                            // reply skips re-login and goes straight to the
                                                            // plain failure report.
                                                            mosInfo.setPassword(activity, "");
                                                            if (callback != null) {
                                                                callback.onFailed(error, registMoscardResponse.getErrorCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                    // Returning here leaves the report to the login callback
                                    // alone; without it the caller would also get the failure
                                    // below at once.
                                    return;
                                }
                                // No usable stored login: the server's message and code "14" go to
                                // the caller unchanged.
                                if (callback != null) {
                                    callback.onFailed(registMoscardResponse.getErrorMessage(), registMoscardResponse.getErrorCode());
                                }
                                return;
                            }
                            // Code "21" clears the stored ID, password and token, then falls
                            // through to the same failure report as every other code.
                            if ("21".equals(registMoscardResponse.getErrorCode())) {
                                mosInfo.setLoginId(activity, "");
                                mosInfo.setPassword(activity, "");
                                mosInfo.setAppToken(activity, "");
                            }
                            if (callback != null) {
                                // Every error code not handled above is passed through with the
                                // server's own message.
                                callback.onFailed(registMoscardResponse.getErrorMessage(), registMoscardResponse.getErrorCode());
                            }
                        }
                    }
                });
    }

    /**
     * モスカード新規発行APIを呼び出す
     *
     * @param activity アクティビティ
     * @param cardName 　カード名称
     * @param prefecture 　利用都道府県
     * @param favoriteMenu お気に入りサイド・ソフトドリンク
     * @param callback 発行完了のコールバック
     */
    public void issueCard(final MAActivity activity, final String cardName, final String prefecture, final String favoriteMenu, final IssueCardCallback callback) {
        // Cancels an earlier issue request so that only the latest call's callback hears back.
        if (mIssueCardSubscription != null) {
            // すでに発行APIを呼び出しているなら解除
            mIssueCardSubscription.unsubscribe();
        }
        // The token is read when the request is built, so the retry after re-login picks up the
        // new token.
        final MosInfo mosInfo = MosInfo.getInstance();
        // 発行API呼び出し
        mIssueCardSubscription = MosApi.execIssueMoscard(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(activity),
                cardName,
                prefecture,
                favoriteMenu,
                new Observer<MosApiIssueMoscardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Same transport mapping as registerCard: no HTTP response gives (null, null),
                    // any other throwable gives the system error string.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                                // 通信エラーの場合
                                callback.onFailed(null, null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiIssueMoscardResult mosApiIssueMoscardResult) {
                        // A null wrapper or a missing inner response both end as a system error
                        // with no code.
                        final IssueMoscardResponse issueMoscardResponse = mosApiIssueMoscardResult != null ? mosApiIssueMoscardResult.getIssueMoscardResponse() : null;
                        if (issueMoscardResponse == null) {
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }
                        // Unlike registerCard, success is decided by the result flag alone; no
                        // error code counts as success here.
                        if (issueMoscardResponse.isResult()) {
                            // No card number was sent for a new card, so the number and PIN to
                            // keep come from the reply.
                            mosInfo.save(activity, issueMoscardResponse.getCardNumber(), issueMoscardResponse.getPinCode());
                            // Drops the cached image file before storing the new card's image URL,
                            // so the screen cannot show the previous card.
                            activity.deleteFile("show_mos_card.png");
                            mosInfo.saveShowCardImage(activity, issueMoscardResponse.getMoscardImgUrl());
                            if (callback != null) {
                                callback.onSucceeded();
                            }
                        } else {
                            // Checked only after a failed result: an empty code or message makes
                            // the reply unusable, so the caller gets the system error string and a
                            // null code.
                            if (TextUtils.isEmpty(issueMoscardResponse.getErrorCode()) || TextUtils.isEmpty(issueMoscardResponse.getErrorMessage())) {
                                // 電文状態に異常があった場合
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                }
                            } else if ("14".equals(issueMoscardResponse.getErrorCode())) {
                                // appTokenが無効だった場合の再処理
                                mosInfo.setAppToken(activity, "");
                                // Re-login needs both stored values. Because the branches are
                                // if/else, no early return is needed after starting the login.
                                if (!TextUtils.isEmpty(mosInfo.getLoginId(activity))
                                        && !TextUtils.isEmpty(mosInfo.getPassword(activity))) {
                                    // 再度ログインＡＰＩを呼び出してappTokenを再取得
                                    LoginService.getInstance().login(activity, mosInfo.getLoginId(activity), mosInfo.getPassword(activity),
                                            2, new LoginService.LoginCallback() {
                                                // Repeats the issue request with the original name,
                                                // prefecture and menu once a fresh token is stored.
                                                @Override
                                                public void onSucceeded() {
                                                    // ログイン成功後に再度モスカード発行APIを呼び出し
                                                    issueCard(activity, cardName, prefecture, favoriteMenu, callback);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // Login failure with no message is a communication
                                                    // failure; it is reported with a null message and
                                                    // code "14".
                                                    if (error == null) {
                                                        // 通信エラーの場合
                                                        if (callback != null) {
                                                            callback.onFailed(null, issueMoscardResponse.getErrorCode());
                                                        }
                                                    } else {
                                                        // A system error during login keeps the stored
                                                        // credentials and reports the message without a
                                                        // code.
                                                        if (activity.getString(R.string.mos_api_imj_system_error).equals(error)) {
                                                            if (callback != null) {
                                                                callback.onFailed(error, null);
                                                            }
                                                        } else {
                                                            // ログイン時の入力エラーの場合
                                                            mosInfo.setLoginId(activity, "");
                                                            // Clearing the password as well as the ID means a
                                                            // later "14" cannot start another login with the
                                                            // rejected values.
                                                            mosInfo.setPassword(activity, "");
                                                            if (callback != null) {
                                                                callback.onFailed(error, issueMoscardResponse.getErrorCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // No stored login to retry with, so the server message and
                                    // code "14" are returned directly.
                                    if (callback != null) {
                                        callback.onFailed(issueMoscardResponse.getErrorMessage(), issueMoscardResponse.getErrorCode());
                                    }
                                }
                            } else if ("21".equals(issueMoscardResponse.getErrorCode())) {
                                // Code "21" wipes the stored ID, password and token before
                                // reporting the server's message and code.
                                mosInfo.setLoginId(activity, "");
                                mosInfo.setPassword(activity, "");
                                mosInfo.setAppToken(activity, "");
                                if (callback != null) {
                                    callback.onFailed(issueMoscardResponse.getErrorMessage(), issueMoscardResponse.getErrorCode());
                                }
                            } else {
                                // Any other error code is passed through unchanged.
                                if (callback != null) {
                                    callback.onFailed(issueMoscardResponse.getErrorMessage(), issueMoscardResponse.getErrorCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * モスカード削除APIを呼び出す
     *
     * @param activity アクティビティ
     * @param cardNumber　カード番号
     * @param callback 削除完了のコールバック
     */
    public void deleteCard(final MAActivity activity, final String cardNumber, final DeleteCardCallback callback) {
        // Cancels an earlier delete request, including the one whose reply led to a re-login
        // retry.
        if (mDeleteCardSubscription != null) {
            // すでに削除APIを呼び出しているなら解除
            mDeleteCardSubscription.unsubscribe();
        }
        // The card number to delete comes from the caller, not from MosInfo; only the token and
        // login values are read from it.
        final MosInfo mosInfo = MosInfo.getInstance();
        // 削除API呼び出し
        mDeleteCardSubscription = MosApi.execDeleteMoscard(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(activity),
                cardNumber,
                new Observer<MosApiDeleteMoscardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // No HTTP response gives (null, null); any other failure gives the system
                    // error string with a null code.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                                // 通信エラーの場合
                                callback.onFailed(null, null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiDeleteMoscardResult mosApiDeleteMoscardResult) {
                        // Null-safe unwrap: a missing wrapper or inner response both become a
                        // system error.
                        final DeleteMoscardResponse deleteMoscardResponse = mosApiDeleteMoscardResult != null ? mosApiDeleteMoscardResult.getDeleteMoscardResponse() : null;
                        if (deleteMoscardResponse == null) {
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }
                        // On success nothing stored locally is changed here; clearing the saved
                        // card is left to the caller.
                        if (deleteMoscardResponse.isResult()) {
                            if (callback != null) {
                                callback.onSucceeded();
                            }
                        } else {
                            // A failed reply without both a code and a message cannot be shown to
                            // the user, so it becomes a system error.
                            if (TextUtils.isEmpty(deleteMoscardResponse.getErrorCode()) || TextUtils.isEmpty(deleteMoscardResponse.getErrorMessage())) {
                                // 電文状態に異常があった場合
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                }
                            } else if ("14".equals(deleteMoscardResponse.getErrorCode())) {
                                // appTokenが無効だった場合の再処理
                                mosInfo.setAppToken(activity, "");
                                // Re-login runs only when both stored values are present;
                                // otherwise the "14" failure goes straight to the caller.
                                if (!TextUtils.isEmpty(mosInfo.getLoginId(activity))
                                        && !TextUtils.isEmpty(mosInfo.getPassword(activity))) {
                                    // 再度ログインＡＰＩを呼び出してappTokenを再取得
                                    LoginService.getInstance().login(activity, mosInfo.getLoginId(activity), mosInfo.getPassword(activity),
                                            2, new LoginService.LoginCallback() {
                                                // Retries the delete for the same card number with
                                                // the newly stored token.
                                                @Override
                                                public void onSucceeded() {
                                                    // ログイン成功後に再度モスカード削除APIを呼び出し
                                                    deleteCard(activity, cardNumber, callback);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // A null login error is a communication failure; the
                                                    // original code "14" is still passed on.
                                                    if (error == null) {
                                                        // 通信エラーの場合
                                                        if (callback != null) {
                                                            callback.onFailed(null, deleteMoscardResponse.getErrorCode());
                                                        }
                                                    } else {
                                                        // A login system error is reported as is, leaving
                                                        // the stored ID and password in place.
                                                        if (activity.getString(R.string.mos_api_imj_system_error).equals(error)) {
                                                            if (callback != null) {
                                                                callback.onFailed(error, null);
                                                            }
                                                        } else {
                                                            // ログイン時の入力エラーの場合
                                                            mosInfo.setLoginId(activity, "");
                                                            // A rejected login clears the stored credentials, so
                                                            // no automatic re-login is tried next time.
                                                            mosInfo.setPassword(activity, "");
                                                            if (callback != null) {
                                                                callback.onFailed(error, deleteMoscardResponse.getErrorCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // With no stored login the server's message and code are
                                    // returned unchanged.
                                    if (callback != null) {
                                        callback.onFailed(deleteMoscardResponse.getErrorMessage(), deleteMoscardResponse.getErrorCode());
                                    }
                                }
                            } else if ("21".equals(deleteMoscardResponse.getErrorCode())) {
                                // Code "21" clears ID, password and token, then reports the
                                // failure.
                                mosInfo.setLoginId(activity, "");
                                mosInfo.setPassword(activity, "");
                                mosInfo.setAppToken(activity, "");
                                if (callback != null) {
                                    callback.onFailed(deleteMoscardResponse.getErrorMessage(), deleteMoscardResponse.getErrorCode());
                                }
                            } else if ("23".equals(deleteMoscardResponse.getErrorCode())) {
                                // Code "23" is reported as a successful delete, so callers take
                                // the same path as for a set result flag.
                                if (callback != null) {
                                    callback.onSucceeded();
                                }
                            } else {
                                // Remaining codes are passed through with the server's message.
                                if (callback != null) {
                                    callback.onFailed(deleteMoscardResponse.getErrorMessage(), deleteMoscardResponse.getErrorCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * モスカード関係のデータ登録確認APIを呼び出す
     *
     * @param activity アクティビティ
     * @param callback 完了のコールバック
     */
    public void getCardSituation(final MAActivity activity, final GetCardSituationCallback callback) {
        // Cancels any pending lookup from either this method or confirmCardSituation, since both
        // use this field.
        if (mFindCardSubscription != null) {
            // すでに登録確認APIを呼び出しているなら解除
            mFindCardSubscription.unsubscribe();
        }
        final MosInfo mosInfo = MosInfo.getInstance();
        // With no stored token there is nothing to authenticate with, so notLogin is reported
        // without a network call. After a "14" reply with no usable login, later calls end here.
        if (TextUtils.isEmpty(mosInfo.getAppToken(activity))) {
            callback.notLogin();
            return;
        }
        // データ登録確認API呼び出し
        mFindCardSubscription = MosApi.execFindMoscard(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(activity),
                mosInfo.getMosCard(activity),
                new Observer<MosApiFindMoscardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Transport failures report error(null); any other throwable reports the
                    // system error string.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                                // 通信エラーの場合
                                callback.error(null);
                            } else {
                                callback.error(activity.getString(R.string.mos_api_imj_system_error));
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiFindMoscardResult mosApiFindMoscardResult) {
                        // A missing wrapper or inner response is treated as a malformed reply.
                        final FindMoscardResponse findMoscardResponse = mosApiFindMoscardResult != null ? mosApiFindMoscardResult.getFindMoscardResponse() : null;
                        if (findMoscardResponse == null) {
                            // 電文状態に異常があった場合
                            if (callback != null) {
                                callback.error(activity.getString(R.string.mos_api_imj_system_error));
                            }
                            return;
                        }

                        // On success the link flag alone decides registered or notRegistered.
                        if (findMoscardResponse.isResult()) {
                            if (findMoscardResponse.isLink()) {
                                if (callback != null) {
                                    callback.registered();
                                }
                            } else {
                                if (callback != null) {
                                    callback.notRegistered();
                                }
                            }
                        } else {
                            // A failed reply with an empty code or message is turned into the
                            // system error string.
                            if (TextUtils.isEmpty(findMoscardResponse.getErrorCode()) || TextUtils.isEmpty(findMoscardResponse.getErrorMessage())) {
                                // 電文状態に異常があった場合
                                if (callback != null) {
                                    callback.error(activity.getString(R.string.mos_api_imj_system_error));
                                }
                            } else if ("14".equals(findMoscardResponse.getErrorCode())) {
                                // appTokenが無効だった場合の再処理
                                mosInfo.setAppToken(activity, "");
                                // Re-login is tried with the stored ID and password. If the login
                                // rejects them, the caller sees notLogin instead of an error.
                                if (!TextUtils.isEmpty(mosInfo.getLoginId(activity))
                                        && !TextUtils.isEmpty(mosInfo.getPassword(activity))) {
                                    // 再度ログインＡＰＩを呼び出してappTokenを再取得
                                    LoginService.getInstance().login(activity, mosInfo.getLoginId(activity), mosInfo.getPassword(activity),
                                            2, new LoginService.LoginCallback() {
                                                // Re-runs the lookup, which reads the fresh token,
                                                // so a good re-login ends as registered or
                                                // notRegistered.
                                                @Override
                                                public void onSucceeded() {
                                                    // ログイン成功後に再度データ登録確認APIを呼び出し
                                                    getCardSituation(activity, callback);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // A null login error means a communication failure
                                                    // and maps to error(null).
                                                    if (error == null) {
                                                        // 通信エラーの場合
                                                        if (callback != null) {
                                                            callback.error(null);
                                                        }
                                                    } else {
                                                        // A login system error goes to error() with that
                                                        // message; the credentials are kept.
                                                        if (activity.getString(R.string.mos_api_imj_system_error).equals(error)) {
                                                            if (callback != null) {
                                                                callback.error(error);
                                                            }
                                                        } else {
                                                            // ログイン時に入力エラーとなった場合
                                                            mosInfo.setLoginId(activity, "");
                                                            // After clearing the rejected credentials the
                                                            // situation becomes notLogin, with the token already
                                                            // emptied above.
                                                            mosInfo.setPassword(activity, "");
                                                            if (callback != null) {
                                                                callback.notLogin();
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // No stored credentials to log in with, so the user counts as
                                    // logged out.
                                    if (callback != null) {
                                        callback.notLogin();
                                    }
                                }
                            } else if ("21".equals(findMoscardResponse.getErrorCode())) {
                                // Code "21" clears the ID and password, but this method leaves the
                                // token as it is before reporting notLogin.
                                mosInfo.setLoginId(activity, "");
                                mosInfo.setPassword(activity, "");
                                if (callback != null) {
                                    callback.notLogin();
                                }
                            } else if ("23".equals(findMoscardResponse.getErrorCode())) {
                                // Code "23" counts as no card linked rather than as an error.
                                if (callback != null) {
                                    callback.notRegistered();
                                }
                            } else {
                                if (callback != null) {
                                    // Other codes surface only the server's message; the code
                                    // itself is not passed to this callback type.
                                    callback.error(findMoscardResponse.getErrorMessage());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * モスカード履歴取得APIを呼び出す
     *
     * @param activity アクティビティ
     * @param offset オフセット
     * @param limit リミット
     * @param callback 完了のコールバック
     */
    public void getHistory(final MAActivity activity, final int offset, final int limit, final GetHistoryCallback callback) {
        // The MosInfo lookup runs before the cancel here, which has no effect on the outcome since
        // neither step depends on the other.
        final MosInfo mosInfo = MosInfo.getInstance();

        // Cancels an earlier history request so that pages from an older call cannot reach this
        // callback.
        if (mGetCardHistorySubscription != null) {
            // すでに取引履歴取得APIを呼び出しているなら解除
            mGetCardHistorySubscription.unsubscribe();
        }
        // 履歴取得API呼び出し
        mGetCardHistorySubscription = MosApi.execGetMoscardHistory(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(activity),
                mosInfo.getMosCard(activity),
                limit,
                offset,
                new Observer<MosApiGetMoscardHistoryResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // No HTTP response gives (null, null); any other throwable gives the system
                    // error string.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                                // 通信エラーの場合
                                callback.onFailed(null, null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiGetMoscardHistoryResult mosApiGetMoscardHistoryResult) {
                        // A missing wrapper or inner response is reported as a system error.
                        final GetMoscardHistoryResponse moscardHistoryResponse = mosApiGetMoscardHistoryResult != null ? mosApiGetMoscardHistoryResult.getMoscardHistoryResponse() : null;
                        if (moscardHistoryResponse == null) {
                            // 電文状態に異常があった場合
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }
                        // Only a successful reply is checked entry by entry; an empty list passes
                        // the loop, is stored and reported as success.
                        if (moscardHistoryResponse.isResult()) {
                            // Each deal value must parse as a plain int. For example, "1200"
                            // passes, while "1,200" or "" throws NumberFormatException and fails
                            // the whole reply.
                            for (GetMoscardHistoryResponse.CardHistoryList historyList : moscardHistoryResponse.getCardHistoryList()) {
                                try {
                                    // 取引金額は数字でないと金額表記へ変換できないので事前にチェック
                                    Integer.parseInt(historyList.getDealValue());
                                } catch (NumberFormatException e) {
                                    if (callback != null) {
                                        // 取引金額が数字ではない場合
                                        callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                    }
                                    // Returning before setHistoryList means one bad entry discards
                                    // the whole page, so MosInfo keeps its previous history.
                                    return;
                                }
                            }
                            // The reply is stored in MosInfo before the callback runs, so code
                            // reacting to onSucceeded can already read the new list.
                            mosInfo.setHistoryList(moscardHistoryResponse);
                            if (callback != null) {
                                callback.onSucceeded(moscardHistoryResponse);
                            }
                        } else {
                            // A failed reply with no code or no message becomes a system error
                            // with no code.
                            if (TextUtils.isEmpty(moscardHistoryResponse.getErrorCode()) || TextUtils.isEmpty(moscardHistoryResponse.getErrorMessage())) {
                                // 電文状態に異常があった場合
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                }
                            } else if ("14".equals(moscardHistoryResponse.getErrorCode())) {
                                // appTokenが無効だった場合の再処理
                                mosInfo.setAppToken(activity, "");
                                // Re-login is started only when both the ID and password are
                                // stored.
                                if (!TextUtils.isEmpty(mosInfo.getLoginId(activity))
                                        && !TextUtils.isEmpty(mosInfo.getPassword(activity))) {
                                    // 再度ログインＡＰＩを呼び出してappTokenを再取得
                                    LoginService.getInstance().login(activity, mosInfo.getLoginId(activity), mosInfo.getPassword(activity),
                                            2, new LoginService.LoginCallback() {
                                                // The retry asks for the same offset and limit, so
                                                // the caller gets the page it asked for.
                                                @Override
                                                public void onSucceeded() {
                                                    // ログイン成功後に再度取引履歴取得APIを呼び出し
                                                    getHistory(activity, offset, limit, callback);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // A null login error is a communication failure and
                                                    // is reported with the original code "14".
                                                    if (error == null) {
                                                        // 通信エラーの場合
                                                        if (callback != null) {
                                                            callback.onFailed(null, moscardHistoryResponse.getErrorCode());
                                                        }
                                                    } else {
                                                        // A login system error keeps the stored credentials.
                                                        if (activity.getString(R.string.mos_api_imj_system_error).equals(error)) {
                                                            if (callback != null) {
                                                                callback.onFailed(error, null);
                                                            }
                                                        } else {
                                                            // ログイン時に入力エラーとなった場合
                                                            mosInfo.setLoginId(activity, "");
                                                            // Rejected credentials are cleared before the
                                                            // failure is reported, so a later "14" skips
                                                            // re-login.
                                                            mosInfo.setPassword(activity, "");
                                                            if (callback != null) {
                                                                callback.onFailed(error, moscardHistoryResponse.getErrorCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                    // Without this return the caller would get the "14" failure
                                    // below in addition to the login outcome.
                                    return;
                                }
                                // No usable login: the server's message and code "14" are
                                // returned.
                                if (callback != null) {
                                    callback.onFailed(moscardHistoryResponse.getErrorMessage(), moscardHistoryResponse.getErrorCode());
                                }
                            } else if ("21".equals(moscardHistoryResponse.getErrorCode())) {
                                // Code "21" clears the token, ID and password before the failure
                                // is reported.
                                mosInfo.setAppToken(activity, "");
                                mosInfo.setLoginId(activity, "");
                                mosInfo.setPassword(activity, "");
                                if (callback != null) {
                                    callback.onFailed(moscardHistoryResponse.getErrorMessage(), moscardHistoryResponse.getErrorCode());
                                }
                            } else {
                                // Any other error code is passed through unchanged.
                                if (callback != null) {
                                    callback.onFailed(moscardHistoryResponse.getErrorMessage(), moscardHistoryResponse.getErrorCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * モスカード移行APIを呼び出す
     *
     * @param activity アクティビティ
     * @param cardNumberFrom 移行元カード番号
     * @param cardNumberTo 移行先カード番号
     * @param amount 金額残高
     * @param point ポイント残高
     * @param callback 完了のコールバック
     */
    public void migrationCard(final MAActivity activity, final String cardNumberFrom, final String cardNumberTo, final int amount, final int point, final MigrationCardCallback callback) {
        // Cancels a pending transfer so that only the latest call reports back.
        if (mMigrationCardSubscription != null) {
            // すでに移行APIを呼び出しているなら解除
            mMigrationCardSubscription.unsubscribe();
        }
        // Both card numbers, the amount and the point values are sent as given, with no local
        // checks on them.
        final MosInfo mosInfo = MosInfo.getInstance();
        // 移行API呼び出し
        mMigrationCardSubscription = MosApi.execTransferBalance(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(activity),
                cardNumberFrom,
                cardNumberTo,
                amount,
                point,
                new Observer<MosApiTransferBalanceResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Transport failure gives (null, null); other throwables give the system error
                    // string.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                                // 通信エラーの場合
                                callback.onFailed(null, null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiTransferBalanceResult mosApiTransferBalanceResult) {
                        // A missing wrapper or inner response is reported as a system error.
                        final TransferBalanceResponse transferBalanceResponse = mosApiTransferBalanceResult != null ? mosApiTransferBalanceResult.getTransferBalanceResponse() : null;
                        if (transferBalanceResponse == null) {
                            // 電文状態に異常があった場合
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }
                        // Success changes nothing stored locally; the callback only learns that
                        // the transfer was accepted.
                        if (transferBalanceResponse.isResult()) {
                            if (callback != null) {
                                callback.onSucceeded();
                            }
                        } else {
                            // A failed reply with an empty code or message is replaced by the
                            // system error string and a null code.
                            if (TextUtils.isEmpty(transferBalanceResponse.getErrorCode()) || TextUtils.isEmpty(transferBalanceResponse.getErrorMessage())) {
                                // 電文状態に異常があった場合
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                }
                            } else if ("14".equals(transferBalanceResponse.getErrorCode())) {
                                // appTokenが無効だった場合の再処理
                                mosInfo.setAppToken(activity, "");
                                // Re-login requires both stored values; otherwise the code "14"
                                // failure is reported below.
                                if (!TextUtils.isEmpty(mosInfo.getLoginId(activity))
                                        && !TextUtils.isEmpty(mosInfo.getPassword(activity))) {
                                    // 再度ログインＡＰＩを呼び出してappTokenを再取得
                                    LoginService.getInstance().login(activity, mosInfo.getLoginId(activity), mosInfo.getPassword(activity),
                                            2, new LoginService.LoginCallback() {
                                                // Re-sends the same transfer with the fresh token. A
                                                // second "14" reply starts another clear, login and
                                                // retry cycle.
                                                @Override
                                                public void onSucceeded() {
                                                    // ログイン成功後に再度モスカード移行APIを呼び出し
                                                    migrationCard(activity, cardNumberFrom, cardNumberTo, amount, point, callback);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // A null login error is a communication failure,
                                                    // reported with code "14".
                                                    if (error == null) {
                                                        // 通信エラーの場合
                                                        if (callback != null) {
                                                            callback.onFailed(null, transferBalanceResponse.getErrorCode());
                                                        }
                                                    } else {
                                                        // A login system error is reported without a code
                                                        // and keeps the stored credentials.
                                                        if (activity.getString(R.string.mos_api_imj_system_error).equals(error)) {
                                                            if (callback != null) {
                                                                callback.onFailed(error, null);
                                                            }
                                                        } else {
                                                            // ログイン時に入力エラーとなった場合
                                                            mosInfo.setLoginId(activity, "");
                                                            // The rejected ID and password are cleared so that
                                                            // they are not tried again.
                                                            mosInfo.setPassword(activity, "");
                                                            if (callback != null) {
                                                                callback.onFailed(error, transferBalanceResponse.getErrorCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                    // The outcome is reported from the login callback alone, so
                                    // this branch must stop here.
                                    return;
                                }
                                // With no stored login the server's message and code "14" go to
                                // the caller.
                                if (callback != null) {
                                    callback.onFailed(transferBalanceResponse.getErrorMessage(), transferBalanceResponse.getErrorCode());
                                }
                            } else if ("21".equals(transferBalanceResponse.getErrorCode())) {
                                // Code "21" clears the token, ID and password, then reports the
                                // server's message and code.
                                mosInfo.setAppToken(activity, "");
                                mosInfo.setLoginId(activity, "");
                                mosInfo.setPassword(activity, "");
                                if (callback != null) {
                                    callback.onFailed(transferBalanceResponse.getErrorMessage(), transferBalanceResponse.getErrorCode());
                                }
                            } else {
                                // Any other error code is passed through unchanged.
                                if (callback != null) {
                                    callback.onFailed(transferBalanceResponse.getErrorMessage(), transferBalanceResponse.getErrorCode());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * モスカード登録確認APIを呼び出す
     * @param activity アクティビティ
     * @param callback 完了のコールバック
     */
    public void confirmCardSituation(final MAActivity activity, final ConfirmCardSituationCallback callback) {
        // Also cancels a pending getCardSituation lookup, because both methods store their request
        // in this field.
        if (mFindCardSubscription != null) {
            // すでに登録確認APIを呼び出しているなら解除
            mFindCardSubscription.unsubscribe();
        }
        // Unlike getCardSituation there is no empty-token check, so the request is sent even
        // without a stored token and the server's answer decides.
        final MosInfo mosInfo = MosInfo.getInstance();
        // 登録確認API呼び出し
        mFindCardSubscription = MosApi.execFindMoscard(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(),
                mosInfo.getAppToken(activity),
                mosInfo.getMosCard(activity),
                new Observer<MosApiFindMoscardResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    // No HTTP response gives (null, null); any other throwable gives the system
                    // error string.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                                // 通信エラーの場合
                                callback.onFailed(null, null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiFindMoscardResult mosApiFindMoscardResult) {
                        // A missing wrapper or inner response is treated as a malformed reply.
                        final FindMoscardResponse findMoscardResponse = mosApiFindMoscardResult != null ? mosApiFindMoscardResult.getFindMoscardResponse() : null;
                        if (findMoscardResponse == null) {
                            // 電文状態に異常があった場合
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                            return;
                        }

                        // The whole response goes to the caller, which reads the link state and
                        // other fields itself.
                        if (findMoscardResponse.isResult()) {
                            if (callback != null) {
                                callback.onSucceeded(findMoscardResponse);
                            }
                        } else {
                            // A failed reply with an empty code or message becomes the system
                            // error string with no code.
                            if (TextUtils.isEmpty(findMoscardResponse.getErrorCode()) || TextUtils.isEmpty(findMoscardResponse.getErrorMessage())) {
                                // 電文状態に異常があった場合
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                }
                            } else if ("14".equals(findMoscardResponse.getErrorCode())) {
                                // appTokenが無効だった場合の再処理
                                mosInfo.setAppToken(activity, "");
                                // Re-login with the stored ID and password only when both are
                                // present.
                                if (!TextUtils.isEmpty(mosInfo.getLoginId(activity))
                                        && !TextUtils.isEmpty(mosInfo.getPassword(activity))) {
                                    // 再度ログインＡＰＩを呼び出してappTokenを再取得
                                    LoginService.getInstance().login(activity, mosInfo.getLoginId(activity), mosInfo.getPassword(activity),
                                            2, new LoginService.LoginCallback() {
                                                // Repeats the lookup after login, reading the newly
                                                // stored token.
                                                @Override
                                                public void onSucceeded() {
                                                    // ログイン成功後に再度モスカード登録確認APIを呼び出し
                                                    confirmCardSituation(activity, callback);
                                                }

                                                @Override
                                                public void onFailed(String error) {
                                                    // A null login error is a communication failure,
                                                    // reported with code "14".
                                                    if (error == null) {
                                                        // 通信エラーの場合
                                                        if (callback != null) {
                                                            callback.onFailed(null, findMoscardResponse.getErrorCode());
                                                        }
                                                    } else {
                                                        // A login system error keeps the credentials and
                                                        // reports no code.
                                                        if (activity.getString(R.string.mos_api_imj_system_error).equals(error)) {
                                                            if (callback != null) {
                                                                callback.onFailed(error, null);
                                                            }
                                                        } else {
                                                            // ログイン時に入力エラーとなった場合
                                                            mosInfo.setLoginId(activity, "");
                                                            // Clears the rejected ID and password so that the
                                                            // next "14" reply fails without retrying.
                                                            mosInfo.setPassword(activity, "");
                                                            if (callback != null) {
                                                                callback.onFailed(error, findMoscardResponse.getErrorCode());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // No stored login: the server's message and code "14" are
                                    // returned.
                                    if (callback != null) {
                                        callback.onFailed(findMoscardResponse.getErrorMessage(), findMoscardResponse.getErrorCode());
                                    }
                                }
                            } else if ("21".equals(findMoscardResponse.getErrorCode())) {
                                // Code "21" clears the token, ID and password here, where
                                // getCardSituation keeps the token.
                                mosInfo.setAppToken(activity, "");
                                mosInfo.setLoginId(activity, "");
                                mosInfo.setPassword(activity, "");
                                if (callback != null) {
                                    callback.onFailed(findMoscardResponse.getErrorMessage(), findMoscardResponse.getErrorCode());
                                }
                            } else {
                                // Unlike getCardSituation, code "23" gets no special case here and
                                // is reported as an ordinary failure.
                                if (callback != null) {
                                    callback.onFailed(findMoscardResponse.getErrorMessage(), findMoscardResponse.getErrorCode());
                                }
                            }
                        }
                    }
                });
    }
}
