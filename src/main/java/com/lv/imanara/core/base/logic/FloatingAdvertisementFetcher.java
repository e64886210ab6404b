/*
 * Fetches one floating advertisement and records the outcome in PreferencesManager, then notifies
 * the listener once a response or error arrives. On success the COMMERCIAL flag is set to SUCCESS,
 * and the ad id, text, link and image are stored with the resume flag set to true. On an error or
 * an unusable response, the flag is set to ERROR instead. fetch cancels a pending request before
 * starting a new one, and cancel unsubscribes without calling the listener.
 */
package com.lv.imanara.core.base.logic;

import android.text.TextUtils;

import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCommercialResult;
import com.lv.imanara.core.module.data.AdvData;

import rx.Observer;
import rx.Subscription;

/**
 * フローティング広告の取得（act=commercial）。取得した広告を保存し、TOP表示時に FloatingAdvertisement が表示する。
 */
public class FloatingAdvertisementFetcher {

    public interface OnFetchFinishedListener {
        void onFetchFinished();
    }

    private final MAActivity mActivity;
    /**
     * Must be non-null, because both onError and onNext call it without a check.
     */
    private final OnFetchFinishedListener mListener;
    private Subscription mSubscription;

    public FloatingAdvertisementFetcher(MAActivity activity, OnFetchFinishedListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void fetch() {
        cancel();
        mSubscription = MaBaasApiUtil.execCommercial(null, mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiCommercialResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("FloatingAdvertisementFetcher onError: " + e);
                        PreferencesManager.setCOMMERCIAL(AdvData.ERROR);
                        mListener.onFetchFinished();
                    }

                    @Override
                    public void onNext(MaBaasApiCommercialResult result) {
                        // A response counts only when stat is "ok" and cmId is non-empty; text,
                        // link and image are stored as received, even if empty.
                        if (result != null && "ok".equals(result.stat) && !TextUtils.isEmpty(result.cmId)) {
                            PreferencesManager.setCOMMERCIAL(AdvData.SUCCESS);
                            PreferencesManager.setCM_ID(result.cmId);
                            PreferencesManager.setCM_TEXT(result.cmText);
                            PreferencesManager.setCM_LINK(result.cmLink);
                            PreferencesManager.setCM_IMAGE(result.cmImage);
                            PreferencesManager.setCM_RESUME(true);
                        } else {
                            PreferencesManager.setCOMMERCIAL(AdvData.ERROR);
                        }
                        mListener.onFetchFinished();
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
}
