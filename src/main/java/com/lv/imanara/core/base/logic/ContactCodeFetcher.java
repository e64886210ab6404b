/*
 * Fetches the contact code from the server and hands it to the listener given at construction.
 * completed receives the code only when the result is non-null with stat "ok". Otherwise,
 * including on error, it receives null, so callers must handle a null code.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetContactCodeResult;

import rx.Observer;

/**
 * お問い合わせ番号（act=get_contact_cd）を取得する
 */
public class ContactCodeFetcher {

    public interface OnFinishedFetchListener {
        void completed(String contactCode);
    }

    private final MAActivity mActivity;
    private final OnFinishedFetchListener mListener;

    public ContactCodeFetcher(MAActivity activity, OnFinishedFetchListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void start() {
        MaBaasApiUtil.execGetContactCd(mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiGetContactCodeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("ContactCodeFetcher onError: " + e);
                        // An error is reported as a null code, so the caller still gets an answer.
                        mListener.completed(null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetContactCodeResult result) {
                        MaBaasApiUtil.checkApiFailure(result, mActivity, null);
                        // A result that is null or not ok gives null rather than whatever
                        // contactCd holds.
                        mListener.completed(result != null && "ok".equals(result.stat) ? result.contactCd : null);
                    }
                },
                cause -> cause);
    }
}
