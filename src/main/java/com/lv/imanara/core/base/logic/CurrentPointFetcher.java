/*
 * Requests the current point total for the activity's window and user agent, and hands it to the
 * listener only when the response status is "ok". start cancels any earlier request first, so at
 * most one subscription is held in mSubscription at a time. cancel unsubscribes that subscription
 * and clears the field. Errors are only logged and non-ok results are dropped, so the listener
 * never hears about a failure.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;

import rx.Observer;
import rx.Subscription;

/**
 * 現在のポイント（act=get_point_history_total）を取得する
 */
public class CurrentPointFetcher {

    public interface OnCurrentPointFetchedListener {
        void onCurrentPointFetched(MaBaasApiGetPointHistoryTotalResult result);
    }

    private final MAActivity mActivity;
    private OnCurrentPointFetchedListener mListener;
    /**
     * Handle of the request in flight; null before the first start, after cancel, and when nothing
     * is running.
     */
    private Subscription mSubscription;

    public CurrentPointFetcher(MAActivity activity) {
        mActivity = activity;
    }

    public void setOnCurrentPointFetchedListener(OnCurrentPointFetchedListener listener) {
        mListener = listener;
    }

    public void start() {
        cancel();
        mSubscription = MaBaasApiUtil.execGetPointHistoryTotal(mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiGetPointHistoryTotalResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("CurrentPointFetcher onError: " + e);
                    }

                    @Override
                    public void onNext(MaBaasApiGetPointHistoryTotalResult result) {
                        // A null listener, a null result or any stat other than "ok" drops the
                        // result without a callback.
                        if (mListener != null && result != null && "ok".equals(result.stat)) {
                            mListener.onCurrentPointFetched(result);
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
