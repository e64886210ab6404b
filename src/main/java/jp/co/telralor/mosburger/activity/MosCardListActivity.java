/*
 * Shows the user's cards from the cached card info in a list and lets them show, delete or add a
 * card, or start the auth request through DPointManager. Showing a card saves its image, clears
 * the cached card info and opens the card screen. Deleting goes through a yes/no dialog,
 * CardInfoService.deleteCard, a completion dialog and a fresh card-list fetch. Then, depending on
 * the menu flag and on whether any cards remain, the screen either refreshes in place or finishes
 * with a result code. Errors go through showErrorDialog, where codes 14 and 21 lead to login, and
 * onActivityResult passes child results on to this screen's starter.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.module.codereader.MosCardScanActivity;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosCardListBinding;

import java.util.Arrays;
import java.util.List;

import jp.co.telralor.mosburger.activity.adapter.MosCardListAdapter;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.service.CardInfoService;
import jp.co.telralor.mosburger.service.UserService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;
import jp.co.telralor.mosburger.views.NonScrollListView;

import rx.Subscription;

public class MosCardListActivity extends MAActivity {

    /**
     * Written by start; the menu flag picks the error and after-delete behaviour and is passed to
     * the scan screen, and the tab flag decides in onActivityResult whether login opens here.
     */
    public static final String MOS_INTENT_KEY_LIST_FROM_TAB = "mos_list_from_tab";
    public static final String MOS_INTENT_KEY_FROM_MENU_FLAG = "mos_from_menu";

    CustomActivityMosCardListBinding binding;

    MosCardListAdapter mMosCardListAdapter;

    private Subscription mLinkupCardSubscription;

    @Override
    protected void onCreateCalled(Bundle paramBundle) {

        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_card_list);
        setToolbarTitleTextColor();
        addTabBar();
        binding.toolBar.setTitle(getString(R.string.title_mos_card_select));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // カード登録ボタンをセットする
        binding.mosListRegisterButton.setOnClickListener((view) -> {

            boolean isFromMenu = getIntent().getBooleanExtra(MOS_INTENT_KEY_FROM_MENU_FLAG, false);
            // The menu flag is passed on so the scan screen can pick its own flow; its result
            // comes back through onActivityResult.
            MosCardScanActivity.start(this, true, isFromMenu);
        });

        binding.customBtnMosCardDpoint.setOnClickListener((view) -> DPointManager.getInstance().openDConnectAuthRequest(this));

        // スクロールリストを個別でセットする
        NonScrollListView listView = findViewById(R.id.mos_list_recycler_view);
        listView.setFocusable(false);

        // Both the adapter and the single-card check in deleteCard read this shared cached card
        // info.
        GetMyCardsInfoResponse myCardsInfo = MosInfo.getInstance().getMyCardsInfo();

        // MosCardListAdapterを生成
        mMosCardListAdapter = new MosCardListAdapter(this,
                myCardsInfo.getMoscardInfo(), new MosCardListAdapter.OnCardCellButtonClickListener() {
            @Override
            public void onShowCard(String cardID) {
                Log.d("listClick:", "onShowCard!");
                // カード提示画面へ遷移
                showCard(cardID);
            }

            @Override
            public void onDeleteCard(String cardID) {
                // カード削除処理
                Log.d("listClick:", "onDeleteCard!");
                // Card ids come from the adapter's cells; both actions are routed back into this
                // activity.
                deleteCard(cardID);
            }
        });

        // リストにMosCardListAdapterをセット
        listView.setAdapter(mMosCardListAdapter);
        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // カード連携の購読を解除
        if (mLinkupCardSubscription != null) {
            mLinkupCardSubscription.unsubscribe();
        }
    }

    /**
     * 選択したカードを表示する
     *
     * @param cardID
     */
    private void showCard(String cardID) {
        // 不要となったカード画像ファイルの削除
        deleteFile("show_mos_card.png");
        // カード画像取得・作成して保存
        MosInfo.getInstance().saveShowCardImage(this, cardID);
        // Clearing the cached card info comes after the image is saved for this card id, and the
        // old image file is deleted first.
        MosInfo.getInstance().setCardInfo(null);
        // 遷移元にOKを送り自身を終了
        setResult(RESULT_OK);
        // No CLEAR_TOP here, unlike the issue screen; this screen finishes right after the start.
        Intent intent = new Intent(this, MosCardActivity.class);
        startActivity(intent);
        finish();
    }

    private void deleteCard(String cardID) {

        // Blocks a second delete while a request keeps the indicator showing.
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }

        // ダイアログ作成
        String title = getString(R.string.mos_list_delete_dialog_title);
        String regex = getString(R.string.mos_list_delete_dialog_message);
        // When exactly one card is cached, the confirmation uses the message variant for deleting
        // the last card.
        if (MosInfo.getInstance().getMyCardsInfo().getMoscardInfo().size() == 1) {
            // カードが1枚の時のみテキストが異なる
            regex = getString(R.string.mos_list_delete_dialog_message_menu);
        }
        // メニュー画面から来た場合かチェック
        boolean isFromMenu = getIntent().getBooleanExtra(MOS_INTENT_KEY_FROM_MENU_FLAG, false);

        // ダイアログ生成・表示
        MosDialogUtil.createYesNoDialog(this, title, regex, (DialogInterface arg0, int arg1) -> {
            // OKを選択した場合の処理
            MosIndicatorUtil.showFixIndicator(MosCardListActivity.this, binding.swipeRefresh);
            // カード削除処理を行う
            CardInfoService.getInstance().deleteCard(this, cardID, new CardInfoService.DeleteCardCallback() {

                @Override
                public void onSucceeded() {
                    MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                    MosDialogUtil.createOkDialog(MosCardListActivity.this,
                            getString(R.string.mos_list_delete_dialog_complete), createAfterDeleteCardListener(isFromMenu)).show();
                }

                @Override
                public void onFailed(String errorMessage, String errorCode) {

                    MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                    // From the menu, a login error opens the login screen from here; otherwise
                    // RESULT_TO_LOGIN returns the decision to the parent.
                    if (isFromMenu) {
                        // メニューからのアクセスの場合、エラーの種類に寄ってダイアログのOKを押した時点の処理を変える
                        showErrorDialog(errorMessage, errorCode, true, MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton);
                    } else {
                        showErrorDialog(errorMessage, errorCode, false, MosLoginActivity.LoginLayoutType.noBackIconExitInputButton);
                    }
                }
            });

        }, null).show();
    }


    /**
     * Runs after the user confirms the completion dialog; the fresh card list decides whether this
     * screen stays open and which result code the parent gets.
     */
    final DialogInterface.OnClickListener createAfterDeleteCardListener(final boolean isFromMenu) {

        // カード削除後ダイアログをOKしたときのリスナ
        return (DialogInterface dialogInterface, int i) -> {

            MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);

            // カード一覧を再取得する
            UserService.getInstance().getMyCardList(this, new UserService.GetMyCardListCallback() {

                @Override
                public void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> response) {

                    MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                    if (isFromMenu) {
                        // メニュー画面からの遷移ならリストを更新する
                        setResult(MosMenuActivity.RESULT_RELOAD);
                        if (response != null && response.size() != 0) {
                            // The adapter is refilled from MosInfo's cached card info; the
                            // callback list is used only to test whether any cards remain.
                            mMosCardListAdapter.setMosCardList(MosInfo.getInstance().getMyCardsInfo().getMoscardInfo());
                            mMosCardListAdapter.notifyDataSetChanged();
                        } else {
                            // カードが1枚もなくなった場合は終了
                            finish();
                        }
                    } else {
                        // カードの有無を戻り値に設定して終了
                        if (response != null && response.size() != 0) {
                            // Cards remain, so the parent shows the list again; with none left,
                            // RESULT_TO_DISPLAY_SELECT is returned instead.
                            setResult(MosLoginActivity.RESULT_TO_LIST);
                        } else {
                            setResult(MosLoginActivity.RESULT_TO_DISPLAY_SELECT);
                        }

                        finish();
                    }
                }

                @Override
                public void onFailed(String errorMessage, String errorCode) {

                    MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                    // 取得失敗時の処理
                    showErrorDialog(errorMessage, errorCode, false, MosLoginActivity.LoginLayoutType.noBackIconExitInputButton);
                }
            });
        };
    }

    /**
     * A null message means no network and is handled before the code is checked; codes 14 and 21
     * get a login action on OK, and any other code gets a plain OK dialog.
     */
    final void showErrorDialog(String errorMessage, String errorCode, boolean isFromMenu, MosLoginActivity.LoginLayoutType loginLayout) {

        // エラー
        if (errorMessage == null) {
            DialogUtil.showNoNetworkDialog(this);
            return;
        }

        // ログイン画面へ遷移系
        List<String> toLogin = Arrays.asList("14", "21");
        // ダイアログ生成・表示
        if (toLogin.contains(errorCode)) {
            MosDialogUtil.createOkDialog(this, errorMessage, (DialogInterface dialogInterface, int i) -> {
                // ログイン画面の表示
                if (isFromMenu) {
                    MosLoginActivity.start(MosCardListActivity.this, MosLoginActivity.MOS_REQUEST_CODE_LOGIN, MosLoginActivity.LoginType.notFirst,
                            loginLayout, null, false, null, null);
                } else {
                    // 親画面に戻って処理を委ねる
                    setResult(MosLoginActivity.RESULT_TO_LOGIN);
                    finish();
                }
            }).show();
        } else {
            // 通常エラーダイアログ表示
            MosDialogUtil.createOkDialog(this, errorMessage, null).show();
        }
    }

    /**
     * The argument order differs from MosCardIssueActivity.start: the menu flag comes first and
     * the tab flag second.
     */
    public static void start(Activity activity, boolean fromMenuDisp, boolean isFromTab) {
        Intent intent = new Intent(activity, MosCardListActivity.class);
        intent.putExtra(MOS_INTENT_KEY_FROM_MENU_FLAG, fromMenuDisp);
        intent.putExtra(MOS_INTENT_KEY_LIST_FROM_TAB, isFromTab);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 他画面から戻ってきた場合の処理
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child leaves this screen open and its result unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            // キャンセル時は何もしない
            return;
        }
        // When opened from the tab, login is started from here before this screen forwards the
        // same result and finishes.
        if (resultCode == MosLoginActivity.RESULT_TO_LOGIN && getIntent().getBooleanExtra(MOS_INTENT_KEY_LIST_FROM_TAB, false)) {
            // タブから遷移してきた場合はログイン画面を表示する
            MosLoginActivity.start(MosCardListActivity.this, MosLoginActivity.MOS_REQUEST_CODE_LOGIN, MosLoginActivity.LoginType.first,
                    MosLoginActivity.LoginLayoutType.noBackIconExitInputButton, null, false, null, null);
        }

        // Every non-cancel result, RESULT_OK included, is passed up unchanged and this screen
        // closes.
        setResult(resultCode);
        finish();
    }
}
