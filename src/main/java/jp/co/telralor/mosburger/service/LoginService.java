/*
 * Wraps the membership API's token-check, login and logout requests behind callback interfaces,
 * keeping the app token, member ID, login ID and password in MosInfo. isNeedLogin and checkToken
 * first validate the stored token; when the server rejects it with certain error codes they clear
 * it and try to log in again with the saved credentials. login and logout each issue a single
 * request. One shared instance holds one Subscription per request kind, and each method
 * unsubscribes the earlier request of that kind before starting its own, so the earlier caller's
 * observer gets no further events.
 */
package jp.co.telralor.mosburger.service;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;

import jp.co.telralor.mosburger.amplitude.AmplitudeManager;
import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.GetTokenInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.LoginResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.LogoutResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetTokenInfoResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiLoginResult;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiLogoutResult;
import jp.co.telralor.mosburger.util.MosInfo;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

public class LoginService {
    private static LoginService instance;
    /**
     * Pending token-info request. isNeedLogin and checkToken both use it, so starting either one
     * cancels a check the other still has outstanding.
     */
    private Subscription mGetTokenInfoSubscription;
    /**
     * Pending login request. It is shared by isNeedLogin, login and checkToken's automatic
     * re-login, so any of them cancels a login another one started.
     */
    private Subscription mLoginSubscription;
    private Subscription mLogoutSubscription;

    /**
     * Creates the instance on the first call and returns that same object afterwards, which is
     * what lets the subscription fields be shared by all callers.
     */
    public static LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }

    /**
     * 保存済みのアプリトークン、またはログインID・パスワードで再ログインが必要かを判定する。
     *
     * @param activity
     * @param categoryId
     * @param callback
     */
    public void isNeedLogin(final MAActivity activity, int categoryId, final NeedLoginCallback callback) {
        // The three stored values are read once here. Both nested observers use these snapshots
        // rather than reading MosInfo again after the replies arrive.
        MosInfo info = MosInfo.getInstance();
        final String beforeToken = info.getAppToken(activity);
        final String beforeLoginId = info.getLoginId(activity);
        final String beforePassword = info.getPassword(activity);

        // With a stored token, validate it first. With an empty token, skip straight to a login
        // with the saved credentials in the else branch.
        if (!TextUtils.isEmpty(beforeToken)) {
            //check token
            if (mGetTokenInfoSubscription != null) {
                // Unsubscribing stops the previous token check from delivering, so that earlier
                // caller's callback receives nothing.
                mGetTokenInfoSubscription.unsubscribe();
            }
            // The request is built from the endpoint string resource, the user's CID and the
            // stored token. The outcome arrives through this observer.
            mGetTokenInfoSubscription = MosApi.execGetTokenInfo(activity.getString(R.string.mos_api_imj_endpoint),
                    User.getInstance().getCID(), beforeToken, new Observer<MosApiGetTokenInfoResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            if (callback != null) {
                                // A RetrofitError with no HTTP response means no reply was
                                // received. That case reports null, so callers can tell it apart
                                // from a reply that failed, which reports the generic system-error
                                // string.
                                if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() == null) {
                                    callback.onFailed(null);
                                } else {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                }
                            }
                        }

                        @Override
                        public void onNext(MosApiGetTokenInfoResult data) {
                            // A missing result, or a result without a response body, is treated as
                            // a system error.
                            GetTokenInfoResponse response = (data != null) ? data.getTokenInfoResponse() : null;
                            if (response == null) {
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                }
                            } else {
                                // isResult false means the server refused the token. The else
                                // branch further down handles an accepted token, which needs no
                                // login and changes nothing stored.
                                if (!response.isResult())//api not success
                                {
                                    // Acting on the error needs both a code and a message. If
                                    // either one is empty, the outcome is the generic system error
                                    // and nothing stored is cleared.
                                    if (!TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getErrorMessage())) {
                                        // Code 99 passes the server's message to the caller and
                                        // keeps the token and credentials as they are.
                                        if ("99".equals(response.getErrorCode()))
                                        {
                                            if (callback != null) {
                                                callback.onFailed(response.getErrorMessage());
                                            }
                                        } else
                                        {
                                            // Any other code discards the token. The empty value
                                            // counts as absent to later TextUtils.isEmpty checks,
                                            // so the next isNeedLogin call skips the token check
                                            // entirely.
                                            info.setAppToken(activity, "");
                                            // A silent login needs both a saved ID and a saved
                                            // password. If either is missing, the caller is told a
                                            // login is needed and no request is sent.
                                            if (TextUtils.isEmpty(beforeLoginId) || TextUtils.isEmpty(beforePassword)) {
                                                if (callback != null) {
                                                    callback.needLogin();
                                                }
                                                return;
                                            }
                                            if (mLoginSubscription != null) {
                                                // Cancels any login still pending, including one
                                                // started by login() or by checkToken's automatic
                                                // re-login.
                                                mLoginSubscription.unsubscribe();
                                            }
                                            // Logs in again with the saved credentials and the
                                            // caller's categoryId. This nested observer handles
                                            // replies exactly as the no-token branch below does.
                                            mLoginSubscription = MosApi.execLoginForResponse(activity.getString(R.string.mos_api_imj_endpoint),
                                                    User.getInstance().getCID(), beforeLoginId, beforePassword, categoryId, new Observer<MosApiLoginResult>() {
                                                        @Override
                                                        public void onCompleted() {

                                                        }

                                                        @Override
                                                        public void onError(Throwable error) {
                                                            if (callback != null) {
                                                                // Same split as the token check: null when no HTTP
                                                                // response arrived, otherwise the system-error
                                                                // string.
                                                                if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() == null) {
                                                                    callback.onFailed(null);
                                                                } else {
                                                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onNext(MosApiLoginResult data) {
                                                            // A missing login result or response body is
                                                            // reported as a system error, and nothing stored
                                                            // changes.
                                                            LoginResponse response = (data != null) ? data.getLoginResponse() : null;
                                                            if (response == null) {
                                                                if (callback != null) {
                                                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                                                }
                                                            } else {
                                                                if (response.isResult()) //api success
                                                                {
                                                                    // On success the new token and member ID are stored
                                                                    // and the member ID is set as the
                                                                    // attribute_manage_code member attribute. The
                                                                    // registered code in AmplitudeManager is cleared and
                                                                    // User.updateServerMemberAttribute runs before the
                                                                    // caller hears notNeedLogin.
                                                                    info.setAppToken(activity, response.getAppToken());
                                                                    info.setMemberId(activity, response.getMemberId());
                                                                    MemberAttributeManager.setValue("attribute_manage_code", response.getMemberId());
                                                                    AmplitudeManager.clearRegisteredManageCode();
                                                                    User.getInstance().updateServerMemberAttribute(activity, null);
                                                                    if (callback != null) {
                                                                        callback.notNeedLogin();
                                                                    }
                                                                } else//api not success
                                                                {
                                                                    if (!TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getErrorMessage())) {
                                                                        // Code 99 leaves the credentials in place and
                                                                        // reports the server's message. Any other code means
                                                                        // the credentials themselves were refused.
                                                                        if ("99".equals(response.getErrorCode()))
                                                                        {
                                                                            if (callback != null) {
                                                                                callback.onFailed(response.getErrorMessage());
                                                                            }
                                                                        } else
                                                                        {
                                                                            // Erasing the refused credentials means the next
                                                                            // isNeedLogin returns needLogin right away instead
                                                                            // of retrying them.
                                                                            info.setLoginId(activity, "");
                                                                            info.setPassword(activity, "");
                                                                            if (callback != null) {
                                                                                callback.needLogin();
                                                                            }
                                                                        }
                                                                    } else {
                                                                        // A refusal with no code or no message becomes a
                                                                        // system error, and the credentials are kept.
                                                                        if (callback != null) {
                                                                            callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                        }
                                                    });
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.notNeedLogin();
                                    }
                                }
                            }
                        }
                    });
        } else {
            // No token is stored. Without both an ID and a password nothing can be tried, so
            // needLogin is reported with no network call.
            if (TextUtils.isEmpty(beforeLoginId) || TextUtils.isEmpty(beforePassword)) {
                if (callback != null) {
                    callback.needLogin();
                }
                return;
            }
            if (mLoginSubscription != null) {
                mLoginSubscription.unsubscribe();
            }
            // This branch handles replies the same way as the nested login above. Success stores
            // the session data and reports notNeedLogin; code 99 reports the server message; any
            // other code clears the credentials and reports needLogin.
            mLoginSubscription = MosApi.execLoginForResponse(activity.getString(R.string.mos_api_imj_endpoint),
                    User.getInstance().getCID(), beforeLoginId, beforePassword, categoryId, new Observer<MosApiLoginResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable error) {
                            if (callback != null) {
                                // null marks the case where no HTTP response came back. Other
                                // exceptions report the system-error string.
                                if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() == null) {
                                    callback.onFailed(null);
                                } else {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                }
                            }
                        }

                        @Override
                        public void onNext(MosApiLoginResult data) {
                            LoginResponse response = (data != null) ? data.getLoginResponse() : null;
                            if (response == null) {
                                if (callback != null) {
                                    callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                }
                            } else {
                                if (response.isResult()) //api success
                                {
                                    // The stored login ID and password are left unchanged here;
                                    // only the token and member ID are refreshed.
                                    info.setAppToken(activity, response.getAppToken());
                                    info.setMemberId(activity, response.getMemberId());
                                    MemberAttributeManager.setValue("attribute_manage_code", response.getMemberId());
                                    AmplitudeManager.clearRegisteredManageCode();
                                    User.getInstance().updateServerMemberAttribute(activity, null);
                                    if (callback != null) {
                                        callback.notNeedLogin();
                                    }
                                } else//api not success
                                {
                                    if (!TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getErrorMessage())) {
                                        // Code 99 is the only rejection that keeps the saved
                                        // credentials.
                                        if ("99".equals(response.getErrorCode()))
                                        {
                                            if (callback != null) {
                                                callback.onFailed(response.getErrorMessage());
                                            }
                                        } else
                                        {
                                            // After this, both stored credentials and the token
                                            // are empty, so a later isNeedLogin call goes straight
                                            // to needLogin.
                                            info.setLoginId(activity, "");
                                            info.setPassword(activity, "");
                                            if (callback != null) {
                                                callback.needLogin();
                                            }
                                        }
                                    } else {
                                        // Without both a code and a message the outcome is the
                                        // generic system error, and the credentials survive.
                                        if (callback != null) {
                                            callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                        }
                                    }
                                }
                            }

                        }
                    });
        }

    }

    /**
     * Each completed isNeedLogin ends in one of these. onFailed carries null (no HTTP response),
     * the system-error string, or a code-99 server message. needLogin means the credentials are
     * missing or were refused. notNeedLogin means the token was accepted or a fresh login
     * succeeded.
     */
    public interface NeedLoginCallback {
        void onFailed(String errorMessage);

        void notNeedLogin();

        void needLogin();
    }

    /**
     * Performs one credential login with the given ID, password and casdId, replacing any pending
     * login request. On success it stores session data the same way isNeedLogin does.
     */
    public void login(final MAActivity activity, String loginId, String password, int casdId, final LoginCallback callback) {
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
        }
        mLoginSubscription = MosApi.execLoginForResponse(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(), loginId, password, casdId, new Observer<MosApiLoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        // null means no HTTP response arrived. checkToken's automatic re-login
                        // relies on this to report onFailed(null, null).
                        if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() == null) {
                            callback.onFailed(null);
                        } else {
                            callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                        }
                    }

                    @Override
                    public void onNext(MosApiLoginResult data) {
                        LoginResponse response = (data != null) ? data.getLoginResponse() : null;
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                            }
                        } else {
                            if (response.isResult()) //api success
                            {
                                // Only the token and member ID are saved. The loginId and password
                                // passed in are not written to MosInfo here, so an automatic
                                // re-login only works if the caller stored them elsewhere.
                                MosInfo info = MosInfo.getInstance();
                                info.setAppToken(activity, response.getAppToken());
                                info.setMemberId(activity, response.getMemberId());
                                MemberAttributeManager.setValue("attribute_manage_code", response.getMemberId());
                                AmplitudeManager.clearRegisteredManageCode();
                                User.getInstance().updateServerMemberAttribute(activity, null);
                                if (callback != null) {
                                    callback.onSucceeded();
                                }
                            } else//api not success
                            {
                                // Unlike isNeedLogin, no error code gets special treatment here.
                                // Any refusal with a code and a message reports the server's
                                // message, and nothing stored is cleared.
                                if (!TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getErrorMessage())) {
                                    if (response.getErrorMessage() != null) {
                                        if (callback != null) {
                                            callback.onFailed(response.getErrorMessage());
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                        }
                                    }
                                } else {
                                    // A refusal missing its code or message is reported as the
                                    // system-error string. checkToken treats that string as "keep
                                    // the credentials".
                                    if (callback != null) {
                                        callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                    }
                                }
                            }
                        }

                    }
                });
    }

    /**
     * onFailed receives null when no HTTP response arrived, the system-error string for missing or
     * incomplete replies, and otherwise the server's own message.
     */
    public interface LoginCallback {
        void onSucceeded();

        void onFailed(String errorMessage);
    }

    /**
     * Sends the stored token to the logout endpoint. Local session data is wiped only when the
     * server confirms, or when it refuses with code 20 or 14.
     */
    public void logout(final MAActivity activity, final LogoutCallback callback) {
        if (mLogoutSubscription != null) {
            mLogoutSubscription.unsubscribe();
        }
        // Held in a final local so the observer can clear the stored values once the reply
        // arrives.
        final MosInfo info = MosInfo.getInstance();
        mLogoutSubscription = MosApi.execLogout(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(), info.getAppToken(activity), new Observer<MosApiLogoutResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() == null) {
                                // On a transport or system error the token, credentials and cookie
                                // all stay as they are.
                                callback.onFailed(null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiLogoutResult data) {
                        // A missing logout result or body counts as a system error, and local data
                        // is kept.
                        LogoutResponse response = (data != null) ? data.getLogoutResponse() : null;
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                            }
                        } else {
                            if (response.isResult())//api success
                            {
                                // Clears the token and both credentials, then sets PHPSESSID to
                                // empty for the configured cookie URL and domain so the web
                                // session is dropped as well.
                                info.setAppToken(activity, "");
                                info.setLoginId(activity, "");
                                info.setPassword(activity, "");
                                CookieManager.getInstance().setCookie(activity.getString(R.string.mos_cookie_url), "PHPSESSID=;domain=" + activity.getString(R.string.mos_cookie_domain) + ";");
                                if (callback != null) {
                                    callback.onSucceeded();
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getErrorMessage())) {
                                    // Codes 20 and 14 are handled exactly like a successful
                                    // logout: the same local cleanup runs and onSucceeded is
                                    // called. Any other code keeps local data and reports the
                                    // server message.
                                    if ("20".equals(response.getErrorCode()) || "14".equals(response.getErrorCode()))
                                    {
                                        info.setAppToken(activity, "");
                                        info.setLoginId(activity, "");
                                        info.setPassword(activity, "");
                                        CookieManager.getInstance().setCookie(activity.getString(R.string.mos_cookie_url), "PHPSESSID=;domain=" + activity.getString(R.string.mos_cookie_domain) + ";");
                                        if (callback != null) {
                                            callback.onSucceeded();
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onFailed(response.getErrorMessage());
                                        }
                                    }
                                } else {
                                    // Without both a code and a message, the system-error string
                                    // is reported and nothing is cleared.
                                    if (callback != null) {
                                        callback.onFailed(activity.getString(R.string.mos_api_imj_system_error));
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * onFailed receives null when no HTTP response arrived, otherwise a message. Every onSucceeded
     * path has already cleared the token, the credentials and the session cookie.
     */
    public interface LogoutCallback {
        void onSucceeded();

        void onFailed(String errorMessage);
    }

    /**
     * Validates the stored token as it is at call time. On codes 23 or 14 it logs in again with
     * the saved credentials and then calls itself, so the caller receives the outcome of that
     * second check.
     */
    public void checkToken(final MAActivity activity, final CheckTokenCallback callback) {
        final MosInfo info = MosInfo.getInstance();
        if (mGetTokenInfoSubscription != null) {
            mGetTokenInfoSubscription.unsubscribe();
        }
        mGetTokenInfoSubscription = MosApi.execGetTokenInfo(activity.getString(R.string.mos_api_imj_endpoint),
                User.getInstance().getCID(), MosInfo.getInstance().getAppToken(activity), new Observer<MosApiGetTokenInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        if (callback != null) {
                            if (error instanceof RetrofitError && ((RetrofitError) error).getResponse() == null) {
                                // errorCode is null for transport errors and system errors. Only
                                // server refusals carry a code.
                                callback.onFailed(null, null);
                            } else {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        }
                    }

                    @Override
                    public void onNext(MosApiGetTokenInfoResult data) {
                        GetTokenInfoResponse response = (data != null) ? data.getTokenInfoResponse() : null;
                        // A missing result or response body is reported with the system-error
                        // string and no code.
                        if (response == null) {
                            if (callback != null) {
                                callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                            }
                        } else {
                            if (!response.isResult())//api not success
                            {
                                if (!TextUtils.isEmpty(response.getErrorCode()) && !TextUtils.isEmpty(response.getErrorMessage())) {
                                    // Codes 23 and 14 drop the token and attempt an automatic
                                    // re-login if credentials are saved.
                                    if ("23".equals(response.getErrorCode()) || "14".equals(response.getErrorCode()))
                                    {
                                        info.setAppToken(activity, "");
                                        if (TextUtils.isEmpty(info.getLoginId(activity)) ||
                                                TextUtils.isEmpty(info.getPassword(activity))) {
                                            if (callback != null) {
                                                // With no saved credentials the failure is reported
                                                // with errorCode 14, whether the server sent 23 or
                                                // 14, so callers only need to test for one code.
                                                callback.onFailed(response.getErrorMessage(), "14");
                                            }
                                            return;
                                        }
                                        //auto login
                                        LoginService.getInstance().login(activity, info.getLoginId(activity), info.getPassword(activity), 2, new LoginCallback() {
                                            // login() replaces any pending login request,
                                            // including one isNeedLogin may have started.
                                            @Override
                                            public void onSucceeded() {
                                                // Re-enters checkToken with the freshly stored token
                                                // and the original callback. That replaces this
                                                // check's subscription, and the second check's
                                                // result is what the caller sees.
                                                LoginService.this.checkToken(activity, callback);
                                            }

                                            @Override
                                            public void onFailed(String errorMessage) {
                                                // null from login means no HTTP response came back.
                                                // It is passed on with no error code, and the
                                                // credentials are kept.
                                                if (errorMessage == null) {
                                                    if (callback != null) {
                                                        callback.onFailed(null, null);
                                                    }
                                                    return;
                                                }
                                                // The system-error string means the reply was
                                                // missing or incomplete, so the credentials are
                                                // kept. Any other message is a server refusal: the
                                                // credentials are erased and the failure is reported
                                                // with code 14, as in the no-credentials case.
                                                if (activity.getString(R.string.mos_api_imj_system_error).equals(errorMessage)) {
                                                    if (callback != null) {
                                                        callback.onFailed(errorMessage, null);
                                                    }
                                                } else {
                                                    info.setLoginId(activity, "");
                                                    info.setPassword(activity, "");
                                                    if (callback != null) {
                                                        callback.onFailed(errorMessage, "14");
                                                    }
                                                }
                                            }
                                        });
                                    } else if ("21".equals(response.getErrorCode())) {
                                        // Code 21 clears the token and both credentials, then
                                        // reports the server's code. Unlike 23 and 14, no re-login
                                        // is attempted.
                                        info.setAppToken(activity, "");
                                        info.setLoginId(activity, "");
                                        info.setPassword(activity, "");
                                        if (callback != null) {
                                            callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                        }
                                    } else {
                                        // Any other code leaves all stored data untouched and
                                        // passes the server's code and message through.
                                        if (callback != null) {
                                            callback.onFailed(response.getErrorMessage(), response.getErrorCode());
                                        }
                                    }
                                } else {
                                    // A refusal without both a code and a message reports the
                                    // system-error string with a null code.
                                    if (callback != null) {
                                        callback.onFailed(activity.getString(R.string.mos_api_imj_system_error), null);
                                    }
                                }
                            } else {
                                // The token was accepted, so nothing stored changes.
                                if (callback != null) {
                                    callback.onSucceeded();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * errorCode is null for transport failures and incomplete replies. It is 14 for an
     * unrecoverable 23 or 14 refusal, and otherwise the server's own code, such as 21.
     */
    public interface CheckTokenCallback {
        void onSucceeded();

        void onFailed(String errorMessage, String errorCode);
    }

}
