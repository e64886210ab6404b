/*
 * Walks a menu hierarchy of up to four layers through MaBaasApiUtil, one API request per layer,
 * and hands each layer's entries to an OnFetchedListener. execute reads the next layer and next id
 * from the MenuData it is given, or starts at layer 1 when given null, and sends the request for
 * that layer. Each layer's Observer saves the response list into that layer's field in onNext and
 * acts on it in onCompleted. If the list holds exactly one entry that has a next layer,
 * onCompleted calls execute again instead of reporting, so single-entry layers are skipped.
 * Failures go through MaBaasApiUtil.checkApiFailure and then OnFetchedListener.failure. One
 * Subscription is kept per layer, so a new request for a layer drops the older one, and cancel
 * stops all four.
 */
package com.lv.imanara.module.gallery;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL1Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL2Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL3Result;
import com.lv.imanara.core.maapi.result.MaBaasApiMenuL4Result;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.lv.imanara.core.maapi.result.entity.MenuData;
import com.lv.imanara.core.maapi.result.entity.MenuL1Data;
import com.lv.imanara.core.maapi.result.entity.MenuL2Data;
import com.lv.imanara.core.maapi.result.entity.MenuL3Data;
import com.lv.imanara.core.maapi.result.entity.MenuL4Data;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

/**
 * メニュー情報を取得し、結果をListenerに通知する
 */
public class GalleryFetcher {

    /** メニュー階層１ */
    public static final int MENU_LAYER_1 = 1;
    /** メニュー階層２ */
    public static final int MENU_LAYER_2 = 2;
    /** メニュー階層３ */
    public static final int MENU_LAYER_3 = 3;
    /** メニュー階層４ */
    public static final int MENU_LAYER_4 = 4;


    /**
     * メニュー情報取得完了リスナ
     */
    public static interface OnFetchedListener {

        /**
         * 階層１メニュー情報取得成功時に呼ばれる
         *
         * @param menuDataList メニュー情報リスト
         */
        void l1succeeded(ArrayList<AbstractMenuData> menuDataList);

        /**
         * 階層２メニュー情報取得成功時に呼ばれる
         *
         * @param menuDataList メニュー情報リスト
         */
        void l2succeeded(ArrayList<AbstractMenuData> menuDataList);

        /**
         * 階層３メニュー情報取得成功時に呼ばれる
         *
         * @param menuDataList メニュー情報リスト
         */
        void l3succeeded(ArrayList<AbstractMenuData> menuDataList);

        /**
         * 階層４メニュー情報取得成功時に呼ばれる
         *
         * @param menuDataList メニュー情報リスト
         */
        void l4succeeded(ArrayList<AbstractMenuData> menuDataList);

        /** データの取得が失敗した時に呼ばれる */
        void failure();

    }

    /** 呼び元アクティビティ */
    private final MAActivity mMAActivity;

    /** リスナ */
    private final OnFetchedListener mOnFetchedListener;

    /** メニューデータ Layer of 1 */
    private ArrayList<MenuL1Data> menuL1DataList;

    /** メニューデータ Layer of 2 */
    private ArrayList<MenuL2Data> menuL2DataList;

    /** メニューデータ Layer of 3 */
    private ArrayList<MenuL3Data> menuL3DataList;

    /** メニューデータ Layer of 4 */
    private ArrayList<MenuL4Data> menuL4DataList;

    /** Subscription Layer of 1 */
    private Subscription mMenuL1Subscription;

    /** Subscription Layer of 2 */
    private Subscription mMenuL2Subscription;

    /** Subscription Layer of 3 */
    private Subscription mMenuL3Subscription;

    /** Subscription Layer of 4 */
    private Subscription mMenuL4Subscription;

    /**
     * Constructor
     *
     * @param maActivity          {@link MAActivity}
     * @param onFetchedFinishedListener {@link OnFetchedListener}
     */
    public GalleryFetcher(MAActivity maActivity,
                        OnFetchedListener onFetchedFinishedListener) {
        // The listener may be null; every callback below checks for null before using it, so a
        // null listener only means that no results are delivered.
        mOnFetchedListener = onFetchedFinishedListener;
        mMAActivity = maActivity;
    }

    /**
     * 次の階層のメニュー情報取得を開始する
     *
     * @param menuData メニューデータ
     */
    public void execute(MenuData menuData) {
        // These defaults mean that a null menuData starts a layer-1 fetch with no id, which is how
        // a caller loads the top of the menu.
        boolean hasNextLayer = true;
        int nextLayer = MENU_LAYER_1;
        String nextId = null;
        if (menuData != null) {
            hasNextLayer = menuData.hasNextLayer();
            nextLayer = menuData.getNextLayer();
            nextId = menuData.getNextId();
        }


        // If the given entry has no next layer, nothing is requested and no listener method is
        // called, so the caller gets no callback at all for this call.
        if (!hasNextLayer) {
            return; // 取得終了
        }

        // The layer numbers 1 to 4 pick the request method, and only layers 2 to 4 are passed the
        // id of the entry being opened.
        if (MENU_LAYER_1 == nextLayer) {
            executeMenuLayer1();
            return;
        }
        if (MENU_LAYER_2 == nextLayer) {
            executeMenuLayer2(nextId);
            return;
        }
        if (MENU_LAYER_3 == nextLayer) {
            executeMenuLayer3(nextId);
            return;
        }
        if (MENU_LAYER_4 == nextLayer) {
            executeMenuLayer4(nextId);
            return;
        }

        // Any other layer value, for example 0 or 5 from getNextLayer, is rejected here with an
        // unchecked exception that is thrown back to the caller of execute.
        throw new IllegalArgumentException("illegal layer:" + nextLayer);
    }

    /**
     * Execution for Layer 1
     */
    private void executeMenuLayer1() {
        // Unsubscribing the previous layer-1 request keeps a late answer from an older call from
        // reaching the listener after a newer one; the other layers' requests are not touched.
        if (mMenuL1Subscription != null) {
            mMenuL1Subscription.unsubscribe();
        }

        // The request carries the activity's window id and user agent, and the last argument gives
        // the retrofit error back unchanged as the error to report.
        mMenuL1Subscription = MaBaasApiUtil.execMenuL1(
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiMenuL1Result>() {

                    /** 取得失敗済みフラグ */
                    private boolean mFailed;

                    // onCompleted runs after onNext and is where the result is reported, because
                    // it is the point at which the response list has been stored.
                    @Override
                    public void onCompleted() {
                        // onNext sets mFailed after it has already called failure(), and this
                        // return stops a success callback from following that failure.
                        if (mFailed) {
                            return;
                        }
                        if (menuL1DataList != null) {
                            // Automatic expansion, traced: if layer 1 returns one entry whose next
                            // layer is 2, execute(entry) requests layer 2 with that entry's next
                            // id and l1succeeded is never called. The same can repeat in the lower
                            // layers, so the first callback the listener gets may be l3succeeded.
                            if (menuL1DataList.size() == 1 && menuL1DataList.get(0).hasNextLayer()) {
                                // ID自動展開 //////////////////////////////////////////////////////
                                MenuData menuData = menuL1DataList.get(0);
                                execute(menuData);
                                //////////////////////////////////////////////////////////////////
                                return;
                            }

                            // The layer-1 list is copied into an ArrayList of AbstractMenuData,
                            // which is the type the listener methods take.
                            if (mOnFetchedListener != null) {
                                ArrayList<AbstractMenuData> dataList = toMenuDataListFromMenuL1DataList(menuL1DataList);
                                mOnFetchedListener.l1succeeded(dataList);
                            }
                            return;
                        }

                        // Completing without a stored list reports success with null rather than
                        // an empty list, so listener code must accept a null argument.
                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.l1succeeded(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error carries no API result, so checkApiFailure is passed a
                        // null result; the local variable only gives that null its result type.
                        final MaBaasApiMenuL1Result mABaasApiResult = null;
                        MaBaasApiUtil.checkApiFailure(
                                mABaasApiResult,
                                mMAActivity,
                                null);

                        // failure() is called after checkApiFailure so that the activity has
                        // already been given the error before the listener reacts to it.
                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.failure();
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiMenuL1Result maBaasApiMenuL1Result) {
                        // A response counts as valid only if it is non-null and its stat equals
                        // "ok" exactly, case included; any other value is handled as an API
                        // failure.
                        if (maBaasApiMenuL1Result == null || ! "ok".equals(maBaasApiMenuL1Result.stat)) {
                            MaBaasApiUtil.checkApiFailure(
                                    maBaasApiMenuL1Result,
                                    mMAActivity,
                                    null);

                            if (mOnFetchedListener != null) {
                                mOnFetchedListener.failure();
                            }
                            mFailed = true;
                            return;
                        }

                        // The list is kept in the fetcher's field, not in the observer, so it
                        // lasts past this request and is what onCompleted reads and converts.
                        menuL1DataList = maBaasApiMenuL1Result.menuDataList;
                    }
                },
                retrofitError -> retrofitError);
    }

    /**
     * Execution for Layer 2
     *
     * @param nextId メニューID
     */
    private void executeMenuLayer2(String nextId) {
        // Same rule as layer 1: only the newest layer-2 request stays subscribed.
        if (mMenuL2Subscription != null) {
            mMenuL2Subscription.unsubscribe();
        }

        // nextId names the layer-1 entry whose children are being asked for.
        mMenuL2Subscription = MaBaasApiUtil.execMenuL2(
                nextId,
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiMenuL2Result>() {

                    /** 取得失敗済みフラグ */
                    private boolean mFailed;

                    @Override
                    public void onCompleted() {
                        // Skips reporting when onNext has already reported a failure for this
                        // request.
                        if (mFailed) {
                            return;
                        }
                        if (menuL2DataList != null) {
                            // A single layer-2 entry with a next layer is opened straight away
                            // through execute, and in that case l2succeeded is not called.
                            if (menuL2DataList.size() == 1 && menuL2DataList.get(0).hasNextLayer()) {
                                // ID自動展開 //////////////////////////////////////////////////////
                                MenuData menuData = menuL2DataList.get(0);
                                execute(menuData);
                                //////////////////////////////////////////////////////////////////
                                return;
                            }

                            if (mOnFetchedListener != null) {
                                ArrayList<AbstractMenuData> dataList = toMenuDataListFromMenuL2DataList(menuL2DataList);
                                mOnFetchedListener.l2succeeded(dataList);
                            }
                            return;
                        }

                        // As in layer 1, a completion without a stored list is reported as success
                        // with null.
                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.l2succeeded(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error path with no API result; it mirrors layer 1.
                        final MaBaasApiMenuL2Result mABaasApiResult = null;
                        MaBaasApiUtil.checkApiFailure(
                                mABaasApiResult,
                                mMAActivity,
                                null);

                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.failure();
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiMenuL2Result maBaasApiMenuL2Result) {
                        // Same stat check as layer 1: a null response or a stat other than "ok"
                        // calls failure() and sets mFailed.
                        if (maBaasApiMenuL2Result == null || ! "ok".equals(maBaasApiMenuL2Result.stat)) {
                            MaBaasApiUtil.checkApiFailure(
                                    maBaasApiMenuL2Result,
                                    mMAActivity,
                                    null);

                            if (mOnFetchedListener != null) {
                                mOnFetchedListener.failure();
                            }
                            mFailed = true;
                            return;
                        }

                        // The layer-2 list is stored for onCompleted to read.
                        menuL2DataList = maBaasApiMenuL2Result.menuDataList;
                    }
                },
                retrofitError -> retrofitError);
    }

    /**
     * Execution for Layer 3
     *
     * @param nextId メニューID
     */
    private void executeMenuLayer3(String nextId) {
        // Drops an earlier layer-3 request before a new one starts.
        if (mMenuL3Subscription != null) {
            mMenuL3Subscription.unsubscribe();
        }

        // nextId here is the next id taken from a layer-2 entry, or from a layer-1 entry that was
        // expanded.
        mMenuL3Subscription = MaBaasApiUtil.execMenuL3(
                nextId,
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiMenuL3Result>() {

                    /** 取得失敗済みフラグ */
                    private boolean mFailed;

                    @Override
                    public void onCompleted() {
                        if (mFailed) {
                            return;
                        }
                        if (menuL3DataList != null) {
                            // A single entry with a next layer is expanded again, which can lead
                            // straight on to a layer-4 request.
                            if (menuL3DataList.size() == 1 && menuL3DataList.get(0).hasNextLayer()) {
                                // ID自動展開 //////////////////////////////////////////////////////
                                MenuData menuData = menuL3DataList.get(0);
                                execute(menuData);
                                //////////////////////////////////////////////////////////////////
                                return;
                            }

                            if (mOnFetchedListener != null) {
                                ArrayList<AbstractMenuData> dataList = toMenuDataListFromMenuL3DataList(menuL3DataList);
                                mOnFetchedListener.l3succeeded(dataList);
                            }
                            return;
                        }

                        // Completion without data gives l3succeeded(null).
                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.l3succeeded(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error path with no API result; it mirrors the other layers.
                        final MaBaasApiMenuL3Result mABaasApiResult = null;
                        MaBaasApiUtil.checkApiFailure(
                                mABaasApiResult,
                                mMAActivity,
                                null);

                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.failure();
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiMenuL3Result maBaasApiMenuL3Result) {
                        // A null response or a stat other than "ok" is a failure, and mFailed
                        // blocks the success callback that would follow.
                        if (maBaasApiMenuL3Result == null || ! "ok".equals(maBaasApiMenuL3Result.stat)) {
                            MaBaasApiUtil.checkApiFailure(
                                    maBaasApiMenuL3Result,
                                    mMAActivity,
                                    null);

                            if (mOnFetchedListener != null) {
                                mOnFetchedListener.failure();
                            }
                            mFailed = true;
                            return;
                        }

                        // The layer-3 list is stored for onCompleted.
                        menuL3DataList = maBaasApiMenuL3Result.menuDataList;
                    }
                },
                retrofitError -> retrofitError);
    }

    /**
     * Execution for Layer 4
     *
     * @param nextId メニューID
     */
    private void executeMenuLayer4(String nextId) {
        // Only the newest layer-4 request stays subscribed.
        if (mMenuL4Subscription != null) {
            mMenuL4Subscription.unsubscribe();
        }

        mMenuL4Subscription = MaBaasApiUtil.execMenuL4(
                nextId,
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiMenuL4Result>() {

                    /** 取得失敗済みフラグ */
                    private boolean mFailed;

                    @Override
                    public void onCompleted() {
                        if (mFailed) {
                            return;
                        }
                        // Layer 4 has no single-entry expansion, because execute handles no layer
                        // past 4; every non-failed completion ends in l4succeeded.
                        if (menuL4DataList != null) {
                            if (mOnFetchedListener != null) {
                                ArrayList<AbstractMenuData> dataList = toMenuDataListFromMenuL4DataList(menuL4DataList);
                                mOnFetchedListener.l4succeeded(dataList);
                            }
                            return;
                        }

                        // Completion without data gives l4succeeded(null).
                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.l4succeeded(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error path with no API result; it mirrors the other layers.
                        final MaBaasApiMenuL4Result mABaasApiResult = null;
                        MaBaasApiUtil.checkApiFailure(
                                mABaasApiResult,
                                mMAActivity,
                                null);
                        if (mOnFetchedListener != null) {
                            mOnFetchedListener.failure();
                        }
                    }

                    @Override
                    public void onNext(MaBaasApiMenuL4Result maBaasApiMenuL4Result) {
                        // Same failure check as the other layers, with mFailed set for
                        // onCompleted.
                        if (maBaasApiMenuL4Result == null || ! "ok".equals(maBaasApiMenuL4Result.stat)) {
                            MaBaasApiUtil.checkApiFailure(
                                    maBaasApiMenuL4Result,
                                    mMAActivity,
                                    null);

                            if (mOnFetchedListener != null) {
                                mOnFetchedListener.failure();
                            }
                            mFailed = true;
                            return;
                        }

                        // The layer-4 list is stored for onCompleted.
                        menuL4DataList = maBaasApiMenuL4Result.menuDataList;
                    }
                },
                retrofitError -> retrofitError);
    }

    /**
     * cancel the fetching
     */
    public void cancel() {
        // cancel stops all four requests but keeps the stored lists, and a later execute call
        // starts fresh subscriptions, so the fetcher can be used again.
        if (mMenuL1Subscription != null) {
            mMenuL1Subscription.unsubscribe();
        }
        if (mMenuL2Subscription != null) {
            mMenuL2Subscription.unsubscribe();
        }
        if (mMenuL3Subscription != null) {
            mMenuL3Subscription.unsubscribe();
        }
        if (mMenuL4Subscription != null) {
            mMenuL4Subscription.unsubscribe();
        }
    }

    /**
     * Converts by casting each element in an Observable chain. Because Observable.from reads the
     * list synchronously, toBlocking().single() returns at once with one list, which is empty for
     * an empty input. The result is copied into a new ArrayList because the listener methods take
     * that type. Callers pass only non-null lists.
     */
    private static ArrayList<AbstractMenuData> toMenuDataListFromMenuL1DataList(List<MenuL1Data> list) {
        List<AbstractMenuData> abstractMenuDataList =
                Observable
                        .from(list)
                        .map(new Func1<MenuL1Data, AbstractMenuData>() {
                            @Override
                            public AbstractMenuData call(MenuL1Data menuL1Data) {
                                return (AbstractMenuData) menuL1Data;
                            }
                        })
                        .toList()
                        .toBlocking()
                        .single();
        return new ArrayList<AbstractMenuData>(abstractMenuDataList);
    }

    /**
     * Same conversion for layer-2 entries; it is used only on a stored, non-null list.
     */
    private static ArrayList<AbstractMenuData> toMenuDataListFromMenuL2DataList(List<MenuL2Data> list) {
        List<AbstractMenuData> abstractMenuDataList =
                Observable
                        .from(list)
                        .map(new Func1<MenuL2Data, AbstractMenuData>() {
                            @Override
                            public AbstractMenuData call(MenuL2Data menuL2Data) {
                                return (AbstractMenuData) menuL2Data;
                            }
                        })
                        .toList()
                        .toBlocking()
                        .single();
        return new ArrayList<AbstractMenuData>(abstractMenuDataList);
    }

    /**
     * Same conversion for layer-3 entries.
     */
    private static ArrayList<AbstractMenuData> toMenuDataListFromMenuL3DataList(List<MenuL3Data> list) {
        List<AbstractMenuData> abstractMenuDataList =
                Observable
                        .from(list)
                        .map(new Func1<MenuL3Data, AbstractMenuData>() {
                            @Override
                            public AbstractMenuData call(MenuL3Data menuL3Data) {
                                return (AbstractMenuData) menuL3Data;
                            }
                        })
                        .toList()
                        .toBlocking()
                        .single();
        return new ArrayList<AbstractMenuData>(abstractMenuDataList);
    }

    /**
     * Same conversion for layer-4 entries, the last layer handed to the listener.
     */
    private static ArrayList<AbstractMenuData> toMenuDataListFromMenuL4DataList(List<MenuL4Data> list) {
        List<AbstractMenuData> abstractMenuDataList =
                Observable
                        .from(list)
                        .map(new Func1<MenuL4Data, AbstractMenuData>() {
                            @Override
                            public AbstractMenuData call(MenuL4Data menuL4Data) {
                                return (AbstractMenuData) menuL4Data;
                            }
                        })
                        .toList()
                        .toBlocking()
                        .single();
        return new ArrayList<AbstractMenuData>(abstractMenuDataList);
    }
}
/* EOF */
