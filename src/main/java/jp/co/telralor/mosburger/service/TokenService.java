/*
 * Wraps LoginService.isNeedLogin in a progress dialog and reduces its three outcomes to one
 * boolean, which is true only when notNeedLogin fires. When a login is needed, it also sets
 * PHPSESSID to empty for the configured cookie domain before reporting false.
 */
package jp.co.telralor.mosburger.service;

import android.app.ProgressDialog;
import android.webkit.CookieManager;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.LogUtil;
import com.dortalor.R;

import jp.co.telralor.mosburger.util.MosDialogUtil;

public class TokenService {
    private static TokenService instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static TokenService getInstance() {
        if (instance == null) {
            instance = new TokenService();
        }
        return instance;
    }

    /**
     * The dialog stays up through any nested token check and re-login, because every outcome
     * dismisses it before calling back. Category 2 is passed through to any login request.
     */
    public void checkToken(final MAActivity activity, final CheckEnableTokenCallback callback) {
        final ProgressDialog progress = MosDialogUtil.createProgress(activity, null);
        progress.show();
        LoginService.getInstance().isNeedLogin(activity, 2, new LoginService.NeedLoginCallback() {
            @Override
            public void onFailed(String errorMessage) {
                progress.dismiss();
                if (callback != null) {
                    callback.onCompleted(false);
                }
            }

            @Override
            public void notNeedLogin() {
                progress.dismiss();
                if (callback != null) {
                    callback.onCompleted(true);
                }
            }

            @Override
            public void needLogin() {
                progress.dismiss();
                // Only needLogin resets the web session cookie. onFailed leaves it untouched, even
                // though both report false.
                CookieManager.getInstance().setCookie(activity.getString(R.string.mos_cookie_url), "PHPSESSID=;domain=" + activity.getString(R.string.mos_cookie_domain) + ";");
                LogUtil.d("cookie:", CookieManager.getInstance().getCookie(activity.getString(R.string.mos_cookie_url)));
                if (callback != null) {
                    callback.onCompleted(false);
                }
            }
        });
    }

    public interface CheckEnableTokenCallback {
        void onCompleted(boolean tokenEnable);
    }
}
