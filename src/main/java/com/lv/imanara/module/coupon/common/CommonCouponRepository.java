/*
 * Holds the coupon list fetched from the server in one shared instance and builds category tabs
 * and per-category views from it. A refresh first fetches the true time, then calls the user
 * individual coupon API, sets each coupon's status and passes the true time on for expiry cleanup.
 * The view methods read the stored list and add active coupons from the device DB that the server
 * list lacks. They drop expired coupons before sorting. Results reach callers through
 * OnAllFetchFinishListener.
 */
package com.lv.imanara.module.coupon.common;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualCouponResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.telralor.mosburger.coupon.CouponExchangeManager;
import jp.co.telralor.mosburger.coupon.TrueTimeManager;

import org.joda.time.DateTime;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class CommonCouponRepository {

    /**
     * Category id used for coupons whose categoryId is empty; getListByCategory maps an empty id
     * to this value before comparing.
     */
    public static final String NO_CATEGORY_ID = "0";

    /**
     * Id of the extra download tab, which getCategoryList adds only when
     * CommonCouponUtils.isAppendDownloadList() is true.
     */
    public static final String DOWNLOAD_CATEGORY_ID = "-1";

    /**
     * Current API call, kept so that cancel() can unsubscribe it before a new refresh or on
     * clear().
     */
    private Subscription mCouponListSubscription;

    /**
     * Coupons from the last successful fetch; every view method reads it, and a refresh replaces
     * the reference instead of changing the old list.
     */
    private List<CommonCoupon> mCommonCouponList;

    /**
     * Shared instance; clear() sets it back to null so the next getInstance() builds a fresh one.
     */
    private static CommonCouponRepository INSTANCE = null;

    private CommonCouponRepository() {
        // The field is still unset when the constructor runs, so a new instance always starts with
        // an empty list.
        if (mCommonCouponList == null) {
            mCommonCouponList = new ArrayList<>();
        }
    }

    public static CommonCouponRepository getInstance() {
        if (INSTANCE == null) {
            LogUtil.e("mCommonCouponList:" + "newInstance");
            INSTANCE = new CommonCouponRepository();
        }
        return INSTANCE;
    }

    /**
     * Stops any running fetch and drops the shared instance. A caller still holding the old object
     * sees its list emptied.
     */
    public void clear() {
        cancel();
        mCommonCouponList = null;
        mCommonCouponList = new ArrayList<>();
        INSTANCE = null;
    }

    /**
     * Returns the field itself, not a copy, so callers see whichever list was stored at the time
     * of the call.
     */
    public List<CommonCoupon> getCommonCouponList() {
        return mCommonCouponList;
    }

    private void cancel() {
        if (mCouponListSubscription != null) {
            mCouponListSubscription.unsubscribe();
        }
    }

    public void executeRefresh(final MAActivity activity, final OnAllFetchFinishListener onAllFetchFinishListener) {
        // Cancels the previous fetch first, so a late result from it cannot overwrite the list
        // this refresh will store.
        cancel();
        TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
            @Override
            public void onSuccess(DateTime trueTime) {
                executeRefresh(activity, onAllFetchFinishListener, trueTime);
            }

            @Override
            public void onFailure() {
                LogUtil.d(activity.getClass().getName() + " onFailure");
                MaBaasApiUtil.checkApiFailure(null, activity, null);
                // The listener gets true even though the true time could not be fetched.
                onAllFetchFinishListener.onAllFetchFinished(true);
            }
        });
    }

    /**
     * Needs the true time from the first overload, which deleteIfExpire uses to judge expiry. The
     * list is only replaced when the result has stat "ok" and a non-null coupon list.
     */
    public void executeRefresh(final MAActivity activity, final OnAllFetchFinishListener onAllFetchFinishListener, DateTime trueTime) {
        mCouponListSubscription = MaBaasApiUtil.execGetUserIndividualCoupon(null, null, null, null, null, null,
                MemberAttributeManager.getValue("attribute_manage_code"), activity.getWindowId(), activity.getUserAgent(),
                new Observer<MaBaasApiGetUserIndividualCouponResult>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(activity.getClass().getName() + " onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(activity.getClass().getName() + " onError: " + e.getMessage());
                        MaBaasApiUtil.checkApiFailure(null, activity, null);
                        onAllFetchFinishListener.onAllFetchFinished(true);
                    }

                    @Override
                    public void onNext(MaBaasApiGetUserIndividualCouponResult maBaasApiGetUserIndividualCouponResult) {
                        if (maBaasApiGetUserIndividualCouponResult != null && "ok".equals(maBaasApiGetUserIndividualCouponResult.stat)) {
                            LogUtil.d(activity.getClass().getName() + "CommonCouponListFragment onNext 1");
                            if (maBaasApiGetUserIndividualCouponResult.commonCouponList != null) {
                                mCommonCouponList = maBaasApiGetUserIndividualCouponResult.commonCouponList;
                                // Status must be set on the new list before the expiry cleanup and
                                // before the listener lets callers read it.
                                setCouponStatus();
                                CouponExchangeManager.getInstance().deleteIfExpire(activity, mCommonCouponList, trueTime);
                            }
                            // Reports success even when the coupon list in the result was null, in
                            // which case the previous list is kept.
                            onAllFetchFinishListener.onAllFetchFinished(true);
                        } else {
                            // The listener is called before the failure check runs.
                            onAllFetchFinishListener.onAllFetchFinished(false);
                            MaBaasApiUtil.checkApiFailure(maBaasApiGetUserIndividualCouponResult, activity, null);
                        }
                    }
                }, (RetrofitError error) -> error);
    }

    /** サーバーデータを問い合わせて渡ってきたクーポンの元、各クーポンのステータスを設定 **/
    private void setCouponStatus() {
        for (CommonCoupon commonCoupon : mCommonCouponList) {
            // 交換済みかを確認
            if (commonCoupon.commonCouponExchangeId != null) {
                // Exchange takes precedence: a coupon with both an exchange id and a download id
                // gets status 2.
                commonCoupon.status = 2;
            } else {
                // ダウンロードが済んでいるか
                if (commonCoupon.downloadId != null) {
                    commonCoupon.status = 1;
                } else {
                    commonCoupon.status = 0;
                }
            }
        }
    }

    /**
     * Returns the non-expired coupons of one category, sorted, with matching device DB coupons
     * added. For example, a coupon with categoryId "" is counted under category "0".
     */
    public ArrayList<CommonCoupon> getListByCategory(final Context context,
           final CommonCouponCategory category) {
        //カテゴリ情報として取得したクーポンのリストをフィルタリング
        List<CommonCoupon> commonCouponListGroupByCategoryId =
                Observable.from(mCommonCouponList)
                .filter(new Func1<CommonCoupon, Boolean>() {
                    @Override
                    public Boolean call(CommonCoupon commonCoupon) {
                        String categoryId = TextUtils.isEmpty(commonCoupon.categoryId) ? NO_CATEGORY_ID : commonCoupon.categoryId;
                        return category.getId().equals(categoryId);
                    }
                })
                .distinct()
                .toList()
                .toBlocking()
                .single();

        ArrayList<CommonCoupon> commonCouponList = new ArrayList<>(getCouponsForView(context, commonCouponListGroupByCategoryId, category));

        LogUtil.e("CommonCouponListFragment commonCouponList:" + commonCouponList.toString());

        return commonCouponList;
    }

    /** サーバーから取得できた CommonCouponList を元にカテゴリリストを作成し渡す **/
    public List<CommonCouponCategory> getCategoryList(final MAActivity activity) {
        final List<CommonCouponCategory> commonCouponCategoryList = new ArrayList<>();

        boolean isAppendDownloadList = CommonCouponUtils.isAppendDownloadList();

        //サーバからのデータ以外も加えるようにする
        List<CommonCoupon> commonCouponListWithDb = new ArrayList<>(mCommonCouponList);
        // DB coupons are added without checking for overlap, so a coupon in both sources yields
        // its category twice; distinct() below removes repeats according to CommonCouponCategory's
        // equality.
        commonCouponListWithDb.addAll(CommonCouponUtils.getActiveCouponsFromDB(activity));

        // デフォルトカテゴリの追加
        if (commonCouponListWithDb.size() == 0) {
            commonCouponCategoryList.add(
                    new CommonCouponCategory(NO_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_category_default"), 0));
            if (isAppendDownloadList) {
                commonCouponCategoryList.add(
                        new CommonCouponCategory(DOWNLOAD_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_filter_button_2"), 1));
            }
            return commonCouponCategoryList;
        }

        // カテゴリ情報のみ抽出
        List<CommonCouponCategory> commonCouponCategoryListFromCoupons =
                Observable.from(commonCouponListWithDb)
                .map(new Func1<CommonCoupon, CommonCouponCategory>() {
                    @Override
                    public CommonCouponCategory call(CommonCoupon commonCoupon) {
                        return new CommonCouponCategory(commonCoupon.categoryId, commonCoupon.categoryName, commonCoupon.categoryOrder);
                    }
                })
                .distinct()
                .toList()
                .toBlocking()
                .single();

        // カテゴリの並び順にソートを行う(昇順)
        Collections.sort(commonCouponCategoryListFromCoupons, new Comparator<CommonCouponCategory>(){
            @Override
            public int compare(CommonCouponCategory o1, CommonCouponCategory o2) {
                return Integer.compare(o1.getOrder(), o2.getOrder());
            }
        });

        // デフォルトカテゴリを一旦先に追加
        for (CommonCouponCategory commonCouponCategory: commonCouponCategoryListFromCoupons) {
            // Adds the default tab once if any coupon has no category or category "0"; the
            // coupon's own category name is not used for it.
            if (TextUtils.isEmpty(commonCouponCategory.getId()) || NO_CATEGORY_ID.equals(commonCouponCategory.getId())) {
                commonCouponCategoryList.add(
                        new CommonCouponCategory(NO_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_category_default"), 0));
                break;
            }
        }
        // ダウンロードカテゴリを追加
        if (isAppendDownloadList) {
            commonCouponCategoryList.add(
                    new CommonCouponCategory(DOWNLOAD_CATEGORY_ID, LiteralManager.getInstance().getStr("common_coupon_filter_button_2"), 1));
        }

        // その他のカテゴリを追加 順序はdefaultとdownloadは除き、カテゴリの順
        for (CommonCouponCategory commonCouponCategory: commonCouponCategoryListFromCoupons) {
            // Skips empty and "0" ids, which are already covered by the default tab added above.
            if ((!TextUtils.isEmpty(commonCouponCategory.getId()) && !NO_CATEGORY_ID.equals(commonCouponCategory.getId()))) {
                commonCouponCategoryList.add(commonCouponCategory);
            }
        }

        LogUtil.d("getCategoryList:" + commonCouponCategoryList.toString());
        return commonCouponCategoryList;
    }

    /**
     * Adds DB coupons the server list lacks, removes expired ones and sorts the rest. The
     * server-list check runs against the full stored list, not only the filtered input.
     */
    private ArrayList<CommonCoupon> getCouponsForView(final Context context,
                             final List<CommonCoupon> commonCouponListGroupByCategoryId,
                             final CommonCouponCategory category) {
        //表示にふさわしくないデータを削除
        List<CommonCoupon> targetList = new ArrayList<>();

        //サーバのリストにない端末DBのクーポン（カテゴリ指定なしなら全て）も加える
        List<CommonCoupon> couponListWithDb = new ArrayList<>(commonCouponListGroupByCategoryId);
        for (CommonCoupon couponFromDb : CommonCouponUtils.getActiveCouponsFromDB(context)) {
            boolean inServerList = false;
            for (CommonCoupon commonCoupon : mCommonCouponList) {
                // The |= scans the whole server list without stopping early; the result is true if
                // any id matches.
                inServerList |= TextUtils.equals(commonCoupon.commonCouponId, couponFromDb.commonCouponId);
            }
            // An empty category id accepts DB coupons of any category. Otherwise the ids must
            // match exactly, so a DB coupon with an empty categoryId does not join category "0".
            if (!inServerList && (TextUtils.isEmpty(category.getId()) || category.getId().equals(couponFromDb.categoryId))) {
                couponListWithDb.add(couponFromDb);
            }
        }

        for (CommonCoupon commonCoupon : couponListWithDb) {
            //期限切れは表示に耐えられない
            if (!commonCoupon.isExpired()) {
                targetList.add(commonCoupon);
            }
        }

        ArrayList<CommonCoupon> commonCouponListGroupByCategoryIdResult = new ArrayList<>();

        // Order is left to CommonCouponUtils.sortCouponList; this method only filters.
        commonCouponListGroupByCategoryIdResult.addAll(CommonCouponUtils.sortCouponList(targetList));

        return commonCouponListGroupByCategoryIdResult;
    }

    /** 取得済みの全クーポンから期限切れを除き、種別順に並べたリストを返す **/
    public List<CommonCoupon> getCommonCouponListMergeDLCoupon(final MAActivity activity) {
        List<CommonCoupon> resultCommonCouponList;
        // The empty id makes getCouponsForView accept DB coupons of every category; "0" fills the
        // name argument, and it plays no part in filtering.
        CommonCouponCategory category = new CommonCouponCategory("", NO_CATEGORY_ID, 0);
        // Passes the whole stored list unfiltered, so every category's non-expired coupons are
        // returned together.
        resultCommonCouponList = getCouponsForView(activity, mCommonCouponList, category);
        return resultCommonCouponList;
    }

    /**
     * Reached from both executeRefresh overloads; true is passed on the success path and after
     * true-time or network errors, and false only when the API result is null or its stat is not
     * "ok".
     */
    interface OnAllFetchFinishListener {
        void onAllFetchFinished(boolean result);
    }
}
