/*
 * Tells the server that a common coupon was viewed, sending its id, its numeric coupon type and
 * the member's attribute_manage_code value. Each call unsubscribes the previous request before
 * starting a new one, so only the latest report stays subscribed. Results and errors are only
 * logged.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCommonCouponViewIncResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import rx.Observer;
import rx.Subscription;

/**
 * 共通クーポンの閲覧を通知する（act=common_coupon_view_inc）
 */
public class CommonCouponViewIncSender {

    private final MAActivity mActivity;
    private Subscription mSubscription;

    public CommonCouponViewIncSender(MAActivity activity) {
        mActivity = activity;
    }

    public void sendCouponView(CommonCoupon commonCoupon) {
        // Unsubscribes the earlier request so that its callbacks no longer run.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        int couponType;
        try {
            couponType = Integer.parseInt(commonCoupon.couponType);
        } catch (NumberFormatException e) {
            // A null or non-numeric couponType falls back to 0, so "2" is sent as 2 and "A" as 0.
            couponType = 0;
        }
        // The subscription is kept so that the next call can cancel this request.
        mSubscription = MaBaasApiUtil.execCommonCouponViewInc(mActivity.getWindowId(), mActivity.getUserAgent(),
                commonCoupon.commonCouponId, couponType, MemberAttributeManager.getValue("attribute_manage_code"),
                new Observer<MaBaasApiCommonCouponViewIncResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("CommonCouponViewIncSender onError: " + e);
                    }

                    @Override
                    public void onNext(MaBaasApiCommonCouponViewIncResult result) {
                        LogUtil.d("CommonCouponViewIncSender onNext");
                    }
                },
                cause -> cause);
    }
}
