/*
 * Looks up a single shop by id and passes the first shop in the response to the listener. The id
 * is sent as a one-element list, and checkApiFailure receives the raw result before any status
 * check. Errors are only logged. The listener is called only for an "ok" response that has a
 * non-empty shop list.
 */
package com.lv.imanara.core.base.logic;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.Collections;
import java.util.List;

import rx.Observer;

/**
 * 店舗IDの店舗詳細（act=shop_detail）を取得する
 */
public class ShopFetcher {

    public interface ShopFetchListener {
        void onDoneShopFetch(Shop shop);
    }

    private final MAActivity mActivity;
    private final String mShopId;
    /**
     * Optional; when it is null, a fetched shop is discarded.
     */
    private ShopFetchListener mListener;

    public ShopFetcher(MAActivity activity, String shopId) {
        mActivity = activity;
        mShopId = shopId;
    }

    public void setShopFetchListener(ShopFetchListener listener) {
        mListener = listener;
    }

    public void fetch() {
        MaBaasApiUtil.execShopDetail(Collections.singletonList(mShopId), mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiShopDetailResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("ShopFetcher onError: " + e);
                    }

                    @Override
                    public void onNext(MaBaasApiShopDetailResult result) {
                        MaBaasApiUtil.checkApiFailure(result, mActivity, null);
                        if (result == null || !"ok".equals(result.stat)) {
                            return;
                        }
                        List<Shop> shopList = result.getShopList();
                        if (shopList != null && !shopList.isEmpty() && mListener != null) {
                            // Only the first entry is used, because the request names exactly one
                            // shop id.
                            mListener.onDoneShopFetch(shopList.get(0));
                        }
                    }
                },
                cause -> cause);
    }
}
