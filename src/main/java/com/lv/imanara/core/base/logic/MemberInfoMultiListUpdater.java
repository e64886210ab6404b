/*
 * Requests the combined member info list when the member_info_multi module setting is enabled, and
 * reports the outcome as success or failure. If the setting is missing or disabled, start reports
 * success at once without sending a request, so callers can take the same path either way. A
 * running request is cancelled before a new one starts, and it is tracked in mSubscription. cancel
 * drops that request without notifying the listener.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiMemberInfoMultiListResult;
import com.lv.imanara.core.module.data.ModuleSettingData;

import rx.Observer;
import rx.Subscription;

/**
 * メンバー情報複合取得（act=member_info_multi_list）。設定（member_info_multi）で使う場合だけ取得する。
 */
public class MemberInfoMultiListUpdater {

    public interface MemberInfoMultiListUpdateListener {
        void onSucceeded();

        void onFailed();
    }

    private final MAActivity mActivity;
    /**
     * Must be non-null, because every path in start calls it without a check.
     */
    private final MemberInfoMultiListUpdateListener mListener;
    private Subscription mSubscription;

    public MemberInfoMultiListUpdater(MAActivity activity, MemberInfoMultiListUpdateListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void start() {
        ModuleSettingData setting = ModuleSettingManager.getInstance().getMemberInfoMult();
        if (setting == null || !setting.getUse()) {
            LogUtil.d("MemberInfoMultiListUpdater: member_info_multi not used");
            // A disabled feature counts as success; this return happens before cancel runs, so any
            // request started earlier is left as it is.
            mListener.onSucceeded();
            return;
        }
        cancel();
        mSubscription = MaBaasApiUtil.execMemberInfoMulti(mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiMemberInfoMultiListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("MemberInfoMultiListUpdater onError: " + e);
                        mListener.onFailed();
                    }

                    @Override
                    public void onNext(MaBaasApiMemberInfoMultiListResult result) {
                        // Only a non-null result with stat "ok" is a success; everything else,
                        // including a null result, goes to onFailed.
                        if (result != null && "ok".equals(result.stat)) {
                            mListener.onSucceeded();
                        } else {
                            mListener.onFailed();
                        }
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
