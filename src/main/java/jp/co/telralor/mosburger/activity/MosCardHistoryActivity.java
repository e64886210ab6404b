/*
 * Lists the MOS card history held in MosInfo and loads more entries as the user scrolls. The first
 * page comes from MosInfo with no request made here. When that page holds at least
 * MOS_HISTORY_LIMIT entries, an EndlessScrollListener calls loadCardHistory, which asks
 * CardInfoService for the next page and appends it to mHistoryList before handing the list to the
 * adapter. mEnableAddLoad stops further loading once a short page arrives, and a failed load shows
 * an error dialog that can lead to the login screen.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.base.logic.EndlessScrollListener;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.DialogUtil;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosCardHistoryBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.activity.adapter.MosCardHistoryAdapter;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMoscardHistoryResponse;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.service.CardInfoService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import rx.Subscription;

/**
 * MOSカード履歴画面
 */
public class MosCardHistoryActivity extends MAActivity {

    /**
     * Page size, used both as the threshold for enabling scroll loading and as the count asked for
     * in each request.
     */
    public static final int MOS_HISTORY_LIMIT = 30;
    /**
     * Key read from the saved state to restore the list's scroll position.
     */
    private static final String STATE_RECYCLERVIEW_POSITION = "STATE_RECYCLERVIEW_POSITION";

    /**
     * 変数定義
     */
    /* 画面バインディング */
    CustomActivityMosCardHistoryBinding binding;
    /*履歴取得*/
    List<GetMoscardHistoryResponse.CardHistoryList> mHistoryList = new ArrayList<>();
    /* 履歴リスト */
    RecyclerView mCardHistoryRecyclerView;
    /*Adapter*/
    MosCardHistoryAdapter mMosCardHistoryAdapter;
    /* API通信 */
    private Subscription mLinkupCardSubscription;

    /**
     * Stays true until a loaded page has fewer than MOS_HISTORY_LIMIT entries.
     */
    private boolean	mEnableAddLoad = true;

    /**
     * onCreate 開始処理
     */
    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_card_history);
        setToolbarTitleTextColor();
        addTabBar();

        // ツールバー
        binding.toolBar.setTitle(getString(R.string.title_mos_card_history));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mHistoryList = MosInfo.getInstance().getHistoryList().getCardHistoryList();
        //  履歴なしの場合
        if(mHistoryList == null || mHistoryList.size() == 0) {
            binding.mosHistoryNoHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mMosCardHistoryAdapter = new MosCardHistoryAdapter(this,mHistoryList);
            mCardHistoryRecyclerView = findViewById(R.id.mos_history_recycler_view);
            mCardHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mCardHistoryRecyclerView.setHasFixedSize(true);
            mCardHistoryRecyclerView.setAdapter(mMosCardHistoryAdapter);


            // Scroll loading is attached only when the first page is full: 30 entries enable it,
            // while 29 mean there is nothing more to fetch.
            if(mHistoryList.size() >= MOS_HISTORY_LIMIT) {
                mCardHistoryRecyclerView.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) mCardHistoryRecyclerView.getLayoutManager(), mHistoryList.size()) {
                    @Override
                    public void onLoadMore(int currentPage) {
                        // Once a short page has arrived, later scroll callbacks make no request.
                        if(!mEnableAddLoad) return;
                        loadCardHistory();
                    }
                });
            }

            if(null != savedInstanceState) {
                // The saved position is restored only in this branch, because the list view is set
                // up only when history exists.
                mCardHistoryRecyclerView.getLayoutManager().scrollToPosition(savedInstanceState.getInt(STATE_RECYCLERVIEW_POSITION));
            }

            binding.mosHistoryNoHistoryLayout.setVisibility(View.GONE);
        }

        // dポイント連携
        binding.customBtnMosCardDpoint.setOnClickListener(v -> DPointManager.getInstance().openDConnectAuthRequest(this));

        // インジケータ
        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
    }

    /**
     * onPause 停止処理
     */
    @Override
    protected void onPause() {
        super.onPause();
        // リンクアップの通信があれば中断
        if (mLinkupCardSubscription != null) {
            mLinkupCardSubscription.unsubscribe();
        }
    }

    /**
     * 履歴取得
     */
    private void loadCardHistory() {
        // Skips the call while the indicator is showing, so repeated scroll callbacks cannot
        // overlap page requests.
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }
        MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        // The next page starts at size+1, so with 30 entries held it asks for up to 30 entries
        // starting at position 31.
        CardInfoService.getInstance().getHistory(this, mHistoryList.size()+1, MOS_HISTORY_LIMIT, new CardInfoService.GetHistoryCallback(){
            @Override
            public void onSucceeded(GetMoscardHistoryResponse response) {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                // A null, empty or short page stops further loading; for example, 12 returned
                // entries set the flag false, while exactly 30 keep it true.
                if(response.getCardHistoryList() == null || response.getCardHistoryList().isEmpty() || response.getCardHistoryList().size() < MOS_HISTORY_LIMIT) {
                    mEnableAddLoad = false;
                } else {
                    mEnableAddLoad = true;
                }

                // The adapter exists only when the initial history was non-empty, which is also
                // the only case in which the scroll listener that leads here is attached.
                if (mMosCardHistoryAdapter != null) {
                    // 取得したデータをリストに追加
                    if (response.getCardHistoryList() != null) {
                        mHistoryList.addAll(response.getCardHistoryList());
                    }
                    // アダプタにもデータを渡す
                    mMosCardHistoryAdapter.setHistoryList(mHistoryList);
                    // アダプタ内のItem数が変わったことを通知する
                    mMosCardHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String message, String errorCode) {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                // Load failures always pass the exitBackIconNoInputButton layout, which is used
                // only if the dialog leads to the login screen.
                showErrorDialog(message, errorCode, MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton);
            }
        });
    }

    /**
     * エラーダイアログ処理
     */
    private void showErrorDialog(String errorMessage, String errorCode, MosLoginActivity.LoginLayoutType layoutType) {
        // エラーダイアログ表示
        if (errorMessage == null) {
            // A missing message is treated as a network failure.
            DialogUtil.showNoNetworkDialog(this);
        } else {
            // For error codes "14" and "21", tapping OK opens the login screen as notFirst; other
            // codes, including a null code, only close the dialog.
            MosDialogUtil.createOkDialog(
                    this,
                    errorMessage,
                    ("14".equals(errorCode) || "21".equals(errorCode))
                            ? (dialog, which) -> MosLoginActivity.start(this, MosLoginActivity.MOS_REQUEST_CODE_LOGIN, MosLoginActivity.LoginType.notFirst, layoutType,null, false, null, null)
                            : null
            ).show();
        }
    }

    /**
     * Started with plain startActivity, so this screen returns no result to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MosCardHistoryActivity.class);
        activity.startActivity(intent);
    }
}
