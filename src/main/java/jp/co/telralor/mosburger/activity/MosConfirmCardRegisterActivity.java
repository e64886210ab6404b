/*
 * A confirmation screen offering four choices for card registration: register the stored card,
 * scan another card, issue a new one, or continue without a card. The register and issue choices
 * first load the favorite menu list into MosInfo and open their next screen only after that
 * request succeeds. Only one request runs at a time: the swipe refresh indicator guards against
 * repeat taps and the current Subscription is cancelled before a new request and on destroy. Any
 * non-cancelled result from a child screen is passed back to the caller and this screen closes.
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
import com.dortalor.databinding.CustomActivityMosConfirmCardRegisterBinding;

import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetFavoriteMenuListResult;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

public class MosConfirmCardRegisterActivity extends MAActivity {

    CustomActivityMosConfirmCardRegisterBinding mBinding;

    /**
     * Holds the running favorite menu request so it can be cancelled before a new one starts or
     * when the activity is destroyed.
     */
    private Subscription mSubscription;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MosConfirmCardRegisterActivity.class), requestCode);
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_confirm_card_register);
        setToolbarTitleTextColor();
        addTabBar();

        mBinding.toolBar.setTitle(getString(R.string.title_mos_confirm_card_register));
        setSupportActionBar(mBinding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MosInfo mosInfo = MosInfo.getInstance();

        // 登録済みカードを登録する
        mBinding.mosConfirmRegisterButton.setOnClickListener((view) -> {
            // The stored card number and PIN are read from MosInfo only when the menu load
            // succeeds and the callback runs.
            loadFavoriteMenuList(() -> MosInputCardActivity.start(this, mosInfo.getMosCard(this), mosInfo.getPinCode(this), true, true));
        });

        // 別のMOScardを登録
        mBinding.mosConfirmNewRegisterButton.setOnClickListener((v) -> {
            MosCardScanActivity.start(this, true, true);
        });

        // MOScardを発行する
        mBinding.mosConfirmIssueButton.setOnClickListener((view) -> {
            loadFavoriteMenuList(() -> {
                MosCardIssueActivity.start(this, false, true);
            });

        });

        // MOScardを使用しない
        mBinding.mosConfirmNoRegisterButton.setOnClickListener((view) -> {
            // RESULT_OK is returned without a card, telling the caller to carry on without
            // registration.
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    /**
     * The indicator doubles as the busy flag: while it shows, further taps are ignored until
     * onError or onNext hides it.
     */
    private void loadFavoriteMenuList(LoadMenuListCallback callback) {
        // DoubleTapCheck
        if (mBinding.swipeRefresh.isRefreshing())
            return;
        MosIndicatorUtil.showFixIndicator(this, mBinding.swipeRefresh);
        if (mSubscription != null)
            mSubscription.unsubscribe();

        mSubscription = MosApi.execGetFavoriteMenuList(
                getString(R.string.mos_api_imj_endpoint),
                new Observer<MosApiGetFavoriteMenuListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MosIndicatorUtil.hideFixIndicator(mBinding.swipeRefresh);
                        // A RetrofitError with no HTTP response means the server was never
                        // reached, so the network dialog is shown; any other error gets the
                        // generic system error dialog.
                        if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                            DialogUtil.showNoNetworkDialog(MosConfirmCardRegisterActivity.this);
                        } else {
                            MosDialogUtil.createSystemErrorDialog(MosConfirmCardRegisterActivity.this).show();
                        }
                    }

                    @Override
                    public void onNext(MosApiGetFavoriteMenuListResult mosApiGetFavoriteMenuListResult) {

                        MosIndicatorUtil.hideFixIndicator(mBinding.swipeRefresh);

                        GetFavoriteMenuListResponse response = null;
                        if (mosApiGetFavoriteMenuListResult != null) {
                            response = mosApiGetFavoriteMenuListResult.getFavoriteMenuListResponse();
                        }
                        // A missing result or response, or a false result without a message, gets
                        // the system error dialog; a false result with a message shows that
                        // message.
                        if (response == null) {
                            // APIそのものがnull
                            MosDialogUtil.createSystemErrorDialog(MosConfirmCardRegisterActivity.this).show();
                        } else if (!response.isResult()) {
                            // APIがfalse
                            if (response.getErrorMessage() != null) {
                                MosDialogUtil.createOkDialog(MosConfirmCardRegisterActivity.this, response.getErrorMessage(), null).show();
                            } else {
                                MosDialogUtil.createSystemErrorDialog(MosConfirmCardRegisterActivity.this).show();
                            }
                        } else {
                            // 正常処理
                            // メニューデータをセット
                            MosInfo.getInstance().setMenuList(response);

                            if (callback != null)
                                callback.onSucceeded();
                        }
                    }
                }
        );
    }

    private interface LoadMenuListCallback {
        void onSucceeded();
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
     * Any result except RESULT_CANCELED is forwarded to the caller and this screen closes,
     * whatever the requestCode; a cancelled child leaves the user here to choose again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED)
            return;

        setResult(resultCode);
        finish();
    }
}
