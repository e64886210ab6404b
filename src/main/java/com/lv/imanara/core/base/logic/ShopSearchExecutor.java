/*
 * Runs a paged shop search for an activity through the new shop-list API. It reports the resulting
 * list, tagged with the caller's request ID, to a listener. fetch stores the listener, cancels any
 * pending search, turns the optional location and search condition into request parameters, and
 * subscribes; stop cancels the pending subscription. On a non-ok result or an Observer error it
 * first runs the shared API-failure handling against the activity and then reports a null list, so
 * callers can tell failure from an empty success.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.List;

import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiNewShopListResult;

import rx.Observer;
import rx.Subscription;

public class ShopSearchExecutor {
    private Subscription mShopListApiSubscription;

    public interface SearchShopListFetcherListener {
        /**
         * requestId is passed back unchanged, so a caller that issues several searches can match
         * each response to its request; shopList is null on any failure.
         */
        void onFetched(List<Shop> shopList, long requestId);
    }

    /**
     * Replaced on each fetch call, so every later callback, including one for an older request,
     * goes to the latest listener.
     */
    private SearchShopListFetcherListener mSearchSearchShopListFetcherListener;

    private final MAActivity mMAActivity;

    public ShopSearchExecutor(MAActivity activity) {
        this.mMAActivity = activity;
    }

    public void fetch(LVLocation loc, int distance, ShopSearchCondition condition, int rows, int page, String searchKeywords,
                      String historyKeyword, final long requestId, SearchShopListFetcherListener l) {
        mSearchSearchShopListFetcherListener = l;
        boolean isCouponOnly = false;
        String businessCategoryId = "0";
        if(null != condition) {
            isCouponOnly = condition.isCouponOnlySearch();
            businessCategoryId = condition.getBusinessCategoryId();
        }

        // Cancels the previous search before the new one is subscribed.
        stop();

        // A null location or condition sends null for each parameter that depends on it, rather
        // than failing.
        String lat = loc == null ? null : loc.getLat();
        String lng = loc == null ? null : loc.getLon();
        String prefecureId = condition == null ? null : condition.getPrefectureId();
        String keyword = condition == null ? null : condition.getKeyword();
        String municipalityId = condition == null ? null : condition.getMunicipalityId();
        String tags = condition == null ? null : condition.getShopSearchTagIds();

        mShopListApiSubscription = jp.co.telralor.mosburger.shop.api.MaBaasApiUtil.execNewShopList(lat,
                lng, distance, prefecureId, null,
                null, keyword, page, rows, municipalityId,
                tags, null, null, mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiNewShopListResult>() {
            @Override
            public void onCompleted() {
                // noop
            }

            @Override
            public void onError(Throwable e) {
                // Runs the shared failure handling with no result object before the listener is
                // told.
                MaBaasApiUtil.checkApiFailure(null, mMAActivity, null);
                if(null != mSearchSearchShopListFetcherListener) {
                    mSearchSearchShopListFetcherListener.onFetched(null, requestId);
                }
            }

            @Override
            public void onNext(MaBaasApiNewShopListResult result) {
                if(null != result && "ok".equals(result.stat)){
                    List<Shop> shopList =  result.getShopList();
                    if(null != mSearchSearchShopListFetcherListener) {
                        mSearchSearchShopListFetcherListener.onFetched(shopList, requestId);
                    }
                }else {
                    // Unlike the error path, this hands the failed result itself to the failure
                    // handler.
                    MaBaasApiUtil.checkApiFailure(result, mMAActivity, null);
                    if(null != mSearchSearchShopListFetcherListener) {
                        mSearchSearchShopListFetcherListener.onFetched(null, requestId);
                    }
                }
            }
        }, (error -> {
            // The extra error handler only notifies the listener, on the UI thread, and skips the
            // failure handling used in onError.
            mMAActivity.runOnUiThread(() -> {
                if (null != mSearchSearchShopListFetcherListener) {
                    mSearchSearchShopListFetcherListener.onFetched(null, requestId);
                }
            });
            return null;
        }));
    }

    public void stop() {
        if(null != mShopListApiSubscription) {
            mShopListApiSubscription.unsubscribe();
        }
    }
}
