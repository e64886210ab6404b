/*
 * Requests the brand list from the server and, on an ok response, saves it through User into the
 * brand master. The caller can register a listener and then calls update. doneUpdate is called
 * from onNext or onError, whether or not anything was saved, and not from onCompleted.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiBrandListResult;
import com.lv.imanara.core.model.actor.User;

import rx.Observer;

/**
 * 会員属性のブランド一覧（act=brand_list）を取得してブランドマスタに保存する。成否にかかわらず終了を通知する。
 */
public class BrandListUpdater {

    public interface BrandListUpdateListener {
        void doneUpdate();
    }

    private final MAActivity mActivity;
    private BrandListUpdateListener mListener;

    public BrandListUpdater(MAActivity activity) {
        mActivity = activity;
    }

    public void setBrandListUpdateListener(BrandListUpdateListener listener) {
        mListener = listener;
    }

    public void update() {
        MaBaasApiUtil.execBrandListApi(mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiBrandListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("BrandListUpdater onError: " + e);
                        // Errors are only logged, but the listener still hears that the update has
                        // ended.
                        done();
                    }

                    @Override
                    public void onNext(MaBaasApiBrandListResult result) {
                        // A null result or any stat other than "ok" skips the save but still
                        // reaches done.
                        if (result != null && "ok".equals(result.stat)) {
                            User.getInstance().setBrandMaster(mActivity, result.brandList);
                        }
                        done();
                    }
                },
                cause -> cause);
    }

    /**
     * The listener is optional; with none set, the update finishes without notice.
     */
    private void done() {
        if (mListener != null) {
            mListener.doneUpdate();
        }
    }
}
