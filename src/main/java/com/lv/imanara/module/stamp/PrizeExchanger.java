/*
 * Sends one prize exchange request for a card, taking the prize ID and type from the given
 * PrizeData. On stat "ok" it shows a completion dialog and reloads the activity. Any other outcome
 * goes to MaBaasApiUtil.checkApiFailure. Only one request is in flight per instance, because
 * exchange cancels the previous one. stop should be called when the screen closes.
 */
package com.lv.imanara.module.stamp;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeStampPrizeResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;

import rx.Observer;
import rx.Subscription;

/**
 * スタンプカード・スタンプラリーの景品交換（act=stamp_prize_exchange）。交換できたら画面を読み直す。
 */
public class PrizeExchanger {

    private final MAActivity mActivity;
    private final String mCardId;
    private final PrizeData mPrizeData;
    private Subscription mSubscription;

    public PrizeExchanger(MAActivity activity, String cardId, PrizeData prizeData) {
        mActivity = activity;
        mCardId = cardId;
        mPrizeData = prizeData;
    }

    public void exchange() {
        // Cancels any earlier exchange, so repeated calls leave only the newest subscription.
        stop();
        // mPrizeData must be non-null here, or reading prizeId throws.
        mSubscription = MaBaasApiUtil.execExchangeStampPrize(mCardId, mPrizeData.prizeId, mPrizeData.prizeType,
                mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiExchangeStampPrizeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("PrizeExchanger onError: " + e);
                        // Transport errors pass a null result, so checkApiFailure works only from
                        // the activity.
                        MaBaasApiUtil.checkApiFailure(null, mActivity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiExchangeStampPrizeResult result) {
                        // A null result or a stat other than "ok" ends here, with no dialog and no
                        // reload.
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, mActivity, null);
                            return;
                        }
                        DialogUtil.showOKDialog(mActivity, LiteralManager.getInstance().getStr("prize_exchange_complete_message"),
                                (dialog, which) -> dialog.dismiss());
                        // Reloads so the card shows the prize as exchanged.
                        mActivity.onReloadContents();
                    }
                },
                cause -> cause);
    }

    public void stop() {
        if (mSubscription != null) {
            // Once unsubscribed, a late response no longer triggers a dialog or a reload.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
