/*
 * Refreshes the app's badge counts and new-item flags by firing several independent requests from
 * start(). Each result is stored in preferences or on the User singleton, and a single optional
 * listener is notified after each update. The nearby-coupon count arrives as an Android Handler
 * message, while news, push history, favourite-shop coupons and common coupons arrive through rx
 * Observers whose Subscriptions are kept in fields. start() cancels any live subscription of the
 * same kind before issuing a new one, and stop() cancels all four. The benefits flag is computed
 * synchronously, so the listener fires once during start() and again for each accepted response.
 */
package com.lv.imanara.core.base.logic;

import android.os.Handler;

import com.lv.imanara.core.base.logic.network.result.ApiCouponCountResult;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPushHistoryResult;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;

import java.util.List;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;

/**
 * バッジを更新する。
 * 使用方法：
 * new BadgeUpdater(this);
 */
public class BadgeUpdater {

    /**
     * Supplies the window id, user agent and contexts for every request; start() does nothing when
     * it is null.
     */
    private final MAActivity mMAActivity;
    /**
     * Each Subscription field holds the latest request of one kind so that a later start() or
     * stop() can unsubscribe it.
     */
    private Subscription mGetCommonCouponApiSubscription;
    private Subscription mPushHistorySubscription;
    private Subscription mAppInfoSubscription;
    private Subscription mFavoriteCouponSubscription;

    /**
     * Package-private; the activity's window id and user agent are read on every start() call, not
     * captured here.
     */
    BadgeUpdater(MAActivity maActivity) {
        this.mMAActivity = maActivity;
    }

    /**
     * A single listener: setting a new one replaces the old one, and null turns notification off.
     * Every callback path checks it for null before calling.
     */
    private OnBadgeUpdatedListener mOnBadgeUpdatedListener;

    /**
     * Receives no values, so the receiver must reread the stored badge values itself. It can be
     * called several times per start(), once per update.
     */
    public interface OnBadgeUpdatedListener {
        void onBadgeUpdated();
    }

    public void setOnBadgeUpdatedListener(OnBadgeUpdatedListener mOnBadgeUpdatedListener) {
        this.mOnBadgeUpdatedListener = mOnBadgeUpdatedListener;
    }

    public void start() {
        if (mMAActivity == null) {
            return;
        }

        {   // 最終位置の周りにあるクーポンを取得
            LogUtil.d("最終地点の周りにあるクーポン取得");
            // The callback runs on the looper of the thread that called start(). It casts msg.obj
            // to the count result; a null obj stores 0 as the last-position badge.
            Handler mHandler = new Handler(msg -> {
                ApiCouponCountResult getCouponCountResult = (ApiCouponCountResult) msg.obj;
                int couponCount = getCouponCountResult != null ? getCouponCountResult.getCouponCountToInt() : 0;
                PreferencesManager.setLastPosBadgeNum(couponCount);
                if (mOnBadgeUpdatedListener != null) {
                    mOnBadgeUpdatedListener.onBadgeUpdated();
                }
                return true;
            });
            User.getInstance().checkMyCoupon(mMAActivity.getApplicationContext());

            // The count result is delivered to mHandler above. This request has no Subscription,
            // so stop() does not cancel it.
            ApiConnectManager.getInstance().getCouponCount(mMAActivity.getWindowId(), mMAActivity, mHandler);
        }

        // 気泡表示（お知らせ）
        DateTime now = MADateTimeUtil.nowJSTDateTime();
        // When the first-info flag is set, the request carries null as the past date. Otherwise it
        // carries the stored last update date, and the current JST time in yyyyMMddHHmmss form is
        // passed to that getter.
        String toPastDate = PreferencesManager.getFirstInfoFlag()
                ? null
                : PreferencesManager.getLastUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(now));
        // Cancels a previous news request so that a repeated start() does not leave two responses
        // writing the badge.
        if (mAppInfoSubscription != null) {
            mAppInfoSubscription.unsubscribe();
        }
        mAppInfoSubscription = MaBaasApiUtil.execAppInfo(toPastDate, mMAActivity.getWindowId(), mMAActivity.getUserAgent(), new Observer<MaBaasApiAppInfoResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors and completion are ignored, so the stored news badge keeps its
                    // previous value when the request fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MaBaasApiAppInfoResult maBaasApiAppInfoResult) {
                        if (maBaasApiAppInfoResult != null) {
                            // Only a response whose stat is exactly "ok" updates the badge;
                            // newMatch is stored as the news badge number.
                            if ("ok".equals(maBaasApiAppInfoResult.stat)) {
                                PreferencesManager.setNewsBadgeNum(maBaasApiAppInfoResult.newMatch);
                                if (mOnBadgeUpdatedListener != null) {
                                    mOnBadgeUpdatedListener.onBadgeUpdated();
                                }
                            }
                        }
                    }
                }, e -> e
        );

        // ハンバーガーメニューのプッシュ通知履歴
        if (mPushHistorySubscription != null) {
            mPushHistorySubscription.unsubscribe();
        }
        // Asks for push history relative to the stored last push-history update date, passing null
        // to that getter.
        mPushHistorySubscription = MaBaasApiUtil.execPushHistory(1, 0, PreferencesManager.getLastPushHistoryUpdateDate(null), mMAActivity.getWindowId(), mMAActivity.getUserAgent(), new Observer<MaBaasApiPushHistoryResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MaBaasApiPushHistoryResult maBaasApiPushHistoryResult) {
                        if (maBaasApiPushHistoryResult != null) {
                            if ("ok".equals(maBaasApiPushHistoryResult.stat)) {
                                // The flag is true only for a non-null, non-empty list. For
                                // example, one entry sets it and an empty list clears it.
                                PreferencesManager.setNewlyPushHistoryFlag(maBaasApiPushHistoryResult.pushHistoryList != null && !maBaasApiPushHistoryResult.pushHistoryList.isEmpty());
                                if (mOnBadgeUpdatedListener != null) {
                                    mOnBadgeUpdatedListener.onBadgeUpdated();
                                }
                            }
                        }
                    }
                }, e -> e
        );

        // お気に入りクーポン
        ModuleSettingData moduleSetting = ModuleSettingManager.getInstance().getModuleSetting("favorite");
        // Needs the "favorite" module setting to be present and enabled and at least one
        // registered favourite; otherwise the stored favourite coupon count is left untouched.
        if (moduleSetting != null && moduleSetting.getUse()) {
            if (User.getInstance().isRegisteringFavorites(mMAActivity)) { // お気に入り登録がある場合のみ
                if (mFavoriteCouponSubscription != null) {
                    mFavoriteCouponSubscription.unsubscribe();
                }
                // Requests details for the whole favourite shop list in one call.
                mFavoriteCouponSubscription = MaBaasApiUtil.execShopDetail(
                        User.getInstance().getFavoriteList(mMAActivity), mMAActivity.getWindowId(), mMAActivity.getUserAgent(), new Observer<MaBaasApiShopDetailResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(MaBaasApiShopDetailResult maBaasApiShopDetailResult) {
                                // Starts at 0, so a null, non-ok or shop-less response still
                                // stores 0 and notifies. The other handlers instead skip storing
                                // on such responses.
                                int couponCount = 0;
                                if (maBaasApiShopDetailResult != null) {
                                    if ("ok".equals(maBaasApiShopDetailResult.stat)) {
                                        List<Shop> shopList = maBaasApiShopDetailResult.getShopList();
                                        if (shopList != null) {
                                            // お気に入りクーポンの件数設定
                                            couponCount = CoreUtil.getShopListHasCouponValue(shopList);
                                        }
                                    }
                                }
                                // Stored on the User singleton rather than in preferences.
                                User.getInstance().setFavoriteShopCouponNum(couponCount);
                                if (mOnBadgeUpdatedListener != null) {
                                    mOnBadgeUpdatedListener.onBadgeUpdated();
                                }
                            }
                        }, e -> e
                );
            }
        }

        // 新着メニュー
        PreferencesManager.setNewlyBenefitsFlag(BenefitRepositoryImpl.getInstance(mMAActivity).hasNewContents(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(PreferencesManager.getLastAppBenefitsUpdateDate(null))));

        // The benefits flag was just set synchronously from the local repository, compared against
        // the stored last benefits update date, so the listener is told straight away.
        if (mOnBadgeUpdatedListener != null) {
            mOnBadgeUpdatedListener.onBadgeUpdated();
        }

        // 共通クーポンリスト
        boolean isCommonCoupon = ModuleSettingManager.getInstance().getCommonCouponList().getUse();
        if (isCommonCoupon) {
            if (mGetCommonCouponApiSubscription != null) {
                mGetCommonCouponApiSubscription.unsubscribe();
            }
            // Filters by the member attribute value stored under attribute_manage_code; the six
            // leading arguments are null.
            mGetCommonCouponApiSubscription = MaBaasApiUtil.execGetUserIndividualCoupon(null, null, null, null, null, null, MemberAttributeManager.getValue("attribute_manage_code"), mMAActivity.getWindowId(), mMAActivity.getUserAgent(), new Observer<MaBaasApiGetUserIndividualCouponResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(MaBaasApiGetUserIndividualCouponResult maBaasApiGetUserIndividualCouponResult) {
                            if (maBaasApiGetUserIndividualCouponResult != null) {
                                if ("ok".equals(maBaasApiGetUserIndividualCouponResult.stat)) {
                                    // The badge flag is true only for a non-null, non-empty common
                                    // coupon list.
                                    PreferencesManager.setCommonCouponBach(maBaasApiGetUserIndividualCouponResult.commonCouponList != null && !maBaasApiGetUserIndividualCouponResult.commonCouponList.isEmpty());
                                    if (mOnBadgeUpdatedListener != null) {
                                        mOnBadgeUpdatedListener.onBadgeUpdated();
                                    }
                                }
                            }
                        }
                    }, e -> e
            );
        }
    }

    /**
     * Calling this before start() does nothing, because each field is null-checked. The fields are
     * not cleared, so a later start() simply unsubscribes them again.
     */
    public void stop() {
        if (mGetCommonCouponApiSubscription != null) {
            mGetCommonCouponApiSubscription.unsubscribe();
        }
        if (mPushHistorySubscription != null) {
            mPushHistorySubscription.unsubscribe();
        }
        if (mAppInfoSubscription != null) {
            mAppInfoSubscription.unsubscribe();
        }
        if (mFavoriteCouponSubscription != null) {
            mFavoriteCouponSubscription.unsubscribe();
        }
    }
}
