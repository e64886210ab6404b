/*
 * Looks up the single shop nearest a device location for an activity and hands it to one
 * registered listener. fetch cancels any earlier request, then asks the new shop-list API for one
 * row around the coordinates, within a span read from module settings. A success with shops
 * reports the first shop; a non-ok status, an empty list or an error reports null. stop cancels
 * the pending subscription, and fetch calls it itself before each new request.
 */
package com.lv.imanara.core.base.logic;

import android.location.Location;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

import jp.co.telralor.mosburger.shop.api.MaBaasApiUtil;
import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiNewShopListResult;

import rx.Observer;
import rx.Subscription;

public class NearestShopFetcher {

    /* リスナ */
    public interface NearestShopFetcherListener {
        /**
         * Receives the first shop of the result, or null when the request failed, the status was
         * not ok or no shop came back.
         */
        void onFetched(Shop shop);
    }
    private final MAActivity mMAActivity;
    /**
     * May be null; every callback checks it before use, so results that arrive while no listener
     * is set are dropped.
     */
    private NearestShopFetcherListener mNearestShopFetcherListener;

    private Subscription mShopListApiSubscription;

    public NearestShopFetcher(MAActivity activity) {
        this.mMAActivity = activity;
    }

    public void setShopListFetcherListener(NearestShopFetcherListener listener) {
        mNearestShopFetcherListener = listener;
    }

    public void fetch(Location location) {
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());

        // The span setting is a double that is scaled by 1000 and truncated to int, so 0.05
        // becomes 50.
        int mapSpan = (int) (ModuleSettingManager.getInstance().getShopCouponSearchSetting().getDouble("shop_search_map_default_span_longtitude") * 1000.0);

        // Cancels a previous request first, so a stale response cannot reach the listener after a
        // newer fetch has started.
        stop();

        // The page argument 0 and the row count 1 ask the API for the top result only.
        mShopListApiSubscription = MaBaasApiUtil.execNewShopList(latitude,
                longitude, mapSpan, null, "0",
                null, null, 0, 1, null, null, null, null, mMAActivity.getWindowId(), mMAActivity.getUserAgent(),
                new Observer<MaBaasApiNewShopListResult>() {
                    @Override
                    public void onCompleted() {
                        // noop
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(null != mNearestShopFetcherListener) {
                            mNearestShopFetcherListener.onFetched(null);
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiNewShopListResult result) {
                        if(null != result && "ok".equals(result.stat)){
                            List<Shop> shopList =  result.getShopList();
                            if(null != mNearestShopFetcherListener){
                                mNearestShopFetcherListener.onFetched((null != shopList && !shopList.isEmpty()) ? shopList.get(0) : null);
                            }
                        }else {
                            if(null != mNearestShopFetcherListener) {
                                mNearestShopFetcherListener.onFetched(null);
                            }
                        }
                    }
                }, (error -> {
                    // This extra error handler switches to the UI thread before it notifies the
                    // listener, and it returns null.
                    mMAActivity.runOnUiThread(() -> {
                        if (null != mNearestShopFetcherListener) {
                            mNearestShopFetcherListener.onFetched(null);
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
