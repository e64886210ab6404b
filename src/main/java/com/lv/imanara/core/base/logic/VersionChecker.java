/*
 * Sends the locally held zip, setting and literal file versions to the version API, and turns each
 * reply into one listener callback. A null or non-ok reply becomes onCheckFailed, or
 * onUnderMaintenance when the error code matches UNDER_MAINTENANCE. For an ok reply, the
 * resource-update flag is computed from the three file versions. The app version is then tested
 * first against the minimum version and then against the latest. check cancels any request in
 * flight, and cancel unsubscribes without a callback.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;

import com.dortalor.BuildConfig;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiVersionResult;

import rx.Observer;
import rx.Subscription;

/**
 * バージョンチェック（act=version）。
 * アプリのバージョンをサーバーの最新バージョン・必須バージョンと比べ、共通リソース（HTML・設定・文言）の更新要否を判定する。
 */
public class VersionChecker {

    /** アプリのバージョン */
    static final String APP_VERSION = BuildConfig.VERSION_NAME;

    public interface VersionCheckListener {
        /** バージョンアップ不要 */
        void onChecked(boolean shouldCommonResourceUpdate);

        /** 新しいバージョンがある（任意バージョンアップ） */
        void onNewerVersionAvailable(boolean shouldCommonResourceUpdate);

        /** 強制バージョンアップ */
        void onMustVersionUp(boolean shouldCommonResourceUpdate);

        /** 通信失敗 */
        void onCheckFailed();

        /** メンテナンス中 */
        void onUnderMaintenance(String errorMessage);
    }

    private final MAActivity mActivity;
    /**
     * Must be non-null, because every outcome calls it without a check.
     */
    private final VersionCheckListener mListener;
    private Subscription mSubscription;

    public VersionChecker(MAActivity activity, VersionCheckListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void check() {
        LogUtil.d("VersionChecker check");
        cancel();
        mSubscription = MaBaasApiUtil.execVersionApi(
                PreferencesManager.getZipFileVersion(),
                ModuleSettingManager.getInstance().getSettingFileVersion(),
                LiteralManager.getInstance().getLiteralFileVersion(),
                mActivity.getWindowId(),
                mActivity.getUserAgent(),
                new Observer<MaBaasApiVersionResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("VersionChecker onError: " + e);
                        mListener.onCheckFailed();
                    }

                    @Override
                    public void onNext(MaBaasApiVersionResult result) {
                        onVersionResult(result);
                    }
                },
                cause -> cause);
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void onVersionResult(MaBaasApiVersionResult result) {
        if (result == null) {
            mListener.onCheckFailed();
            return;
        }
        if (!"ok".equals(result.stat)) {
            if (ErrorCode.UNDER_MAINTENANCE.getCode().equals(result.errorCode)) {
                mListener.onUnderMaintenance(result.errorMsg);
            } else {
                mListener.onCheckFailed();
            }
            return;
        }

        // A change in any one of the three versions requests a resource update; for example, a
        // server settingVersion of "12" against a local "11" gives true even when zip and literal
        // match.
        boolean shouldCommonResourceUpdate =
                isChanged(result.zipFileVersion, PreferencesManager.getZipFileVersion())
                        || isChanged(result.settingVersion, ModuleSettingManager.getInstance().getSettingFileVersion())
                        || isChanged(result.literalVersion, LiteralManager.getInstance().getLiteralFileVersion());

        // The minimum is tested first, so an app below both limits gets the forced update. For
        // example, with app 4.7.9, minimum 4.8 and latest 5.0, onMustVersionUp fires, not
        // onNewerVersionAvailable.
        if (compareVersion(APP_VERSION, result.minimumVersion) < 0) {
            mListener.onMustVersionUp(shouldCommonResourceUpdate);
        } else if (compareVersion(APP_VERSION, result.latestVersion) < 0) {
            mListener.onNewerVersionAvailable(shouldCommonResourceUpdate);
        } else {
            mListener.onChecked(shouldCommonResourceUpdate);
        }
    }

    private static boolean isChanged(String serverVersion, String localVersion) {
        // An empty server value never counts as a change, while a non-empty server value against a
        // null local value does.
        return !TextUtils.isEmpty(serverVersion) && !serverVersion.equals(localVersion);
    }

    /**
     * "4.7.9" 形式のバージョンを数値の並びとして比べる。比べる相手が空の場合は 0（同じ）。
     */
    static int compareVersion(String version, String other) {
        // An empty limit compares as equal, so an empty minimum or latest version never selects
        // its update branch.
        if (TextUtils.isEmpty(other)) {
            return 0;
        }
        String[] a = version.split("\\.");
        String[] b = other.trim().split("\\.");
        // Parts are compared as numbers, and missing parts count as 0. For example, "4.7.9"
        // against "4.10" stops at index 1 because 7 < 10, and returns -1; "4.7" against "4.7.0"
        // returns 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String part) {
        try {
            // A part that is not a plain integer, such as "9b", counts as 0 instead of failing the
            // whole comparison.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
