/*
 * Shows a full-width dialog for one common coupon and lets the user download it, redeem it, check
 * in, or open its link. The constructor applies colors, fills the contents and wires the footer
 * buttons, then shows itself. Which buttons appear is recomputed from the coupon's downloaded,
 * exchanged, sold, expired and active flags and from module settings each time the expiry state is
 * refreshed. Download and redeem requests return result codes that decide whether the local coupon
 * store and the shared coupon object are updated and whether the listener is told to refresh.
 * After a redemption, a countdown timer driven by fetched current time ends the post-use display,
 * and onStop cancels both pending requests and the timer.
 */
package com.lv.imanara.module.coupon.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lv.imanara.core.base.device.db.dao.CommonCouponDao;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.TimeUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiDownloadCommonCouponResult;
import com.lv.imanara.core.maapi.result.MaBaasApiExchangeCommonCouponResult;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.dortalor.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.coupon.CouponExchangeManager;
import jp.co.telralor.mosburger.coupon.TrueTimeManager;

import org.joda.time.DateTime;

import rx.Observer;
import rx.Subscription;

public class CommonCouponDetailDialog extends Dialog {
    /**
     * The coupon being shown. It is the same object the caller passed in, so the status and
     * downloadId changes made here are visible to the caller.
     */
    private final CommonCoupon targetEntity;
    private final MAActivity mMAActivity;
    /**
     * Notified after a download, a redemption or the end of the post-use window so the owner can
     * refresh what it shows.
     */
    private final CommonCouponDetailDialog.OnCouponConditionUpdateListener mOnCouponConditionUpdateListener;
    /**
     * Non-null once a countdown has been created. updateExpireVisible checks it so that repeated
     * refreshes never start a second timer. It stays set even after cancel.
     */
    CountDownTimer mCountDownTimer;
    /**
     * Kept so onStop can unsubscribe an in-flight download request; the exchange subscription
     * below is kept for the same reason.
     */
    private Subscription mDownloadCommonCouponSubscription;
    private Subscription mExchangeCommonCouponSubscription;


    public interface OnCouponConditionUpdateListener {
        void onUpdated();
    }


    public CommonCouponDetailDialog(
            MAActivity activity,
            CommonCoupon commonCouponEntity,
            DateTime trueTime,
            OnCouponConditionUpdateListener listener
    ) {
        super(activity);
        mMAActivity = activity;
        targetEntity = commonCouponEntity;
        mOnCouponConditionUpdateListener = listener;
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOwnerActivity(activity);
        setContentView(R.layout.common_coupon_detail_dialog);
        TextView title = findViewById(R.id.common_coupon_detail_dialog_title);
        String headerText = getStr("header_common_coupon_detail_dialog");
        title.setText(headerText);
        initColorAndText();
        // initContents ends by calling updateExpireVisible, which already sets button visibility
        // and may start the countdown. initFooterButtonController then adds labels, colors and
        // click handlers and applies visibility again.
        initContents(commonCouponEntity, trueTime);
        initFooterButtonController();
        // The dialog shows itself, so callers only construct it.
        show();
        // The width is changed after show() on the live window's attributes so that the dialog
        // spans the full screen width.
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(param);

    }

    @Override
    protected void onStop() {
        // Unsubscribing and cancelling here keeps server callbacks and timer ticks from touching
        // views after the dialog has stopped.
        super.onStop();
        LogUtil.d("CommonCouponDetailDialog onStop");
        if (mDownloadCommonCouponSubscription != null) mDownloadCommonCouponSubscription.unsubscribe();
        if (mExchangeCommonCouponSubscription != null) mExchangeCommonCouponSubscription.unsubscribe();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    /**
     * First step of a redemption. It shows a non-cancelable progress dialog, fetches the current
     * time, and passes both to the four-argument overload, which dismisses the progress dialog. If
     * the time cannot be fetched, no request is sent: the progress dialog is dismissed, the
     * generic API failure handler runs and a short toast is shown.
     */
    private void exchange(final String commonCouponDownloadId, final String exchangeCode) {
        final ProgressDialog pd = new ProgressDialog(getOwnerActivity());
        pd.setMessage("通信中");
        pd.setCancelable(false);
        pd.show();

        TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
            @Override
            public void onSuccess(DateTime trueTime) {
                // The fetched time is carried through so that the post-use window and the refresh
                // after success start from the same instant.
                exchange(commonCouponDownloadId, exchangeCode, pd, trueTime);
            }

            @Override
            public void onFailure() {
                pd.dismiss();
                MaBaasApiUtil.checkApiFailure(null, getOwnerActivity(), null);
                Toast.makeText(getOwnerActivity(), getStr("fetchTrueTime_failure"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the redemption request with the download id, the optional exchange code, the current
     * location, the member attribute and the activity's window id and user agent. The observer
     * maps the server result code to local updates or to an alert.
     */
    private void exchange(final String commonCouponDownloadId, final String exchangeCode, final ProgressDialog pd, final DateTime trueTime) {
        mExchangeCommonCouponSubscription = MaBaasApiUtil.execExchangeCommonCoupon(
                commonCouponDownloadId,
                targetEntity.couponType,
                exchangeCode,
                User.getInstance().getCurrentLocation().getLat(),
                User.getInstance().getCurrentLocation().getLon(),
                MemberAttributeManager.getValue("attribute_manage_code"),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiExchangeCommonCouponResult>() {
                    @Override
                    public void onCompleted() {
                        // Nothing.
                    }

                    @Override
                    public void onError(Throwable e) {
                        pd.dismiss();
                        // Releases the subscription on failure. The progress dialog is dismissed
                        // first so that it never outlives the request.
                        if (mExchangeCommonCouponSubscription != null) {
                            mExchangeCommonCouponSubscription.unsubscribe();
                        }
                        MaBaasApiUtil.checkApiFailure(null, getOwnerActivity(), null);
                        Toast.makeText(getOwnerActivity(), getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(MaBaasApiExchangeCommonCouponResult obj) {
                        pd.dismiss();
                        // Result codes are read only when stat is "ok". A null result or any other
                        // stat goes to checkApiFailure in the else branch.
                        if (obj != null && "ok".equals(obj.stat)) {
                            // On success: log the use, mark the coupon exchanged in the local
                            // store, set status 2, store the post-use start time, refresh the
                            // expiry views and notify the listener.
                            if ("ECC000".equals(obj.result)) { // 正常終了
                                MosAmplitude.sendCommonCouponUse(targetEntity);
                                exchangeCommonCoupon(targetEntity.commonCouponId, targetEntity.couponType, targetEntity.exchangeId);
                                targetEntity.status = 2;

                                // 利用後表示開始日時セット
                                CouponExchangeManager.getInstance().updateExpireTime(getContext(), targetEntity.commonCouponId, trueTime);

                                updateExpireVisible(trueTime);
                                mOnCouponConditionUpdateListener.onUpdated();
                            } else if ("ECC100".equals(obj.result)) {
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc100"));
                            } else if ("ECC101".equals(obj.result)) {
                                exchangeCommonCoupon(targetEntity.commonCouponId, targetEntity.couponType, targetEntity.exchangeId);
                                targetEntity.status = 2;
                                DialogUtil.showOKDialog(getOwnerActivity(),
                                        getStr("common_coupon_connect_ng_ecc101"),
                                        (dialog, which) -> {
                                            if (mOnCouponConditionUpdateListener != null) {
                                                mOnCouponConditionUpdateListener.onUpdated();
                                            }
                                            dismiss();
                                        },
                                        false
                                );

                            } else if ("ECC102".equals(obj.result)) {
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc102"));
                            } else if ("ECC999".equals(obj.result)) {
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc999"));
                            } else { // その他のエラー
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_ecc999"));
                            }
                        } else {
                            MaBaasApiUtil.checkApiFailure(obj, getOwnerActivity(), null);
                        }
                    }
                },
                e -> e
        );
    }

    /**
     * Downloads the coupon. The handler receives a Message whose obj is the download result, and
     * only for DCC000 or DCC100. When showOKDialog is true, the message is sent after the user
     * taps OK; otherwise it is sent at once. Every other outcome ends in an alert or a toast with
     * no message, so any follow-up chained through the handler never runs.
     */
    private void download(final Handler handler, final boolean showOKDialog) {
        final ProgressDialog pd = new ProgressDialog(getOwnerActivity());
        pd.setMessage("通信中");
        pd.setCancelable(false);
        pd.show();
        mDownloadCommonCouponSubscription = MaBaasApiUtil.execDownloadCommonCoupon(
                targetEntity.commonCouponId,
                targetEntity.couponType,
                targetEntity.exchangeId,
                User.getInstance().getCurrentLocation().getLat(),
                User.getInstance().getCurrentLocation().getLon(),
                MemberAttributeManager.getValue("attribute_manage_code"),
                mMAActivity.getWindowId(),
                mMAActivity.getUserAgent(),
                new Observer<MaBaasApiDownloadCommonCouponResult>() {
                    @Override
                    public void onCompleted() {
                        // Nothing.
                    }

                    @Override
                    public void onError(Throwable e) {
                        pd.dismiss();
                        if (mDownloadCommonCouponSubscription != null) {
                            mDownloadCommonCouponSubscription.unsubscribe();
                        }
                        MaBaasApiUtil.checkApiFailure(null, getOwnerActivity(), null);
                        Toast.makeText(getOwnerActivity(), getStr("common_coupon_connect_failure"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(final MaBaasApiDownloadCommonCouponResult obj) {
                        pd.dismiss();
                        // A null result gets the DCC999 message and stops here, so the checks
                        // below only see a non-null result.
                        if (obj == null) {
                            DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));
                            return;
                        }
                        if (obj != null && "ok".equals(obj.stat)) {
                            if ("DCC000".equals(obj.result)) { // 正常終了
                                // Saves the coupon locally with the returned download id before
                                // anyone is notified, so a later redemption can read
                                // targetEntity.downloadId.
                                downloadCommonCoupon(targetEntity, obj.commonCouponDownloadId);
                                if (showOKDialog) {
                                    DialogUtil.showOKDialog(
                                            CommonCouponDetailDialog.this.getOwnerActivity(),
                                            getStr("common_coupon_download_result_ok"),
                                            (dialog, which) -> {
                                                // ダウンロード成功時のみ実行する処理
                                                Message msg = Message.obtain();
                                                msg.obj = obj;
                                                handler.sendMessage(msg);
                                            },
                                            false
                                            );
                                } else {
                                    Message msg = Message.obtain();
                                    msg.obj = obj;
                                    handler.sendMessage(msg);
                                }
                            } else if ("DCC100".equals(obj.result)) {
                                // DCC100 stores the coupon and triggers the follow-up exactly like
                                // DCC000, but shows its own message in the OK dialog.
                                downloadCommonCoupon(targetEntity, obj.commonCouponDownloadId);
                                if (showOKDialog) {
                                    DialogUtil.showOKDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc100"),
                                            (dialog, which) -> { // ダウンロード成功時のみ実行する処理
                                                Message msg = Message.obtain();
                                                msg.obj = obj;
                                                handler.sendMessage(msg);
                                            }, false);
                                } else {
                                    Message msg = Message.obtain();
                                    msg.obj = obj;
                                    handler.sendMessage(msg);
                                }

                            } else if ("DCC101".equals(obj.result)) {
                                // DCC101, DCC102, DCC999 and unknown codes show an alert only.
                                // Nothing is stored.
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc101"));
                            } else if ("DCC102".equals(obj.result)) {
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc102"));
                            } else if ("DCC999".equals(obj.result)) {
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));
                            } else { // その他のエラー
                                DialogUtil.showAlertDialog(getOwnerActivity(), getStr("common_coupon_connect_ng_dcc999"));
                            }
                        } else {
                            MaBaasApiUtil.checkApiFailure(obj, getOwnerActivity(), null);
                        }
                    }
                },
                e -> e
        );
    }

    /**
     * Decides which footer buttons show. Example: exchangeType 1, not downloaded, not sold, not
     * expired, with both settings on, shows Download and Download-and-use, and Close is hidden.
     * After a download, only Exchange shows. Once the coupon is exchanged, none of the three
     * action buttons qualify, so Close shows. An inactive coupon shows only Check-in. Any
     * exchangeType other than 1 or 2 shows only Close.
     */
    private void initButtonVisibility(final View btnDL, final View btnExchage, final View btnDLAndExchage, final View btnBack, final View btnCheckin) {
        // モジュール設定Entityのオブジェクトを取得
        ModuleSettingData entity = ModuleSettingManager.getInstance().getCommonCouponList();
        // Without the module setting, this returns before changing anything, so the buttons keep
        // whatever visibility they already had.
        if (entity == null) {
            return;
        }
        boolean downloadAndExchangeButtonEnable = entity.getBoolean("show_exchange_befor_download_button");
        boolean downloadButtonEnable = entity.getBoolean("show_download_button");

        // Everything is reset first so that the rules below only turn buttons on, and Close is
        // hidden whenever any action button appears.
        btnCheckin.setVisibility(View.GONE);
        btnDL.setVisibility(View.GONE);
        btnExchage.setVisibility(View.GONE);
        btnDLAndExchage.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        LogUtil.d("devuser: exchange type: "+targetEntity.exchangeType );
        LogUtil.d("devuser: isDownloaded: "+targetEntity.isDownloaded() );
        LogUtil.d("devuser: isExchanged: "+targetEntity.isExchanged() );
        LogUtil.d("devuser: isExpired: "+targetEntity.isExpired() );
        LogUtil.d("devuser: isSoldOut: "+targetEntity.isSold() );
        LogUtil.d("devuser: downloadButtonEnable: "+downloadButtonEnable );
        LogUtil.d("devuser: downloadAndExchangeButtonEnable: "+downloadAndExchangeButtonEnable );
        // An inactive coupon replaces Close with Check-in, whatever its exchange type.
        if (!targetEntity.isActiveAsBoolean()) {


            btnCheckin.setVisibility(View.VISIBLE);
            btnBack.setVisibility(View.GONE);

        } else {

            btnCheckin.setVisibility(View.GONE);

            // 交換タイプ1・2のときのみボタンを出し分ける
            if (targetEntity.exchangeType == 1 || targetEntity.exchangeType == 2) {

                // Download needs the show_download_button setting. It is hidden for sold or
                // expired coupons.
                if(!targetEntity.isDownloaded() && !targetEntity.isSold() && !targetEntity.isExpired() && downloadButtonEnable) {
                    btnDL.setVisibility(View.VISIBLE);
                    LogUtil.d("devuser show DL Button");
                    btnBack.setVisibility(View.GONE);
                }

                // Exchange has no setting gate. It shows for any downloaded coupon that is neither
                // exchanged nor expired, even one that is sold.
                if (targetEntity.isDownloaded() && !targetEntity.isExchanged() && !targetEntity.isExpired()) {
                    btnExchage.setVisibility(View.VISIBLE);
                    LogUtil.d("devuser show Exchange Button");
                    btnBack.setVisibility(View.GONE);
                }
                // Download-and-use shows under the same conditions as Download, plus not
                // exchanged, and uses its own setting. Both buttons can therefore appear together.
                if (!targetEntity.isDownloaded() && !targetEntity.isExchanged() && !targetEntity.isSold() && !targetEntity.isExpired() && downloadAndExchangeButtonEnable) {
                    btnDLAndExchage.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Sets labels and accent colors on the five footer buttons, attaches their click handlers, and
     * applies the visibility rules last.
     */
    private void initFooterButtonController() {
        ImageButton closeButton = findViewById(R.id.dialog_common_coupon_close_button);
        closeButton.setOnClickListener(
                v -> dismiss()
        );
        final Button downloadButton = findViewById(R.id.button_download);
        final Button exchangeButton = findViewById(R.id.button_exchange);
        final Button downloadAndExchangeButton = findViewById(R.id.button_download_and_exchange);
        final Button backButton = findViewById(R.id.button_back);
        final Button checkInButton = findViewById(R.id.button_check_in);
        downloadButton.setText(getStr("common_coupon_dialog_download_button"));
        exchangeButton.setText(getStr("common_coupon_dialog_exchange_button"));
        downloadAndExchangeButton.setText(getStr("common_coupon_dialog_now_use_button"));
        backButton.setText(getStr("button_close"));
        checkInButton.setText(getStr("checkin_button"));

        int accentColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT);
        downloadButton.setTextColor(accentColor);
        exchangeButton.setTextColor(accentColor);
        downloadAndExchangeButton.setTextColor(accentColor);
        backButton.setTextColor(accentColor);
        checkInButton.setTextColor(accentColor);

        downloadButton.setOnClickListener(
                v -> {

                    GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(),
                            "TAPPED_C_COUPON_DL_BUTTON",
                            targetEntity.couponType + "_" + targetEntity.commonCouponId);
                    // The button is disabled for 3000 ms and re-enabled by a delayed post, which
                    // guards against double taps sending duplicate downloads.
                    downloadButton.setEnabled(false);
                    new android.os.Handler().postDelayed( () -> downloadButton.setEnabled(true), 3000 );
                    // Uses the download flow with an OK dialog. After the user confirms, the
                    // listener is notified and the dialog closes. Returning true marks the message
                    // as handled.
                    download(new Handler(msg -> {
                        if (mOnCouponConditionUpdateListener != null) {
                            mOnCouponConditionUpdateListener.onUpdated();
                        }
                        dismiss();
                        return true;
                    }), true);

                }
        );

        exchangeButton.setOnClickListener(v -> {

                    GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(),
                            "TAPPED_C_COUPON_EXCHANGED_BUTTON",
                            targetEntity.couponType + "_" + targetEntity.commonCouponId);
                    // Redemption always goes through the confirmation dialog before any request is
                    // sent.
                    showExchangeDialog(exchangeButton);

                }
        );
        downloadAndExchangeButton.setOnClickListener(v -> {


                    GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(),
                            "TAPPED_C_COUPON_EXCHANGED_BUTTON",
                            targetEntity.couponType + "_" + targetEntity.commonCouponId);

                    // Also opens the confirmation. Because the coupon is not downloaded yet,
                    // confirming there runs the download first and then the redemption.
                    showExchangeDialog(exchangeButton);

                }

        );
        backButton.setOnClickListener(v -> {

            dismiss();
        } );
        checkInButton.setOnClickListener(v -> {

            GoogleAnalyticsUtil.send(v.getContext().getApplicationContext(),
                    "TAPPED_C_COUPON_CHECKIN",
                    targetEntity.couponType + "_" + targetEntity.commonCouponId);
            // Starts check-in with an empty parameter map and closes this dialog straight away.
            Logic logic = new Logic(mMAActivity);
            HashMap<String, String> paramMap = new HashMap<>();
            logic.checkIn(paramMap);
            dismiss();
        });


        // Runs after the handlers are attached, using the same rules updateExpireVisible applies.
        initButtonVisibility(downloadButton, exchangeButton, downloadAndExchangeButton, backButton,checkInButton);
    }

    /* 利用ダイアログ
     */
    private void showExchangeDialog(Button targetButton) {
        // The text field is attached to the dialog only for exchangeType 2. For other types it is
        // still passed along but never read.
        final EditText input = new EditText(getContext());
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getOwnerActivity());
        if (targetEntity.exchangeType == 2) {
            builder.setView(input);
        }

        builder.setTitle(getContext().getString(R.string.mos_coupon_exchange_confirmation_title));
        builder.setMessage(getContext().getString(R.string.mos_coupon_exchange_confirmation_text));
        builder.setNegativeButton(getContext().getString(R.string.mos_coupon_exchange_confirmation_button_cancel), null);
        // On confirm: disable the given button for 3000 ms and log the tap. If the coupon has no
        // download yet, download silently and redeem from the handler; otherwise redeem at once.
        builder.setPositiveButton(getContext().getString(R.string.mos_coupon_exchange_confirmation_button_exchange),
                (dialogInterface, i) -> {
                    if (targetButton != null) {
                        targetButton.setEnabled(false);
                        new android.os.Handler().postDelayed(() -> targetButton.setEnabled(true), 3000);
                    }

                    MosAmplitude.sendCommonCouponTapUse(targetEntity);

                    if (!targetEntity.isDownloaded()) {
                        // Returning false lets the Handler's own handleMessage run as well.
                        // Because downloadCommonCoupon has already set targetEntity.downloadId by
                        // then, actionExchange sends the new id.
                        download(new Handler(msg -> {
                            actionExchange(input);
                            return false;
                        }), false);
                    } else {
                        actionExchange(input);
                    }

                });
        AlertDialog dialog = builder.create();
        // Keeps the soft keyboard open so the exchange code can be typed without an extra tap.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();

    }

    /* 利用アクション
     * 交換タイプ2以外: 交換コードはnull
     * 交換タイプ2: EditTextから取得
     */
    private void actionExchange(EditText exchangePassword) {
        // The exchange code stays null unless exchangeType is 2. For type 2, an empty entry shows
        // an alert and sends no request. The progress dialog is only created later in exchange, so
        // none is left open.
        String exchangeCode = null;

        if (targetEntity.exchangeType == 2) {
            exchangeCode = exchangePassword.getText().toString();
            LogUtil.e("exchange_code:" + exchangeCode);
            if (TextUtils.isEmpty(exchangeCode)) {
                DialogUtil.showAlertDialog(getOwnerActivity(), "利用番号が入力されていません");
                return;
            }
        }

        // Reads downloadId from the shared coupon. It is set by a prior download or filled in by a
        // fresh download just before this call.
        exchange(targetEntity.downloadId, exchangeCode);
    }


    /**
     * Persists the exchanged state in the local store, keyed by coupon id, coupon type and
     * exchange id.
     */
    private void exchangeCommonCoupon(String commonCouponId, String couponType, String exchangeId) {
        CommonCouponDao dao = new CommonCouponDao(getContext());
        dao.updateExchangeCommonCoupon(commonCouponId, couponType, exchangeId);
    }

    /**
     * A null or empty download id is stored as "". The coupon is marked downloaded with status 1,
     * and any stored row with the same three keys is deleted before the updated coupon is
     * inserted.
     */
    private void downloadCommonCoupon(CommonCoupon entity, String commonCouponDownloadId) {
        if (TextUtils.isEmpty(commonCouponDownloadId)) {
            commonCouponDownloadId = "";
        }
        CommonCouponDao dao = new CommonCouponDao(getContext());
        entity.downloadId = commonCouponDownloadId;
        entity.status = 1;
        dao.deleteDLCommonCoupon(entity.commonCouponId, entity.couponType, entity.exchangeId);
        dao.insertDLCommonCoupon(entity);
    }


    /**
     * Applies module-setting colors to the header, title, body, footer border and footer
     * background.
     */
    private void initColorAndText() {
        int backgroundColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND);
        LinearLayout dialogHeader = findViewById(R.id.dialog_header_common_coupon);
        dialogHeader.setBackgroundColor(backgroundColor);
        TextView title = findViewById(R.id.common_coupon_detail_dialog_title);
        title.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));

        LinearLayout baseLayout = findViewById(R.id.dialog_base_linearlayout);
        baseLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        View footerBorder = findViewById(R.id.dialog_footer_border);
        footerBorder.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_FRAME));
        LinearLayout footerLayout = findViewById(R.id.dialog_footer_common_coupon);
        footerLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
    }


    /**
     * Fills the body from the coupon. Active and inactive coupons show different image and
     * description sources. An inactive coupon hides the notice, the link, the inner border and the
     * barcode. The method finishes by refreshing the expiry-dependent views.
     */
    private void initContents(CommonCoupon entity, DateTime trueTime) {

        ImageView commonCouponImage = findViewById(R.id.dialog_common_coupon_image);
        commonCouponImage.setTag(entity.commonCouponImageUrl);

        CommonCouponUtils.initCommonCouponImage(
                CommonCouponDetailDialog.this.getContext(),
                commonCouponImage,
                (FrameLayout) findViewById(R.id.dialog_item_cover_frame),
                (ProgressBar) findViewById(R.id.dialog_image_load_progress),
                entity
        );

        ImageView commonCouponInActiveImage = findViewById(R.id.dialog_inactive_image);
        // For an inactive coupon, the main image is replaced by inactiveImage. When that is empty,
        // or fails to load, the bundled inactive drawable is used instead.
        if( entity.isActiveAsBoolean() ) {
            commonCouponImage.setVisibility(View.VISIBLE);
            commonCouponInActiveImage.setVisibility(View.GONE);
        } else {
            commonCouponImage.setVisibility(View.GONE);
            commonCouponInActiveImage.setVisibility(View.VISIBLE);
            if( TextUtils.isEmpty(entity.inactiveImage) ) {
                Picasso.get()
                        .load(R.drawable.inactive_image)
                        .into(commonCouponInActiveImage);
            } else {
                Picasso.get()
                        .load( entity.inactiveImage )
                        .error(R.drawable.inactive_image)
                        .into(commonCouponInActiveImage);
            }
        }

        CommonCouponUtils.initCommonCouponIndividualIcon(
                (ImageView) findViewById(R.id.common_coupon_individual_icon),
                entity
        );

        TextView commonCouponTitle = findViewById(R.id.dialog_common_coupon_title);
        CommonCouponUtils.initCommonCouponTitle(1, commonCouponTitle, entity);
        TextView commonCouponDownload = findViewById(R.id.dialog_common_coupon_download_count);
        commonCouponTitle.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        TextView closeDate = findViewById(R.id.dialog_common_coupon_close_date);
        CommonCouponUtils.initCommonCouponCloseDate(closeDate, entity);
        closeDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

        // 説明文
        TextView description;
        if( entity.isActiveAsBoolean() ) {
            // insertTextViewContents hides the view when the chosen text is empty.
            description = insertTextViewContents(R.id.dialog_common_coupon_text, entity.commonCouponText);
        } else {
            description = insertTextViewContents(R.id.dialog_common_coupon_text, entity.inactiveText);
        }

        // 注意事項タイトル
        TextView noticeTitle = insertTextViewContents(R.id.dialog_common_coupon_notics_title, "ご利用条件");
        // 注意事項タイトル表示/非表示
        View border = findViewById(R.id.common_coupon_detaild_dialog_inner_border);
        if (border != null) {
            border.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BORDER));
        }

        // The notice heading appears only when there is notice text. The inactive check below can
        // hide it again.
        if (TextUtils.isEmpty(entity.noticeText)) {
            noticeTitle.setVisibility(View.GONE);
        } else {
            noticeTitle.setVisibility(View.VISIBLE);
        }
        if( !entity.isActiveAsBoolean() ) {
            border.setVisibility(View.GONE);
            noticeTitle.setVisibility(View.GONE);
        }
        // 注意事項文

        TextView notice = insertTextViewContents(R.id.dialog_common_coupon_notics, entity.noticeText);
        if( !entity.isActiveAsBoolean() ) {
            notice.setVisibility(View.GONE);
        }
        // アウトラインURL

        TextView outline = findViewById(R.id.dialog_common_coupon_outline);
        // The outline label is always hidden; only the URL line can appear.
        outline.setVisibility(View.GONE);
        TextView outlineUrl = insertTextViewContents(R.id.common_coupon_url, entity.url);
        // Underlines the whole URL by spanning from 0 to its length.
        if (!TextUtils.isEmpty(entity.url)) {
            String string = entity.url;
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(string);
            UnderlineSpan span = new UnderlineSpan();
            spannable.setSpan(span, 0, string.length(), spannable.getSpanFlags(span));
            outlineUrl.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        // Opens the URL in the in-app web screen with an empty title. If url is empty,
        // insertTextViewContents has already hidden this view, so the handler cannot fire.
        outlineUrl.setOnClickListener(
                view -> {

                    GoogleAnalyticsUtil.send(view.getContext().getApplicationContext(),
                            "TAPPED_C_COUPON_DETAIL_LINK",
                            entity.couponType + "_" + entity.commonCouponId);
                    Logic logic = new Logic(mMAActivity);
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("PARAM_KEY_OUTSIDE_URL", entity.url);
                    paramMap.put("PARAM_KEY_OUTSIDE_TITLE", "");
                    logic.transWebContents(paramMap);
                    MosAmplitude.sendCommonCouponToWeb(entity);
                }
        );
        if( !entity.isActiveAsBoolean() ) {
            outlineUrl.setVisibility(View.GONE);
        }

        int normalTextColor = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT);
        description.setTextColor(normalTextColor);
        outline.setTextColor(normalTextColor);
        // Link color depends on state: accent when exchanged, plain text when sold, and the app
        // link color otherwise. Exchanged takes precedence over sold.
        if (entity.isExchanged()) {
            outlineUrl.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
        } else  if (entity.isSold()) {
            outlineUrl.setTextColor(normalTextColor);
        } else {
            outlineUrl.setTextColor(ContextCompat.getColor(mMAActivity, R.color.mos_link_color));
        }
        if (noticeTitle != null) {
            int normalTextColorDescription = CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT);
            noticeTitle.setTextColor(normalTextColorDescription);
            notice.setTextColor(normalTextColorDescription);

        }

        // バーコード
        ImageView barcodeImage = findViewById(R.id.common_coupon_barcode_image);
        barcodeImage.setTag(entity.barcodeImageUrl);

        CommonCouponUtils.initCommonCouponBarcode(
                CommonCouponDetailDialog.this.getContext(),
                barcodeImage,
                entity
        );
        if( !entity.isActiveAsBoolean() ) {
            barcodeImage.setVisibility(View.GONE);
        }

        // カテゴリ名
        TextView categoryName = insertTextViewContents(R.id.dialog_common_coupon_category_name, entity.categoryName);
        categoryName.setTextColor(normalTextColor);

        // Runs the same refresh that is used after a redemption and when the timer ends, so the
        // first display matches the later ones.
        updateExpireVisible(trueTime);
    }
    /**
     * Sets the text, or hides the view when the text is empty. It never makes the view visible, so
     * shown views rely on the layout default. The view is returned either way so callers can style
     * it.
     */
    private TextView insertTextViewContents(int id, String source){
        TextView result = findViewById(id);
        if(!TextUtils.isEmpty(source)){
            result.setText(source);
        } else  {
            result.setVisibility(View.GONE);
        }
        return result;
    }

    private String getStr(String key) {
        return LiteralManager.getInstance().getStr(key);
    }

    /**
     * Recomputes everything that depends on time and on exchange state: the buttons, the used
     * banner, the download count, the cover image, the limit area and the countdown. It is called
     * at construction, after a successful redemption, and from the timer.
     */
    private void updateExpireVisible(DateTime trueTime) {
        final Button btnDL = findViewById(R.id.button_download);
        final Button btnExchage = findViewById(R.id.button_exchange);
        final Button btnDLAndExchage = findViewById(R.id.button_download_and_exchange);
        final Button btnBack = findViewById(R.id.button_back);
        final Button btnCheckin = findViewById(R.id.button_check_in);
        initButtonVisibility(btnDL, btnExchage, btnDLAndExchage, btnBack,btnCheckin);

        boolean inTime = CouponExchangeManager.getInstance().inTime(getContext(), targetEntity.commonCouponId, trueTime);
        // The used banner shows only for an exchanged coupon whose post-use window has ended.
        // INVISIBLE keeps its space in the layout.
        if (targetEntity.isExchanged() && !inTime) {
            // 利用済みバナー
            findViewById(R.id.exchange_after_imageView).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.exchange_after_imageView).setVisibility(View.INVISIBLE);
        }

        // Downloadカウント表示
        updateDownloadCount(trueTime);
        // 利用後表示
        CommonCouponUtils.updateCommonCouponImage(
                getContext(),
                findViewById(R.id.dialog_item_cover_frame),
                targetEntity,
                trueTime
        );


        View limitLayout = findViewById(R.id.common_coupon_limit_layout);
        // The limit area is hidden for exchangeType 0, whenever an action button is showing, or
        // when the coupon is exchanged and outside the window or the time is unknown. Example:
        // type 1, exchanged, inTime true, shows it; the same coupon after the window hides it.
        if (targetEntity.exchangeType == 0) {
            limitLayout.setVisibility(View.GONE);
        } else if (btnBack.getVisibility() != View.VISIBLE) {
            // 戻るボタンが表示されないとき
            limitLayout.setVisibility(View.GONE);
        } else if (targetEntity.isExchanged() && (!inTime || trueTime == null)) {
            // 利用時時間を過ぎた場合非表示
            limitLayout.setVisibility(View.GONE);
        } else {
            limitLayout.setVisibility(View.VISIBLE);
        }

        // 制限数
        View limitNumber = findViewById(R.id.common_coupon_limit_number_layout);
        // The countdown starts at most once per dialog, and only inside the window with a known
        // time. The listener is not called here.
        if (inTime && mCountDownTimer == null && trueTime != null) {
            findViewById(R.id.common_coupon_remaining_layout).setVisibility(View.VISIBLE);
            TextView limitNum = findViewById(R.id.common_coupon_limit_number);
            if (!TextUtils.isEmpty(targetEntity.commonCouponNumber)) {
                limitNumber.setVisibility(View.VISIBLE);
                limitNum.setText(targetEntity.commonCouponNumber);
                limitNum.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            } else {

                limitNumber.setVisibility(View.GONE);
            }

            // The timer is stored before start so later refreshes see it and skip this branch.
            mCountDownTimer = createCountDownTimer(trueTime);
            mCountDownTimer.start();
        } else {
            // Only the number row is hidden here. The remaining-time layout keeps whatever
            // visibility it had.
            limitNumber.setVisibility(View.GONE);
        }
    }

    private void updateDownloadCount(DateTime trueTime) {
        TextView downloadCount = findViewById(R.id.dialog_common_coupon_download_count);
        CommonCouponUtils.initCommonCouponDownloadCount(downloadCount, targetEntity, trueTime);

        // The helper may leave the count INVISIBLE. Converting that to GONE removes the empty
        // space.
        if (downloadCount.getVisibility() == View.INVISIBLE) {
            downloadCount.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down the time left in the post-use window, ticking every 500 ms. Each tick fetches
     * the current time. Inside the window, it shows that tick's remaining millis. Outside the
     * window, it refreshes, notifies and cancels. When the timer finishes, it refreshes with a
     * fetched time, or with init plus remain if the fetch fails. Example: a remain of 900000 ms
     * falls back to init + 15 minutes.
     */
    private CountDownTimer createCountDownTimer(final DateTime init) {
        final TextView remainingTime = findViewById(R.id.common_coupon_expire_date);
        long remain = CouponExchangeManager.getInstance().getRemainTimeMillis(getContext(), targetEntity.commonCouponId, init);
        CountDownTimer countDownTimer = new CountDownTimer(remain, 500) {
            public void onTick(long millisUntilFinished) {
                TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
                    @Override
                    public void onSuccess(DateTime trueTime) {
                        if (CouponExchangeManager.getInstance().inTime(getContext(), targetEntity.commonCouponId, trueTime)) {
                            // millisUntilFinished is captured when the tick fires. Because the
                            // callback is asynchronous, the text may lag slightly behind the
                            // timer.
                            remainingTime.setText(TimeUtil.getLimitCouponTimeOut(millisUntilFinished));

                        } else {
                            updateExpireVisible(trueTime);
                            mOnCouponConditionUpdateListener.onUpdated();
                            // Cancel stops further ticks, but mCountDownTimer stays set, so the
                            // refresh above cannot start another countdown.
                            if (mCountDownTimer != null) mCountDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            }

            public void onFinish() {
                TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
                    @Override
                    public void onSuccess(DateTime trueTime) {
                        updateExpireVisible(trueTime);
                        mOnCouponConditionUpdateListener.onUpdated();
                    }

                    @Override
                    public void onFailure() {
                        // Estimates the end of the window from the start time and the computed
                        // length, so the display still expires without a fetched time.
                        updateExpireVisible(init.plus(remain));
                        mOnCouponConditionUpdateListener.onUpdated();
                    }
                });
            }
        };
        return countDownTimer;
    }
}
