/*
 * Holds one process-wide list of benefits, user individual (app) ones and shop ones, that is
 * loaded from a JSON cache in SharedPreferences on first use and kept current through the API
 * calls in MaBaasApiUtil. fetchAll, executeRefresh and executeAddNext each start a request, pass
 * the returned rows through prepareBenefitDataList, merge them into mBenefitDataList, write the
 * whole list back to the cache and then report success or failure to the listener given on that
 * call. prepareBenefitDataList drops expired rows, gives each row a category id, name and order,
 * and adds placeholder rows so an enabled tab is not left without rows. getCategoryList and
 * getListByCategory build the tab list and each tab's rows from that shared list, and the
 * release-date helpers read it for new-content checks. Each request kind keeps its own
 * Subscription, a new call of a kind unsubscribes its previous one, and cancel() reports failure
 * to the refresh and add listeners before unsubscribing everything.
 */
package com.lv.imanara.module.benefits;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetShopBenefitResult;
import com.lv.imanara.core.maapi.result.MaBaasApiGetUserIndividualBenefitResult;
import com.lv.imanara.core.maapi.result.entity.BenefitData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * The constructor is private, so the only instance comes from getInstance and lives in INSTANCE
 * for the rest of the process; every caller shares the same mBenefitDataList.
 */
public class BenefitRepositoryImpl implements BenefitRepository {

    /**
     * Ids of the placeholder rows; removeBenefitOfCategory, prepareBenefitDataList, getNextOffset
     * and getListByCategory compare against them to tell placeholders apart from fetched benefits.
     */
    public static final String BENEFIT_ID_DUMMY_APP_BENEFIT = "dummyAppBenefit";
    public static final String BENEFIT_ID_DUMMY_SHOP_BENEFIT = "dummyShopBenefit";

    /**
     * The working list shared by every operation. fetchAll and executeRefresh replace it with a
     * new list, executeAddNext appends to it, and each change is followed by a full write to the
     * cache key below.
     */
    private List<BenefitData> mBenefitDataList;

    /**
     * Sent with every request alongside an offset: 0 for fetchAll and executeRefresh,
     * getNextOffset for executeAddNext.
     */
    private static final int API_LIMIT = 10;
    /**
     * One Subscription per request kind, so starting a request unsubscribes only the earlier one
     * of the same kind; cancel() unsubscribes all six.
     */
    private Subscription mRefreshUserIndividualBenefitSubscription;
    private Subscription mRefreshShopBenefitSubscription;
    private Subscription mAddSubscription;
    private Subscription mAddShopBenefitSubscription;
    private Subscription mFetchUserIndividualBenefitSubscription;
    private Subscription mFetchShopBenefitSubscription;
    /**
     * Listeners are overwritten on each call and read when a response arrives, so a result is
     * reported to whichever listener the latest call of that kind supplied.
     */
    private OnRefreshFinishListener mOnRefreshFinishListener;
    private OnAddFinishListener mOnAddFinishListener;
    private OnAllFetchFinishListener mOnAllFetchFinishListener;
    /**
     * Holds mBenefitDataList as JSON; read in getInstance and in fetchAllShopBenefits, written
     * after every successful fetch, refresh or add.
     */
    private static final String SHARED_PREFERENCE_BENEFIT_CACHE_KEY = "SHARED_PREFERENCE_BENEFIT_CACHE_KEY";
    /**
     * Used only by the two public top-list methods at the end; it never feeds mBenefitDataList.
     */
    private static final String SHARED_PREFERENCE_TOP_BENEFIT_CACHE_KEY = "SHARED_PREFERENCE_TOP_BENEFIT_CACHE_KEY";


    private static BenefitRepositoryImpl INSTANCE;

    /**
     * The list starts empty and non-null; getInstance replaces it right after construction with
     * the cached rows.
     */
    private BenefitRepositoryImpl() {
        if (mBenefitDataList == null) {
            mBenefitDataList = new ArrayList<>();
        }
    }

    /**
     * Only the first call builds the instance and loads the cache; later calls return the same
     * object and ignore the activity passed in.
     */
    public static BenefitRepositoryImpl getInstance(MAActivity fragment) {
        if (INSTANCE == null) {
            INSTANCE = new BenefitRepositoryImpl();

            // SharedPreferenceから読み出し
            List<BenefitData> cachedBenefitDataList = INSTANCE.loadBenefitListFromSharedPreference();
            // Running the cached rows through prepareBenefitDataList with both flags true drops
            // rows whose closeDay passed since they were saved and re-adds placeholders for
            // enabled tabs that have no rows of their kind.
            INSTANCE.mBenefitDataList = INSTANCE.prepareBenefitDataList(cachedBenefitDataList, fragment, true, true);
        }
        return INSTANCE;
    }



    /**
     * mOnAllFetchFinishListener is assigned only in fetchAll and never cleared in this class, so
     * this stays true after any fetchAll call that passed a non-null listener.
     */
    public boolean hasOnAllFetchFinishListener() {
        return (mOnAllFetchFinishListener != null);
    }


    /**
     * A fresh placeholder each call. It has no shopId and no categoryId, so the map step in
     * prepareBenefitDataList files it under category "0", the app tab.
     */
    private BenefitData getDummyAppBenefit() {
        BenefitData data = new BenefitData();
        data.benefitId = BENEFIT_ID_DUMMY_APP_BENEFIT;
        data.benefitType = "1"; // 実際には返ってこない値だが、処置上つかっているので項目をセットしておく。
        data.benefitTitle = BENEFIT_ID_DUMMY_APP_BENEFIT;
        data.benefitText = "";
        return data;
    }

    /**
     * Because shopId is non-empty, the map step in prepareBenefitDataList files this placeholder
     * under CATEGORY_ID_SHOP_BENEFIT, the shop tab.
     */
    private BenefitData getDummyShopBenefit() {
        BenefitData data = new BenefitData();
        data.benefitId = BENEFIT_ID_DUMMY_SHOP_BENEFIT;
        data.benefitType = "1"; // 実際には返ってこない値だが、処置上つかっているので項目をセットしておく。
        data.shopId = "dummyShopId"; // 実際には返ってこない値だが、処置上つかっているので項目をセットしておく。
        data.benefitTitle = BENEFIT_ID_DUMMY_SHOP_BENEFIT;
        data.benefitText = "";
        return data;
    }


    /**
     * Reloads every benefit in two chained requests: first user individual benefits, then, from
     * that response's onNext, shop benefits. Only the shop step saves and swaps the list, so any
     * failure on either step leaves mBenefitDataList as it was and reports false to the listener.
     */
    public void fetchAll(OnAllFetchFinishListener listener, final MAActivity fragment) {
        mOnAllFetchFinishListener = listener;

        // Both earlier fetch subscriptions are dropped so an older chain cannot start its shop
        // step or overwrite the list after this one starts.
        if (mFetchUserIndividualBenefitSubscription != null) {
            mFetchUserIndividualBenefitSubscription.unsubscribe();
        }
        if (mFetchShopBenefitSubscription != null) {
            mFetchShopBenefitSubscription.unsubscribe();
        }

        // First page only (offset 0); the argument that executeRefresh fills with a category id is
        // null here, so no category filter is sent.
        mFetchUserIndividualBenefitSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(
                null,
                API_LIMIT,
                0,
                null,
                null,
                null,
                null, fragment.getWindowId(), fragment.getUserAgent(), new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                    @Override
                    public void onCompleted() {
                        Log.d(this.getClass().getPackage().getName(), "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(this.getClass().getPackage().getName(), "Error : " + e.toString());
                        MaBaasApiUtil.checkApiFailure(null, fragment, null);
                        if (mOnAllFetchFinishListener != null) {
                            mOnAllFetchFinishListener.onAllFetchFinished(false);
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiGetUserIndividualBenefitResult result) {
                        Log.d(this.getClass().getPackage().getName(), "onNext");
                        // Success needs a non-null result whose stat is exactly "ok"; a null
                        // result or any other stat takes the else branch, which hands the result
                        // to checkApiFailure.
                        if (result != null && "ok".equals(result.stat)) {
                            final List<BenefitData> fetchedBenefits = new ArrayList<BenefitData>();

                            LogUtil.d("fetchAll app benefitDataList:" + result.benefitDataList);

                            // The app placeholder may be added here but not the shop one, because
                            // shop rows arrive in the next request and are prepared there with the
                            // opposite flags. A null benefitDataList makes prepared null, and
                            // nothing is added.
                            final List<BenefitData> prepared = prepareBenefitDataList(result.benefitDataList, fragment, true, false);
                            LogUtil.d("fetchAll app prepared:" + prepared);
                            if (prepared != null) {
                                LogUtil.d("fetchAll app prepared:is not null");
                                fetchedBenefits.addAll(prepared);
                            }
                            // The shop request starts only after the app response has been
                            // prepared, and it appends to this same list, so app rows always come
                            // before shop rows in the saved order.
                            fetchAllShopBenefits(fragment, fetchedBenefits);
                        } else {
                            MaBaasApiUtil.checkApiFailure(result, fragment, null);
                            if (mOnAllFetchFinishListener != null) {
                                mOnAllFetchFinishListener.onAllFetchFinished(false);
                            }
                        }
                    }
                }, throwable -> {
                    LogUtil.d("handleError");
                    return throwable;
                }
        );
    }


    /**
     * Second step of fetchAll. fetchedBenefits already holds the prepared app rows and is appended
     * to, so the saved cache holds app rows followed by shop rows.
     */
    private void fetchAllShopBenefits(final MAActivity fragment, final List<BenefitData> fetchedBenefits) {
        LogUtil.d("fetchAllShopBenefits fetchedBenefits:" + fetchedBenefits);


        // This drops a shop request still running from an earlier chain, so two shop steps never
        // write the cache at once.
        if (mFetchShopBenefitSubscription != null) {
            mFetchShopBenefitSubscription.unsubscribe();
        }

        this.mFetchShopBenefitSubscription = MaBaasApiUtil.execGetShopBenefit(null, null, API_LIMIT, 0, null, fragment.getWindowId(), fragment.getUserAgent(),
                new Observer<MaBaasApiGetShopBenefitResult>() {
                    @Override
                    public void onCompleted() {
                        Log.d(this.getClass().getPackage().getName(), "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(this.getClass().getPackage().getName(), "Error : " + e.toString());
                        if (mOnAllFetchFinishListener != null) {
                            mOnAllFetchFinishListener.onAllFetchFinished(false);
                        }
                        MaBaasApiUtil.checkApiFailure(null, fragment, null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetShopBenefitResult result) {
                        if (result != null && "ok".equals(result.stat)) {

                            LogUtil.d("fetchAll shop benefitDataList:" + result.benefitDataList);

                            // Only the shop placeholder may be added here; the app placeholder was
                            // decided in the first step.
                            final List<BenefitData> prepared = prepareBenefitDataList(result.benefitDataList, fragment, false, true);
                            LogUtil.d("fetchAll shop prepared:" + prepared);
                            if (prepared != null) {
                                fetchedBenefits.addAll(prepared);
                            }

                            LogUtil.d("fetchAll shop fetchedBenefits:" + String.valueOf(fetchedBenefits));


                            // SharedPreferenceに保存
                            saveBenefitListToSharedPreference(fetchedBenefits);

                            // SharedPreferenceから読み出し
                            List<BenefitData> cachedBenefitDataList =  loadBenefitListFromSharedPreference();
                            BenefitRepositoryImpl impl = BenefitRepositoryImpl.this;
                            // The list is rebuilt from the cache just written instead of from
                            // fetchedBenefits directly, so memory matches what was persisted after
                            // a JSON round trip and placeholders are checked again over the
                            // combined app and shop rows. BenefitRepositoryImpl.this is needed
                            // because this code runs inside the anonymous Observer.
                            impl.mBenefitDataList = prepareBenefitDataList(cachedBenefitDataList, fragment, true, true);

                            if (mOnAllFetchFinishListener != null) {
                                mOnAllFetchFinishListener.onAllFetchFinished(true);
                            }
                        } else {
                            MaBaasApiUtil.checkApiFailure(result, fragment, null);
                            if (mOnAllFetchFinishListener != null) {
                                mOnAllFetchFinishListener.onAllFetchFinished(false);
                            }
                        }
                    }
                }, throwable -> {
                    LogUtil.d("handleError");
                    return throwable;
                }
        );
    }

    /**
     * Reloads the first page of one category and swaps it into the shared list, leaving every
     * other category's rows in place.
     */
    @Override
    public void executeRefresh(final BenefitCategory benefitCategory, OnRefreshFinishListener listener, final MAActivity fragment) {
        LogUtil.d("BenefitRepositoryImpl executeRefresh benefitCategory:" + benefitCategory.getName());
        mOnRefreshFinishListener = listener;

        // Shop categories go to the shop API; every other category goes to the user individual API
        // with its category id.
        if (!benefitCategory.isShopBenefitCategory()) {
            if (mRefreshUserIndividualBenefitSubscription != null) {
                mRefreshUserIndividualBenefitSubscription.unsubscribe();
            }
            // Offset 0 because a refresh replaces the category from its first page; later pages
            // come from executeAddNext.
            mRefreshUserIndividualBenefitSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(null, API_LIMIT, 0, null, null, null, benefitCategory.getId(), fragment.getWindowId(), fragment.getUserAgent(),
                    new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(this.getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(this.getClass().getPackage().getName(), "Error : " + e.toString());
                            if (mOnRefreshFinishListener != null) {
                                mOnRefreshFinishListener.onRefreshFinished(false);
                            }
                            MaBaasApiUtil.checkApiFailure(null, fragment, null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetUserIndividualBenefitResult result) {
                            if (result != null && "ok".equals(result.stat)) {
                                final List<BenefitData> fetchedBenefits = new ArrayList<BenefitData>();

                                final List<BenefitData> prepared = prepareBenefitDataList(result.benefitDataList, fragment, true, false);
                                if (prepared != null) {
                                    fetchedBenefits.addAll(prepared);
                                }



                                // The category's old rows are removed before the new page is
                                // appended. Example: category "5" holds 12 rows after two pages
                                // and the refresh returns 10, so the list ends with the other
                                // categories' rows plus those 10, and getNextOffset for "5" then
                                // gives 10. removeBenefitOfCategory returns a new list, so this
                                // addAll does not touch any list held earlier.
                                mBenefitDataList = removeBenefitOfCategory(mBenefitDataList, benefitCategory);
                                mBenefitDataList.addAll(fetchedBenefits);

                                // SharedPreferenceに保存
                                saveBenefitListToSharedPreference(mBenefitDataList);

                                if (mOnRefreshFinishListener != null) {
                                    mOnRefreshFinishListener.onRefreshFinished(true);
                                }
                            } else {
                                MaBaasApiUtil.checkApiFailure(result, fragment, null);
                                if (mOnRefreshFinishListener != null) {
                                    mOnRefreshFinishListener.onRefreshFinished(false);
                                }
                            }
                        }
                    }, throwable -> {
                        LogUtil.d("handleError");
                        return throwable;
                    }
            );
        } else {
            // Refreshing the shop tab always asks for the first shop page; the category id is used
            // only to remove the old shop rows.
            if (mRefreshShopBenefitSubscription != null) {
                mRefreshShopBenefitSubscription.unsubscribe();
            }
            this.mRefreshShopBenefitSubscription = MaBaasApiUtil.execGetShopBenefit(null, null, API_LIMIT, 0, null, fragment.getWindowId(), fragment.getUserAgent(),
                    new Observer<MaBaasApiGetShopBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(this.getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(this.getClass().getPackage().getName(), "Error : " + e.toString());
                            if (mOnRefreshFinishListener != null) {
                                mOnRefreshFinishListener.onRefreshFinished(false);
                            }
                            MaBaasApiUtil.checkApiFailure(null, fragment, null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetShopBenefitResult result) {
                            if (result != null && "ok".equals(result.stat)) {

                                final List<BenefitData> fetchedBenefits = new ArrayList<BenefitData>();

                                final List<BenefitData> prepared = prepareBenefitDataList(result.benefitDataList, fragment, false, true);
                                if (prepared != null) {
                                    fetchedBenefits.addAll(prepared);
                                }
                                LogUtil.d("BenefitRepositoryImpl executeRefresh onNext benefitCategory:" + benefitCategory.getName());

                                // The old rows of this category are removed before the fetched
                                // shop rows are added, the same order as in the app branch.
                                mBenefitDataList = removeBenefitOfCategory(mBenefitDataList, benefitCategory);
                                mBenefitDataList.addAll(fetchedBenefits);

                                // SharedPreferenceに保存
                                saveBenefitListToSharedPreference(mBenefitDataList);

                                if (mOnRefreshFinishListener != null) {
                                    mOnRefreshFinishListener.onRefreshFinished(true);
                                }

                            } else {
                                MaBaasApiUtil.checkApiFailure(result, fragment, null);
                                if (mOnRefreshFinishListener != null) {
                                    mOnRefreshFinishListener.onRefreshFinished(false);
                                }
                            }
                        }
                    }, throwable -> {
                        LogUtil.d("handleError" + throwable.toString());
                        return throwable;
                    }
            );

        }

    }

    /**
     * Returns a new list without the rows of one category. Rows with a null categoryId and both
     * placeholder rows are always kept, even though prepareBenefitDataList has given placeholders
     * a category; without that check a refresh would remove them with their tab. distinct() then
     * drops rows that are equal by BenefitData's equals.
     */
    private List<BenefitData> removeBenefitOfCategory(List<BenefitData> dataList, final  BenefitCategory benefitCategory) {
        LogUtil.d("removeBenefitOfCategory benefitCategory:" + benefitCategory.getName());
        return (List)Observable.from(dataList)
                .filter(benefitData -> {
                    if (benefitData.categoryId == null) {
                        LogUtil.d("removeBenefitOfCategory filter benefitData is null");
                        return true;
                    }
                    if (BENEFIT_ID_DUMMY_APP_BENEFIT.equals(benefitData.benefitId)
                            || BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(benefitData.benefitId)) {
                        return true;
                    }
                    LogUtil.d("removeBenefitOfCategory filter benefitData.categoryName:" + benefitData.categoryName);
                    // Example: refreshing category "2" drops a row with categoryId "2" and keeps
                    // rows with "0" or with the shop category id. Only getId() is compared, not
                    // the name or order.
                    return !(benefitData.categoryId.equals(benefitCategory.getId()));
                })
                .distinct()
                .toList()
                .toBlocking()
                .single();
    }

    /**
     * Turns raw rows into display rows. It returns null for a null list or a null activity, so
     * callers must check for null. It scans for real app and shop rows, puts placeholders in front
     * for each missing kind whose tab is enabled and whose flag the caller set, drops rows whose
     * closeDay has passed, sets category fields in place on the row objects, and removes
     * duplicates.
     */
    public List<BenefitData> prepareBenefitDataList(List<BenefitData> benefitDataList, final MAActivity fragment, final boolean specifiedAddDummyAppBenefit, final boolean specifiedAddDummyShopBenefit) {
        if (benefitDataList == null) {
            return null;
        }
        if (fragment == null) {
            return null;
        }
        List<BenefitData> prepeared;
        boolean addDummyAppBenefit = false;
        boolean addDummyShopBenefit = false;
        List<BenefitData> appendDummyList = new ArrayList<>();

        boolean fetchedDataContainsAppBenefit = false;
        boolean fetchedDataContainsShopBenefit = false;
        // Placeholder ids and rows with an empty benefitId do not count as app benefits, so a list
        // holding only an app placeholder still asks for one. The loop stops early once both kinds
        // are seen.
        for (BenefitData benefitData : benefitDataList) {
            if (benefitData.isShopBenefit()) {
                fetchedDataContainsShopBenefit = true;
            } else {
                if (!TextUtils.isEmpty(benefitData.benefitId)) {
                    if (!BENEFIT_ID_DUMMY_APP_BENEFIT.equals(benefitData.benefitId)
                            && !BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(benefitData.benefitId)) {
                        fetchedDataContainsAppBenefit = true;
                    }
                }
            }
            if (fetchedDataContainsAppBenefit && fetchedDataContainsShopBenefit) {
                break;
            }
        }

        if (!fetchedDataContainsAppBenefit) {
            // A placeholder is added only when three things hold together: no real row of that
            // kind, the tab is enabled in the "benefitslist" module setting, and the caller's flag
            // allows it.
            if (ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_app_benefits")) {
                if (specifiedAddDummyAppBenefit) {
                    addDummyAppBenefit = true;
                }
            }
        }
        if (!fetchedDataContainsShopBenefit) {
            if (ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_shop_benefits")) {
                if (specifiedAddDummyShopBenefit) {
                    addDummyShopBenefit = true;
                }
            }
        }

        // Placeholders are put before the fetched rows, app then shop, so they come first in the
        // returned list.
        if (addDummyAppBenefit) {
            appendDummyList.add(getDummyAppBenefit());
        }
        if (addDummyShopBenefit) {
            appendDummyList.add(getDummyShopBenefit());
        }
        if (benefitDataList != null) {
            appendDummyList.addAll(benefitDataList);
        }
        // Rows with an empty closeDay never expire. Others are parsed with
        // MADateTimeUtil.convertFromJSTyyyyMMddHHmmss and dropped when isPastDateTime reports them
        // past, so a row whose close time is before now disappears here and on every later reread
        // of the cache.
        prepeared = Observable.from(appendDummyList)
                .filter(benefitData -> {
                    if (TextUtils.isEmpty(benefitData.closeDay)) {
                        return true;
                    }
                    return !MADateTimeUtil.isPastDateTime(MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(benefitData.closeDay));
                })
                .map(benefitData -> {
                    if (!TextUtils.isEmpty(benefitData.shopId)) {
                        benefitData.categoryId = "CATEGORY_ID_SHOP_BENEFIT";
                        benefitData.categoryName = fragment.getStr("shop_benefits_list_tab_text");
                        benefitData.categoryOrder = Integer.MAX_VALUE;
                    } else if (TextUtils.isEmpty(benefitData.categoryId)
                            || "0".equals(benefitData.categoryId)) {
                        benefitData.categoryId = "0";
                        benefitData.categoryName = fragment.getStr("app_benefits_list_tab_text");
                        benefitData.categoryOrder = 0;
                    }
                    return benefitData;
                })
                .distinct()
                .toList()
                .toBlocking()
                .single();
        return prepeared;
    }

    /**
     * Loads the next page of one category and appends it to the shared list. The offset is the
     * number of rows that category shows now, so calling it twice before the first reply returns
     * asks for the same page twice; the second call unsubscribes the first.
     */
    @Override
    public void executeAddNext(final BenefitCategory benefitCategory, OnAddFinishListener listener, final MAActivity fragment) {
        LogUtil.d("BenefitRepositoryImpl executeAddNext benefitCategory:" + benefitCategory);
        mOnAddFinishListener = listener;

        if (!benefitCategory.isShopBenefitCategory()) {
            if (mAddSubscription != null) {
                mAddSubscription.unsubscribe();
            }
            // getNextOffset is read when the request starts, from the list as it stands at that
            // moment.
            mAddSubscription = MaBaasApiUtil.execGetUserIndividualBenefit(null, API_LIMIT, getNextOffset(benefitCategory), null, null, null, benefitCategory.getId(), fragment.getWindowId(), fragment.getUserAgent(),
                    new Observer<MaBaasApiGetUserIndividualBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(this.getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(this.getClass().getPackage().getName(), "Error : " + e.toString());
                            if (mOnAddFinishListener != null) {
                                mOnAddFinishListener.onAddFinished(false);
                            }
                        }

                        @Override
                        public void onNext(MaBaasApiGetUserIndividualBenefitResult result) {
                            Log.d(this.getClass().getPackage().getName(), "onNext");
                            if (result != null && "ok".equals(result.stat)) {
                                // A null row list skips both the append and the cache write but
                                // still reports success; prepareBenefitDataList never returns null
                                // here because both its inputs are non-null.
                                if (result.benefitDataList != null) {
                                    mBenefitDataList.addAll(prepareBenefitDataList(result.benefitDataList, fragment, true, false));

                                    // SharedPreferenceに保存
                                    saveBenefitListToSharedPreference(mBenefitDataList);
                                }
                                if (mOnAddFinishListener != null) {
                                    mOnAddFinishListener.onAddFinished(true);
                                }
                            } else {
                                MaBaasApiUtil.checkApiFailure(result, fragment, null);
                                if (mOnAddFinishListener != null) {
                                    mOnAddFinishListener.onAddFinished(false);
                                }
                            }
                        }
                    }, throwable -> {
                        LogUtil.d("handleError");
                        return throwable;
                    }

            );
        } else {
            if (mAddShopBenefitSubscription != null) {
                mAddShopBenefitSubscription.unsubscribe();
            }
            // Shop paging uses the shop tab's current row count as the offset in the same way.
            mAddShopBenefitSubscription = MaBaasApiUtil.execGetShopBenefit(null, null, API_LIMIT, getNextOffset(benefitCategory), null, fragment.getWindowId(), fragment.getUserAgent(),
                    new Observer<MaBaasApiGetShopBenefitResult>() {
                        @Override
                        public void onCompleted() {
                            Log.d(this.getClass().getPackage().getName(), "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d(this.getClass().getPackage().getName(), "Error : " + e.toString());
                            if (mOnAddFinishListener != null) {
                                mOnAddFinishListener.onAddFinished(false);
                            }
                            MaBaasApiUtil.checkApiFailure(null, fragment, null);
                        }

                        @Override
                        public void onNext(MaBaasApiGetShopBenefitResult result) {
                            if (result != null && "ok".equals(result.stat)) {
                                // prepared can be null when the response has no row list; the
                                // cache is written either way.
                                final List<BenefitData> prepared = prepareBenefitDataList(result.benefitDataList, fragment, false, true);
                                if (prepared != null) {
                                    mBenefitDataList.addAll(prepared);
                                }

                                // SharedPreferenceに保存
                                saveBenefitListToSharedPreference(mBenefitDataList);

                                if (mOnAddFinishListener != null) {
                                    mOnAddFinishListener.onAddFinished(true);
                                }
                            } else {
                                MaBaasApiUtil.checkApiFailure(result, fragment, null);
                                if (mOnAddFinishListener != null) {
                                    mOnAddFinishListener.onAddFinished(false);
                                }
                            }
                        }
                    }, throwable -> {
                        LogUtil.d("handleError");
                        return throwable;
                    }

            );

        }
    }

    /**
     * Offset for the next page of a category: the number of rows getListByCategory returns for it.
     * A lone placeholder counts as 0. Examples: 10 real rows give 10, [appPlaceholder] gives 0, no
     * rows gives 0. Because getListByCategory already drops placeholders when a category has more
     * than one row, a placeholder never adds to a count above 1.
     */
    private int getNextOffset(final BenefitCategory benefitCategory) {
        List<BenefitData> listByCategory = getListByCategory(benefitCategory);
        if (listByCategory != null && listByCategory.size() > 0) {
            if (listByCategory.size() == 1
                    && (BENEFIT_ID_DUMMY_APP_BENEFIT.equals(listByCategory.get(0).benefitId)
                    || BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(listByCategory.get(0).benefitId))) {
                return 0;
            }
            return listByCategory.size();
        } else {
            return 0;
        }
    }

    /**
     * Refresh and add listeners hear false before the subscriptions are dropped, so a waiting
     * screen can end its loading state. The fetchAll listener is not called here, and no listener
     * field is cleared.
     */
    @Override
    public void cancel() {
        if (mOnRefreshFinishListener != null) {
            mOnRefreshFinishListener.onRefreshFinished(false);
        }
        if (mOnAddFinishListener != null) {
            mOnAddFinishListener.onAddFinished(false);
        }


        if (null != mRefreshUserIndividualBenefitSubscription) {
            mRefreshUserIndividualBenefitSubscription.unsubscribe();
        }
        if (null != mRefreshShopBenefitSubscription) {
            mRefreshShopBenefitSubscription.unsubscribe();
        }
        if (null != mAddSubscription) {
            mAddSubscription.unsubscribe();
        }
        if (null != mAddShopBenefitSubscription) {
            mAddShopBenefitSubscription.unsubscribe();
        }
        if (null != mFetchUserIndividualBenefitSubscription) {
            mFetchUserIndividualBenefitSubscription.unsubscribe();
        }
        if (null != mFetchShopBenefitSubscription) {
            mFetchShopBenefitSubscription.unsubscribe();
        }
    }

    /**
     * Builds one BenefitCategory per row, keeps only those whose tab is enabled in the
     * "benefitslist" setting, collapses equal ones with distinct() (by BenefitCategory's equals),
     * and sorts by order.
     */
    @Override
    public List<BenefitCategory> getCategoryList() {
        List<BenefitCategory> list;

        list = (List)Observable.from(mBenefitDataList)
                .map(benefitData -> { return new BenefitCategory(benefitData.categoryId, benefitData.categoryName, benefitData.categoryOrder); })
                .filter(category -> {
                    if (category.isShopBenefitCategory()) {
                        return ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_shop_benefits");
                    } else {
                        return ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("show_app_benefits");
                    }
                })
                .distinct()
                .toList()
                .toBlocking()
                .single();

        // Integer.compare gives the sign without subtraction, which could overflow against
        // Integer.MAX_VALUE, the shop tab's order, if any order were negative. Collections.sort is
        // stable, so tabs with equal order keep their first-seen order.
        Collections.sort(list, (lhs, rhs) -> {
            return Integer.compare(lhs.getOrder(), rhs.getOrder());
        });
        LogUtil.d("getCategoryList:" + list.toString());
        return list;
    }

    /**
     * Returns a new list of one category's rows. Tab "0" takes rows with categoryId "0" and rows
     * with neither a categoryId nor a shopId; the shop tab takes only rows whose categoryId is
     * exactly CATEGORY_ID_SHOP_BENEFIT; any other id must equal the row's categoryId.
     */
    @Override
    public ArrayList<BenefitData> getListByCategory(final BenefitCategory benefitCategory) {

        List<BenefitData> targetList;

        targetList = Observable.from(mBenefitDataList)
                .filter(benefitData -> {
                    // Example for tab "0": a row with categoryId "3" is excluded, one with no
                    // categoryId and no shopId is included, and one with no categoryId but a
                    // shopId is excluded.
                    if ("0".equals(benefitCategory.getId())) {
                        if ("0".equals(benefitData.categoryId)) {
                            return true;
                        } else if (!TextUtils.isEmpty(benefitData.categoryId)) {
                            return false;
                        } else if (TextUtils.isEmpty(benefitData.shopId)) {
                            return true;
                        }
                        return false;
                    } else if ("CATEGORY_ID_SHOP_BENEFIT".equals(benefitCategory.getId())) {
                        if ("CATEGORY_ID_SHOP_BENEFIT".equals(benefitData.categoryId)) {
                            return true;
                        }
                        return false;
                    }
                    // benefitCategory.getId() is called on the category, so a category with a null
                    // id reaching this line throws instead of matching.
                    return benefitCategory.getId().equals(benefitData.categoryId);
                } )
                .distinct()
                .toList()
                .toBlocking()
                .single();
        // Placeholders are removed only when the tab has more than one row, so a tab whose only
        // row is a placeholder still shows it. Example: [appPlaceholder, b1, b2] becomes [b1, b2],
        // while [appPlaceholder] stays as is.
        if (targetList.size() > 1) {
            // ダミー以外の特典がある場合はダミーを除外する
            targetList = Observable.from(targetList)
                    .filter(benefitData -> {
                        if (BENEFIT_ID_DUMMY_APP_BENEFIT.equals(benefitData.benefitId)
                                || BENEFIT_ID_DUMMY_SHOP_BENEFIT.equals(benefitData.benefitId)) {
                            return false;
                        }
                        return true;
                    })
                    .toList()
                    .toBlocking()
                    .single();
        }

        if (targetList == null) {
            targetList = new ArrayList<>();
        }
        // The cast works because RxJava's toList builds an ArrayList. The rows are the same
        // objects held in mBenefitDataList, so editing a row changes the shared list, but adding
        // to or removing from this list does not.
        return (ArrayList)targetList;
    }

    /**
     * The TypeToken gives Gson the element type, so each BenefitData field is written out.
     */
    private String convertBenefitListToJsonString(List<BenefitData> dataList) {
        Gson gson = new Gson();
        String readableJson = gson.toJson(dataList, new TypeToken<List<BenefitData>>() {
        }.getType());
        return readableJson;
    }

    /**
     * When Gson yields null, for example for a null input, an empty list is returned, so callers
     * always get a non-null list. Malformed JSON is not caught here, so Gson's exception reaches
     * the caller, including getInstance.
     */
    private List<BenefitData> convertJsonStringToBenefitList(String jsonString) {
        Gson gson = new Gson();
        List<BenefitData> result = null;
        result = gson.fromJson(jsonString, new TypeToken<List<BenefitData>>() {
        }.getType());

        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Overwrites the whole cached list each time; nothing is merged with the stored value.
     */
    private void saveBenefitListToSharedPreference(List<BenefitData> dataList) {
        LogUtil.d("BenefitRepositoryImpl saveBenefitListToSharedPreference");

        String converted = convertBenefitListToJsonString(dataList);
        LogUtil.d("BenefitRepositoryImpl saveBenefitListToSharedPreference  converted:" + converted);
        SharedPreferencesUtil.setString(SHARED_PREFERENCE_BENEFIT_CACHE_KEY, converted);
    }

    private List<BenefitData> loadBenefitListFromSharedPreference() {
        LogUtil.d("BenefitRepositoryImpl loadBenefitListFromSharedPreference");

        String readFromSharedPreference = SharedPreferencesUtil.getString(SHARED_PREFERENCE_BENEFIT_CACHE_KEY);
        LogUtil.d("BenefitRepositoryImpl loadBenefitListFromSharedPreference  read:" + readFromSharedPreference);
        return convertJsonStringToBenefitList(readFromSharedPreference);
    }

    /**
     * Placeholder rows count as rows, so a list holding only placeholders is not empty.
     */
    public boolean isEmpty() {
        if (mBenefitDataList == null || mBenefitDataList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With no reference time, any row with a release date counts as new. Otherwise a row counts
     * only if its release date is strictly after the given time: with the reference at t1, a row
     * released at t1 is not new and one released later is.
     */
    public boolean hasNewContents(DateTime latestReleasedTime) {
        if (latestReleasedTime == null) { // 未読分の既読がまだ発生していない場合
            if (mBenefitDataList != null && !mBenefitDataList.isEmpty()) {
                for (final BenefitData row : mBenefitDataList) {
                    if (row.getReleaseDayAsDateTime() != null) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            for (final BenefitData row : mBenefitDataList) {
                if (row.getReleaseDayAsDateTime() == null) {
                    continue;
                }
                if (row.getReleaseDayAsDateTime().isAfter(latestReleasedTime)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the latest non-null release date in the list, or null when the list is empty or no
     * row has one. While release is still null, each row's value is taken as is, so leading rows
     * without a date are passed over. Example: [none, t2, none, t1] with t1 before t2 gives t2.
     */
    public DateTime getLatestBenefitReleaseDate() {
        DateTime release = null;
        for (BenefitData row : mBenefitDataList) {
            if (release == null) {
                release = row.getReleaseDayAsDateTime();
                continue;
            }
            if (row.getReleaseDayAsDateTime() == null) {
                continue;
            }
            if (row.getReleaseDayAsDateTime().isAfter(release)) {
                release = row.getReleaseDayAsDateTime();
            }
        }
        return release;
    }

    /**
     * Uses its own cache key and does not change mBenefitDataList; rows are stored exactly as
     * given, without placeholders or expiry filtering.
     */
    public void saveTopBenefitListToSharedPreference(List<BenefitData> dataList) {
        LogUtil.d("BenefitRepositoryImpl saveTopBenefitListToSharedPreference");

        String converted = convertBenefitListToJsonString(dataList);
        LogUtil.d("BenefitRepositoryImpl saveBenefitListToSharedPreference  converted:" + converted);
        SharedPreferencesUtil.setString(SHARED_PREFERENCE_TOP_BENEFIT_CACHE_KEY, converted);
    }

    /**
     * Returns the stored top list as saved, with no closeDay filtering, and an empty list when
     * Gson yields null.
     */
    public List<BenefitData> loadTopBenefitListFromSharedPreference() {
        LogUtil.d("BenefitRepositoryImpl loadTopBenefitListFromSharedPreference");

        String readFromSharedPreference = SharedPreferencesUtil.getString(SHARED_PREFERENCE_TOP_BENEFIT_CACHE_KEY);
        LogUtil.d("BenefitRepositoryImpl loadBenefitListFromSharedPreference  read:" + readFromSharedPreference);
        return convertJsonStringToBenefitList(readFromSharedPreference);
    }

}
