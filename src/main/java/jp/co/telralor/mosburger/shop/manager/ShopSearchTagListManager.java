/*
 * Holds one process-wide list of shop search tags and refreshes it from the API on request.
 * requestShopSearchTag cancels any call still running, starts a new one, and on a good answer
 * swaps the held list for the received one. getSearchShopTagList returns whatever was last stored,
 * an empty list until the first success.
 */
package jp.co.telralor.mosburger.shop.manager;

import android.content.Context;

import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.shop.api.MaBaasApiUtil;
import jp.co.telralor.mosburger.shop.api.entity.result.MaBaasApiGetShopSearchTagListResult;
import jp.co.telralor.mosburger.shop.api.entity.result.ShopSearchTag;

import rx.Observer;
import rx.Subscription;

/**
 * 店舗検索タグ一覧（act=get_shop_search_tag_list）を取得して保持する
 */
public class ShopSearchTagListManager {

    /**
     * Carries no arguments: the caller reads the outcome through getSearchShopTagList.
     */
    public interface OnFinishedListener {
        void onFinished();
    }

    private static final ShopSearchTagListManager instance = new ShopSearchTagListManager();

    /**
     * Starts empty rather than null, so a reader before the first request, or after a failed one,
     * gets an empty list.
     */
    private List<ShopSearchTag> mShopSearchTagList = new ArrayList<>();
    /**
     * Kept only so that cancel can unsubscribe the call in flight; it is not cleared when the call
     * finishes.
     */
    private Subscription mSubscription;

    private ShopSearchTagListManager() {
    }

    public static ShopSearchTagListManager getInstance() {
        return instance;
    }

    /**
     * 店舗検索タグ一覧を取得する。成否にかかわらず終了時に listener を呼ぶ。
     */
    public void requestShopSearchTag(Context context, OnFinishedListener listener) {
        // Drops any previous request first, so an older answer can't arrive after this one and
        // overwrite its list.
        cancel();
        mSubscription = MaBaasApiUtil.execGetShopSearchTagList(null, CoreUtil.getUserAgent(context),
                new Observer<MaBaasApiGetShopSearchTagListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("ShopSearchTagListManager onError: " + e);
                        listener.onFinished();
                    }

                    @Override
                    public void onNext(MaBaasApiGetShopSearchTagListResult result) {
                        // A null result, a stat other than "ok" or a missing list leaves the
                        // earlier list in place, while the listener still runs. onCompleted does
                        // nothing, so the listener fires only from here or from onError.
                        if (result != null && "ok".equals(result.stat) && result.shopSearchTagList != null) {
                            mShopSearchTagList = result.shopSearchTagList;
                        }
                        listener.onFinished();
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

    /**
     * 取得済みの店舗検索タグ一覧（未取得の場合は空）
     */
    public List<ShopSearchTag> getSearchShopTagList() {
        return mShopSearchTagList;
    }
}
