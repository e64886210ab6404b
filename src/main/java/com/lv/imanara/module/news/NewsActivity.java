/*
 * Lists news items in a RecyclerView. On a fresh creation it fetches them from the MaBaas app info
 * API. The request sends the stored last update time, except on the very first fetch. On
 * recreation it reloads the list from a SharedPreferences JSON cache written in
 * onSaveInstanceState, and takes the scroll position from the Bundle. The scroll position lives in
 * mFirstVisibleItemPosition: it is updated on item tap, pause and save, and reapplied on restore
 * and resume. The API subscription is held so that onDestroy can cancel it.
 */
package com.lv.imanara.module.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiAppInfoResult;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.InfoData;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

public class NewsActivity extends MAActivity {

    // GAのスクリーン名
    private static final String SCREEN_NAME = "お知らせ一覧";

    /**
     * The list key is used for the SharedPreferences cache and the position key for the Bundle.
     */
    private final String STATE_INFO_DATA_LIST = "STATE_INFO_DATA_LIST";
    private final String STATE_RECYCLER_CURRENT = "STATE_RECYCLER_CURRENT";

    private RecyclerView mRecyclerView; // お知らせリストRecyclerView
    private NewsListRecyclerViewAdapter mNewsListRecyclerAdapter; // お知らせリストAdapter
    private ArrayList<InfoData> mInfoDataList; // お知らせリストデータ
    /**
     * Holds the index of the first visible item, which is passed to scrollToPosition on restore
     * and on every resume.
     */
    private int mFirstVisibleItemPosition = 0; // リスト表示アイテム位置を保持するためのオフセット用変数

    private LinearLayout mEmptyLayout; // 空表示レイアウト
    private View mProgressLayout; // 再読込時処理中レイアウト

    private Subscription mInfoDataSubscription; // INFO_DATA取得のサブスクリプションを保持、OnDestroyで破棄

    /**
     * Captured once per activity instance. It is later compared with 2, the value of
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    private int currentOrientation; // 現在の画面の向き(画面回転時のリスト表示処理のため)

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.news_activity);

        setToolbarTitleTextColor();

        addTabBar();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_news"));

        // 処理中表示準備
        mProgressLayout = findViewById(R.id.progress_layout);
        mProgressLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        // 空表示
        mEmptyLayout = findViewById(R.id.empty_layout);
        mEmptyLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mEmptyLayout.setVisibility(View.GONE);

        // 現在の画面の向き取得
        currentOrientation = getResources().getConfiguration().orientation;

        ImageView emptyImage = findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.no_item_news);

        TextView emptyTitle = findViewById(R.id.empty_title);
        emptyTitle.setText(LiteralManager.getInstance().getStr("label_news_list_non_item_tips"));
        emptyTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        TextView emptyDescription = findViewById(R.id.empty_description);
        emptyDescription.setText(LiteralManager.getInstance().getStr("label_news_list_non_item_description"));
        emptyDescription.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));

        // On tap it records the first visible item, so that onResume scrolls back there after the
        // detail screen closes. It then hands the tapped item to User for the detail screen to
        // read.
        NewsListRecyclerViewAdapter.OnNewsTapListener onNewsTapListener = newsData -> {
            // RecyclerViewのオフセット位置保持
            mFirstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();

            ///ニュース詳細遷移時にニュースデータを保存するためにUserへ保持する
            User.getInstance().setSelectedNewsData(getApplicationContext(), newsData);

            //お知らせ押下ログ送信
            GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_NEWS_LIST_ITEM", newsData.getId());

            //ニュース詳細画面へ遷移
            Logic logic = new Logic(NewsActivity.this);
            logic.transNewsDetail(new HashMap<>());
        };

        // RecyclerView準備
        mNewsListRecyclerAdapter = new NewsListRecyclerViewAdapter(mInfoDataList, onNewsTapListener);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(mNewsListRecyclerAdapter);

        // お知らせ一覧表示データ更新
        if (savedInstanceState == null) {
            // 処理中表示
            showProgressBar();
            // This one timestamp serves as the argument to getLastUpdateDate and as the new stored
            // last update value.
            final DateTime dateTime = MADateTimeUtil.nowJSTDateTime();
            String lastUpdate = null;
            // 初回起動時のお知らせ取得は、コンテンツ側で保持しているラストアップデートデータを送らないようにする
            if (PreferencesManager.getFirstInfoFlag()) {
                // NOP
            } else {
                lastUpdate = PreferencesManager.getLastUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(dateTime));
            }
            // The flag and timestamp are written before the request runs, so the stored last
            // update time moves forward even if the request fails.
            PreferencesManager.setFirstInfoFlag(false);
            PreferencesManager.setLastUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(dateTime));

            // Cancels any earlier request so that at most one subscription is held in
            // mInfoDataSubscription.
            if (mInfoDataSubscription != null) mInfoDataSubscription.unsubscribe();

            mInfoDataSubscription = MaBaasApiUtil.execAppInfo(lastUpdate, getWindowId(), getUserAgent(),
                    new Observer<MaBaasApiAppInfoResult>() {
                @Override
                public void onCompleted() {
                    LogUtil.d(getClass().getName() + " onCompleted");
                    // 処理中非表示
                    hideProgressBar();
                }
                @Override
                public void onError(Throwable throwable) {
                    LogUtil.d(getClass().getName() + " onError: " + throwable.getMessage());
                    // 処理中非表示
                    hideProgressBar();
                    // 空表示
                    if (mInfoDataList == null || mInfoDataList.isEmpty()) {
                        // The empty view is shown only when no list has been loaded, so data that
                        // is already displayed stays visible after an error.
                        showEmptyView();
                    }  else {
                        hideEmptyView();
                    }
                    // Passes a null result because no response object exists on this error path.
                    MaBaasApiUtil.checkApiFailure(null, NewsActivity.this, null);
                }
                @Override
                public void onNext(MaBaasApiAppInfoResult maBaasApiAppInfoResult) {
                    LogUtil.d(getClass().getName() + " onNext");
                    /// 接続失敗
                    if (null == maBaasApiAppInfoResult ||
                            !"ok".equals(maBaasApiAppInfoResult.stat)) {
                        MaBaasApiUtil.checkApiFailure(maBaasApiAppInfoResult, NewsActivity.this, null);
                        // 空表示
                        showEmptyView();
                        return;
                    }

                    // リスト表示データを更新
                    mInfoDataList = (ArrayList<InfoData>) maBaasApiAppInfoResult.infoDataList;
                    // 空表示
                    if (mInfoDataList == null || mInfoDataList.isEmpty()) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    // リスト表示
                    mNewsListRecyclerAdapter.setInfoDataList(mInfoDataList);
                    mNewsListRecyclerAdapter.notifyDataSetChanged();
                }
            }, new ErrorHandler() {
                // Only logs the Retrofit error and returns it unchanged.
                @Override public Throwable handleError(RetrofitError cause) {
                    LogUtil.d(getClass().getName() + " ErrorHandler cause: " + cause);
                    return cause;
                }
            });
        } else {
            // 処理中非表示
            hideProgressBar();
            // Recreation path: no request is made. The list comes from the SharedPreferences
            // cache, not from the Bundle.
            mInfoDataList = (ArrayList<InfoData>)
                    SharedPreferencesUtil.loadCacheByEntity(STATE_INFO_DATA_LIST, new TypeToken<List<InfoData>>() {
                    });
            // 空表示
            if (mInfoDataList == null || mInfoDataList.isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            // Bundle.getInt returns 0 when the key is absent, so the list then starts at the top.
            mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
            mNewsListRecyclerAdapter.setInfoDataList(mInfoDataList);
            mNewsListRecyclerAdapter.notifyDataSetChanged();
            // RecyclerViewの位置再指定 SPの回転を考慮
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // スクリーン名送信
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    /**
     * Runs after onCreateCalled's restore branch. It reloads the same cache and position and
     * applies them again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mInfoDataList = (ArrayList<InfoData>)
                SharedPreferencesUtil.loadCacheByEntity(STATE_INFO_DATA_LIST, new TypeToken<List<InfoData>>() {
                });
        mFirstVisibleItemPosition = savedInstanceState.getInt(STATE_RECYCLER_CURRENT);
        mNewsListRecyclerAdapter.setInfoDataList(mInfoDataList);
        mNewsListRecyclerAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is stored as JSON in SharedPreferences, because the Bundle carries only the
        // scroll position.
        SharedPreferencesUtil.saveCacheByJson(STATE_INFO_DATA_LIST, mInfoDataList);

        // (画面回転の時は最後にスクロールした位置を保持しない)
        // 端末の回転許可
        if (getString(R.string.screen_orientation_unspecified).equals("true")
                // 向きが横の場合
                && 2 == currentOrientation) {
            // NOP
        } else {
            // 現在RecyclerView最後にスクロールした位置を保持
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // When rotation is allowed and this instance started in landscape, the earlier
            // position is kept. Example: scrolled to item 5 in portrait, rotating saves 5; in
            // landscape, scrolling to item 12 and rotating back still saves 5.
            if (layoutManager != null) {
                // Takes the first item that is fully visible. LinearLayoutManager returns -1
                // (NO_POSITION) when no item is fully visible, and that value is stored as it is.
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
        // Always written, even when the position was not refreshed above.
        outState.putInt(STATE_RECYCLER_CURRENT, mFirstVisibleItemPosition);
    }

    /**
     * アクティビティ終了時の処理
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退避状態で呼ばれた時のため、通信のsubscriptionを一括キャンセル
        if (mInfoDataSubscription != null) mInfoDataSubscription.unsubscribe();
    }

    /**
     * The null checks let these helpers run even if the layouts were never found.
     */
    private void showEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 処理中表示
     */
    private void showProgressBar() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 処理中非表示
     */
    private void hideProgressBar() {
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 画面遷移時は、過去に最後に表示したお知らせまで遷移する SPの回転を考慮
        if (mRecyclerView != null) {
            // Runs on every resume, including the first, where the position is 0 or the restored
            // value.
            mRecyclerView.scrollToPosition(mFirstVisibleItemPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // (画面回転の時は最後にスクロールした位置を保持しない)
        // 端末の回転許可
        if (getString(R.string.screen_orientation_unspecified).equals("true")
                // 向きが横の場合
                && 2 == currentOrientation) {
            // NOP
        } else {
            // 現在RecyclerView最後にスクロールした位置を保持します。
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // Same rule as onSaveInstanceState: in landscape with rotation allowed, the position
            // recorded earlier is kept.
            if (layoutManager != null) {
                mFirstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
    }

}
