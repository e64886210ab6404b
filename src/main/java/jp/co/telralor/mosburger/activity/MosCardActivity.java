/*
 * Shows the stored card for presenting at the counter. Card number, PIN, barcode and card image
 * are redrawn from MosInfo and app files on every resume. Balance, points, rank and expiry come
 * from a cached card-info response, or from a balance-inquiry request when nothing is cached. A
 * main-thread Handler ticks a clock once a second between onResume and onPause. loadCardInfo and
 * transMenu return early while the swipe-refresh view is refreshing; each shows the fix indicator
 * before its request and hides it in every callback.
 */
package jp.co.telralor.mosburger.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosCardBinding;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.MosApiInterface;
import jp.co.telralor.mosburger.api.imj.entity.response.GetCardInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetCardInfoResult;
import jp.co.telralor.mosburger.manager.DPointManager;
import jp.co.telralor.mosburger.service.CardInfoService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

/**
 * MOSカード画面<br>
 * 保存中のカードのバーコード・残高・ポイント・ランク・有効期限を表示し、提示しやすいように画面を明るくする。
 * ツールバーのメニューからカード状況に応じたMOSカードメニューへ遷移する。
 */
public class MosCardActivity extends MAActivity {

    /**
     * Item id used both to add the toolbar action in onCreateOptionsMenu and to recognise it in
     * onOptionsItemSelected.
     */
    static final int MENU_ID_MOS_MENU = 1;

    /** 表示するカード画像ファイル(MosInfo.saveShowCardImage が保存する) */
    private static final String SHOW_CARD_IMAGE_FILE = "show_mos_card.png";

    /**
     * Set in onCreateCalled, and every later method and callback reaches the views through it.
     */
    CustomActivityMosCardBinding binding;

    /**
     * Holds the in-flight card-info request; loadCardInfo replaces it and onPause unsubscribes it,
     * so no result is delivered after the screen is paused.
     */
    private Subscription mSubscription;

    /** 現在時刻の表示を1秒ごとに更新する */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms, so a single post keeps it running until removeCallbacks in
     * onPause stops it.
     */
    private final Runnable mClock = new Runnable() {
        @Override
        public void run() {
            binding.textCurrentTime.setText(getString(R.string.mos_card_current_time,
                    MADateTimeUtil.convertToJSTyyyyMMddhhmmssWithSlash(MADateTimeUtil.nowJSTDateTime())));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        // Inflates the layout and creates the binding that all later view access goes through.
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_card);
        setToolbarTitleTextColor();
        addTabBar();

        binding.toolBar.setTitle(getString(R.string.title_mos_card));
        setSupportActionBar(binding.toolBar);

        // 提示用に画面の明るさを最大にする
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_FULL applies to this window only, so leaving the activity returns
        // the screen to the user's own brightness.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
        binding.textBright.setVisibility(View.VISIBLE);

        // チャージ・ランクの説明
        binding.mosCardCharge.setOnClickListener(v -> transWebContents(R.string.mos_card_charge_url));
        binding.mosCardRankDetailLink.setOnClickListener(v -> transWebContents(R.string.mos_card_rank_url));

        // dポイント連携
        binding.customBtnMosCardDpoint.setOnClickListener(v -> DPointManager.getInstance().openDConnectAuthRequest(this));

        // Clears the indicator before onResume runs, because loadCardInfo and transMenu skip their
        // work while the swipe-refresh view reports refreshing.
        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Card identity is redrawn on every resume, so a card switched on another screen appears
        // when the user returns.
        showCard();
        if (MosInfo.getInstance().getCardInfo() == null) {
            // カード情報が未取得(カード切替・登録・発行の直後)なら取得する
            loadCardInfo();
        } else {
            // A cached response is shown with no network call; only a null cache starts a request.
            showCardInfo(MosInfo.getInstance().getCardInfo());
        }
        // Starts the clock chain that onPause removes, so each resume and pause pair adds and
        // removes one chain.
        mHandler.post(mClock);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock so the Handler does not keep updating views while paused.
        mHandler.removeCallbacks(mClock);
        // The indicator is hidden here because an unsubscribed request never reaches onNext or
        // onError, which would otherwise hide it.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps the entry as a toolbar button instead of placing it in the
        // overflow menu.
        menu.add(Menu.NONE, MENU_ID_MOS_MENU, Menu.NONE, R.string.title_mos_menu)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to MAActivity's handling.
        if (item.getItemId() == MENU_ID_MOS_MENU) {
            transMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存中のカードの番号・PIN・バーコード・画像を表示する
     */
    private void showCard() {
        MosInfo mosInfo = MosInfo.getInstance();
        binding.textValueCard.setText(mosInfo.getDisplayMosCard(this));
        binding.textValuePin.setText(mosInfo.getPinCode(this));
        binding.textValueBarcode.setText(mosInfo.getDisplayBarcode(this));
        // The barcode bitmap is built from the raw barcode value, while the text above it uses the
        // display form.
        binding.imgViewBarcode.setImageBitmap(CoreUtil.createBarcodeImage(mosInfo.getBarcode(this)));

        // A card image saved in app-private files takes priority; when there is none, the bundled
        // default card drawable is shown.
        File cardImage = getFileStreamPath(SHOW_CARD_IMAGE_FILE);
        if (cardImage.exists()) {
            binding.funClubCardImage.setImageBitmap(BitmapFactory.decodeFile(cardImage.getPath()));
        } else {
            binding.funClubCardImage.setImageResource(R.drawable.custom_card);
        }
    }

    /**
     * 残高・ポイント・ランクを表示する
     */
    private void showCardInfo(GetCardInfoResponse cardInfo) {
        // Amounts go through formatValue and dates through formatDate, so a missing or invalid
        // value shows as "-".
        binding.textValueBalance.setText(formatValue(cardInfo.getBalanceTotal()));
        binding.textValueBalanceExpirationDate.setText(formatDate(MADateTimeUtil.convertToJSTyyyyMMddWithSlash(cardInfo.getClosestExpiration())));
        binding.textValuePoint.setText(formatValue(cardInfo.getBalancePoint()));
        binding.textValuePointExpirationDate.setText(formatDate(MADateTimeUtil.convertToJSTyyyyMMddWithSlash(cardInfo.getPointExpiration())));

        binding.mosCardRankImage.setImageResource(cardInfo.getRankImage());
        binding.mosCardNowRankName.setText(cardInfo.getRankName(this));
        binding.mosCardRankNextText.setText(cardInfo.getNextRankText(this));
        binding.mosCardRankCount.setText(cardInfo.getPayCountText(this));
        binding.mosCardRankMoney.setText(cardInfo.getPayAmountText(this));
        binding.mosCardRankPeriod.setText(cardInfo.getEndDatetimeText(this));

        // The network image is loaded only when no saved card image file exists, so it never
        // replaces the saved image set in showCard; if loading fails, the default card drawable is
        // shown.
        if (!TextUtils.isEmpty(cardInfo.getMoscardImgUrl()) && !getFileStreamPath(SHOW_CARD_IMAGE_FILE).exists()) {
            Picasso.get().load(cardInfo.getMoscardImgUrl()).error(R.drawable.custom_card).into(binding.funClubCardImage);
        }
    }

    private String formatValue(String value) {
        // isValidValue decides which strings count as numbers to show; anything it rejects shows
        // as "-".
        if (!GetCardInfoResponse.isValidValue(value, true)) {
            return "-";
        }
        // Grouping follows the device locale, e.g. "12345" becomes "12,345" in an English or
        // Japanese locale.
        return NumberFormat.getNumberInstance().format(Integer.parseInt(value));
    }

    private String formatDate(String date) {
        // Null and "" both map to "-"; any other text is shown unchanged.
        return TextUtils.isEmpty(date) ? "-" : date;
    }

    /**
     * カード番号とPINでカード情報(残高照会)を取得する
     */
    private void loadCardInfo() {
        // While an earlier request or menu lookup shows the indicator this call does nothing, so
        // requests do not stack.
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }
        MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        // The earlier request is cancelled before the field is replaced, so only the latest
        // response can update the views.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        MosInfo mosInfo = MosInfo.getInstance();
        // Queries by card number and encrypted PIN under the balance-inquiry category; MosApi
        // delivers the callbacks on the main thread, so the views can be updated directly.
        mSubscription = MosApi.execGetCardInfo(getString(R.string.mos_api_imj_endpoint), MosApiInterface.CATEGORY_BALANCE_INQUIRY,
                mosInfo.getMosCard(this), mosInfo.getEncryptedPinCode(this), new Observer<MosApiGetCardInfoResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                        // A RetrofitError with no response means no HTTP reply arrived and gets
                        // the no-network dialog; any other error gets the system-error dialog.
                        if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                            DialogUtil.showNoNetworkDialog(MosCardActivity.this);
                        } else {
                            MosDialogUtil.createSystemErrorDialog(MosCardActivity.this).show();
                        }
                    }

                    @Override
                    public void onNext(MosApiGetCardInfoResult result) {
                        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                        // A null result and a result with no response are handled alike below.
                        GetCardInfoResponse response = result != null ? result.getCardInfoResponse() : null;
                        // There are three outcomes: a missing response, or a failure lacking its
                        // error code or message, shows the generic error; a failure with any code
                        // other than MOS_API_ERROR_CODE_BEFORE_ISSUE shows the server's message;
                        // success, or that before-issue code, is cached and displayed.
                        if (response == null
                                || (!response.isResult() && (TextUtils.isEmpty(response.getErrorCode()) || TextUtils.isEmpty(response.getErrorMessage())))) {
                            MosDialogUtil.createSystemErrorDialog(MosCardActivity.this).show();
                        } else if (!response.isResult() && !MosApiInterface.MOS_API_ERROR_CODE_BEFORE_ISSUE.equals(response.getErrorCode())) {
                            MosDialogUtil.createOkDialog(MosCardActivity.this, response.getErrorMessage(), null).show();
                        } else {
                            // Caching here lets later resumes skip the request until getCardInfo
                            // returns null again.
                            MosInfo.getInstance().setCardInfo(response);
                            showCardInfo(response);
                            // Analytics events are sent only on this success path, after the views
                            // are updated.
                            MosAmplitude.sendCardView(response, MosCardActivity.this);
                            MosAmplitude.sendUserRank(response.getRankName(MosCardActivity.this));
                        }
                    }
                });
    }

    /**
     * カード状況(会員登録・ログイン)に応じたMOSカードメニューへ遷移する
     */
    private void transMenu() {
        // Same guard as in loadCardInfo: a lookup already in progress makes a repeated tap do
        // nothing.
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }
        MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        // Each of the four callbacks hides the indicator first; the three situation callbacks open
        // MosMenuActivity with the matching MenuLayoutType.
        CardInfoService.getInstance().getCardSituation(this, new CardInfoService.GetCardSituationCallback() {
            @Override
            public void registered() {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                MosMenuActivity.start(MosCardActivity.this, MosMenuActivity.MenuLayoutType.registered);
            }

            @Override
            public void notRegistered() {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                MosMenuActivity.start(MosCardActivity.this, MosMenuActivity.MenuLayoutType.notRegister);
            }

            @Override
            public void notLogin() {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                MosMenuActivity.start(MosCardActivity.this, MosMenuActivity.MenuLayoutType.notLogin);
            }

            @Override
            public void error(String errorMessage) {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                // A null message is treated as a network failure and gets the no-network dialog;
                // any other message is shown as is.
                if (errorMessage == null) {
                    DialogUtil.showNoNetworkDialog(MosCardActivity.this);
                } else {
                    MosDialogUtil.createOkDialog(MosCardActivity.this, errorMessage, null).show();
                }
            }
        });
    }

    private void transWebContents(int urlId) {
        HashMap<String, String> params = new HashMap<>();
        // The key is a plain string literal here, so it must match what Logic.transWebContents
        // reads.
        params.put("PARAM_KEY_REDIRECT_PARAM", getString(urlId));
        new Logic(this).transWebContents(params);
    }
}
