/*
 * Shows a screen that offers three MOS card actions: registering an existing card by scanning it,
 * issuing a new card, and d point linking through DPointManager. start() stores two boolean extras
 * that carry the caller's context, and these are read again when the scan or issue screens are
 * launched and when a result comes back. Issuing first fetches the favorite menu list through
 * MosApi and stores it in MosInfo, and only then opens MosCardIssueActivity. That fetch's
 * subscription is cancelled before each new request and in onDestroy, and any non-cancelled result
 * from a child screen is passed back to this screen's caller before it closes.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.module.codereader.MosCardScanActivity;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosCardDisplaySelectBinding;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetFavoriteMenuListResult;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import rx.Observer;
import rx.Subscription;

/**
 * MOSカード登録選択画面
 */
public class MosCardDisplaySelectActivity extends MAActivity {

    /**
     * Holds start()'s isForResult argument; it is forwarded as the first flag to
     * MosCardIssueActivity and decides whether RESULT_TO_LOGIN opens the login screen.
     */
    public static final String MOS_INTENT_KEY_DISPLAY_SELECT_FROM_TAB = "mos_display_select_from_tab";
    /**
     * Holds start()'s isModOrderScreen argument; it becomes the last argument of both
     * MosCardScanActivity.start and MosCardIssueActivity.start.
     */
    public static final String MOS_INTENT_KEY_DISPLAY_SELECT_FROM_MENU = "mos_display_select_from_menu";
    /**
     * 変数定義
     */
    /* 画面バインディング */
    CustomActivityMosCardDisplaySelectBinding binding;
    /* API通信 */
    Subscription mSubscription;
    private rx.Subscription mLinkupCardSubscription;

    /**
     * onCreate 開始処理
     */
    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_card_display_select);
        setToolbarTitleTextColor();
        addTabBar();

        // ツールバー
        binding.toolBar.setTitle(getString(R.string.title_mos_card_display_select));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // カード登録ボタン
        binding.mosDisplaySelectRegisterCard.setOnClickListener(v -> {
            // amplitude
            MosAmplitude.send("Start MosCard Registration");

            // Only the last argument follows the menu flag, and both branches pass true as the
            // second; for example, a screen started with isModOrderScreen true calls start(this,
            // true, true).
            if (getIntent().getBooleanExtra(MOS_INTENT_KEY_DISPLAY_SELECT_FROM_MENU, false)) {
                MosCardScanActivity.start(this, true, true);
            } else {
                MosCardScanActivity.start(this, true, false);
            }
        });
        // カード発行ボタン
        binding.mosDisplaySelectIssueCard.setOnClickListener(v -> {
            transCardIssue();
        });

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

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * MOSカード発行へ遷移
     */
    private void transCardIssue() {
        // amplitude
        MosAmplitude.send("Start New MosCard");
        // Taps are ignored while the indicator shows, so a second tap during a pending fetch
        // starts no second request.
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }
        // An earlier fetch is cancelled so that its observer cannot also open an issue screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        mSubscription = MosApi.execGetFavoriteMenuList(getString(R.string.mos_api_imj_endpoint), new Observer<MosApiGetFavoriteMenuListResult>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // Any error from the request is reported as a network failure after the indicator
                // is hidden.
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                DialogUtil.showNoNetworkDialog(MosCardDisplaySelectActivity.this);
            }
            @Override
            public void onNext(MosApiGetFavoriteMenuListResult result) {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                // A null result and a result without a response both end in the generic system
                // error dialog.
                GetFavoriteMenuListResponse res = result!=null ? result.getFavoriteMenuListResponse() : null;
                if(res == null){
                    MosDialogUtil.createSystemErrorDialog(MosCardDisplaySelectActivity.this);
                    return;
                }

                // 失敗チェック
                if(!res.isResult()){
                    // When the server reports failure, its own message is shown if it sent one;
                    // otherwise the system error dialog appears.
                    if(res.getErrorMessage()!=null) {
                        MosDialogUtil.createOkDialog(MosCardDisplaySelectActivity.this,
                                res.getErrorMessage(),null)
                                .show();
                    }else{
                        MosDialogUtil.createSystemErrorDialog(MosCardDisplaySelectActivity.this);
                    }
                    return;
                }
                // The menu list is stored in the shared MosInfo instance before the issue screen
                // is started, so it is already set when that screen opens.
                MosInfo.getInstance().setMenuList(res);
                MosCardIssueActivity.start(MosCardDisplaySelectActivity.this, getIntent().getBooleanExtra(MOS_INTENT_KEY_DISPLAY_SELECT_FROM_TAB, false),
                        getIntent().getBooleanExtra(MOS_INTENT_KEY_DISPLAY_SELECT_FROM_MENU, false));
            }
        });
    }

    // 画面起動
    public static void start(Activity activity, boolean isForResult, boolean isModOrderScreen) {
        Intent intent = new Intent(activity, MosCardDisplaySelectActivity.class);
        intent.putExtra(MOS_INTENT_KEY_DISPLAY_SELECT_FROM_TAB, isForResult);
        intent.putExtra(MOS_INTENT_KEY_DISPLAY_SELECT_FROM_MENU, isModOrderScreen);
        // The screen is always started for result with request code 0, even when isForResult is
        // false; the flag travels only as an extra.
        activity.startActivityForResult(intent, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, so results from the scan, issue and login screens all take
        // this path.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                // A cancelled child screen leaves this screen open and sets no result.
                return;
            case MosLoginActivity.RESULT_TO_LOGIN:
                if (getIntent().getBooleanExtra(MOS_INTENT_KEY_DISPLAY_SELECT_FROM_TAB, false)) {
                    // The login screen is opened only when the tab flag is set, and it is not
                    // awaited because this screen finishes right after.
                    MosLoginActivity.start(this, MosLoginActivity.MOS_REQUEST_CODE_LOGIN, MosLoginActivity.LoginType.first, MosLoginActivity.LoginLayoutType.noBackIconExitInputButton,null, false, null, null);
                }
                break;
        }
        // Every other code, including RESULT_TO_LOGIN, is passed to the caller; for example,
        // RESULT_OK from the issue screen leads to setResult(RESULT_OK) and then finish().
        setResult(resultCode);
        finish();
    }

}
