/*
 * Decides whether the stored install ID must be rewritten and, if so, asks the server for a new
 * one and saves it in preferences. execute runs the check in needNormalizeInstallId, and only the
 * first run after a version update, for an app id in a fixed list, with the install ID not yet
 * marked valid, goes to the server. Both paths end in the listener's onSucceeded or onFailed. Each
 * success path sets the valid flag, so later checks skip the request. cancel unsubscribes the
 * request in flight.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiRewriteInstallIdResult;

import java.util.Arrays;
import java.util.List;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

/**
 * インストールID正常化ロジック
 *
 */
public class InstallIdNormalizer {

    //=============================================================================
    // - member variables
    //=============================================================================

    MAActivity  mMAActivity;

    /**
     * Request in flight, if any; execute replaces it and cancel unsubscribes it.
     */
    Subscription mRewriteInstallIdApiSubscription;

    /**
     * May be null; every callback checks it before calling.
     */
    InstallIdNormalizeListener mListener;

    //=============================================================================
    // - public methods
    //=============================================================================

    public InstallIdNormalizer(MAActivity maActivity, InstallIdNormalizeListener listener) {
        mMAActivity = maActivity;
        mListener = listener;
    }

    public void execute() {

        if (needNormalizeInstallId()) {
            // Drops an earlier request so that two responses cannot both reach the listener.
            if (mRewriteInstallIdApiSubscription != null) {
                mRewriteInstallIdApiSubscription.unsubscribe();
            }

            // Window id and user agent come from the owning activity; the result arrives through
            // the observer below.
            mRewriteInstallIdApiSubscription = MaBaasApiUtil.execRewriteInstallId(
                    mMAActivity.getWindowId(),
                    mMAActivity.getUserAgent(),
                    new Observer<MaBaasApiRewriteInstallIdResult>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (mListener != null) {
                        mListener.onFailed();
                    }
                }

                @Override
                public void onNext(MaBaasApiRewriteInstallIdResult result) {
                    // Only a non-null result whose stat is "ok" counts as success; any other stat
                    // goes to onFailed, just as an error does.
                    if (result != null && "ok".equals(result.stat)) {
                        // The new ID is stored before the valid flag is set, so a listener reading
                        // either in onSucceeded sees both updated.
                        PreferencesManager.setInstallId(result.newInstallId);
                        PreferencesManager.setValidInstallId(true);
                        if (mListener != null) {
                            mListener.onSucceeded();
                        }
                    }
                    else {
                        if (mListener != null) {
                            mListener.onFailed();
                        }
                    }
                }
            }, new ErrorHandler() {
                @Override
                public Throwable handleError(RetrofitError cause) {
                    // Passes the Retrofit error through unchanged rather than wrapping it.
                    return cause;
                }
            });
        }
        else {
            // No rewrite is needed: the current ID is marked valid so the check returns false next
            // time, and the listener hears of success at once.
            PreferencesManager.setValidInstallId(true);
            if (mListener != null) {
                mListener.onSucceeded();
            }
        }
    }

    /**
     * Does nothing if execute never started a request; otherwise unsubscribes the latest one.
     */
    public void cancel() {
        if (mRewriteInstallIdApiSubscription != null) {
            mRewriteInstallIdApiSubscription.unsubscribe();
        }
    }

    //=============================================================================
    // - private methods
    //=============================================================================

    /**
     * インストールIDを正常化するかチェック.
     * @return 対象ならtrue
     */
    private boolean needNormalizeInstallId() {

        LogUtil.e("re:PreferencesManager.isVersionUpFirst():"+PreferencesManager.isVersionUpFirst());
        LogUtil.e("re:isRewriteInstallIDTarget():"+isRewriteInstallIDTarget());
        LogUtil.e("re:PreferencesManager.isValidInstallId():"+!PreferencesManager.isValidInstallId());

        // バージョンアップ初回かどうか.
        if (!PreferencesManager.isVersionUpFirst()) {
            // バージョンアップ初回でなければ不要.
            return false;
        }

        // Example: on a version-up first run with app id "17" and the valid flag false, each check
        // passes and the method returns true; app id "2" stops here with false.
        if (!isRewriteInstallIDTarget()) {
            return false;
        }

        return !PreferencesManager.isValidInstallId();
    }
    /**
     * インストールIDの正規化対象のアプリかチェック.
     * @return 対象ならtrue
     */
    private boolean isRewriteInstallIDTarget() {

        // Compared by string equality against the list below; a null id matches no entry.
        String appId = ModuleSettingManager.SHOP_ACCOUNT_APP_ID;

        List<String> targetAppIdList = Arrays.asList(
                "24", "23", "18", "17", "11", "9", "4", "3", "1"
        );
        return targetAppIdList.contains(appId);
    }

    /**
     * Outcome callbacks of execute, called from both the rewrite path and the no-rewrite path.
     */
    public interface InstallIdNormalizeListener {
        void onSucceeded();
        void onFailed();
    }
}
