/*
 * Checks the user in to a point and shows the stamps that were awarded. startCheckInWithBeacon
 * works only when either the dsd or the ble resource is "true". It sets a listener on the shared
 * FusedAirStampManager that starts detection after a successful initialize. It also routes each
 * successful authentication's checkStampIDCode into checkIn. checkIn cancels any pending request,
 * sends a check-in for the point, shows a dialog listing the results and reloads the screen. stop
 * cancels the request and stops the manager, so it should be called when the screen goes away.
 */
package com.lv.imanara.module.stamp;

import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.dortalor.R;
import com.dortalor.databinding.CheckedinDialogBinding;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiCheckInResult;

import rx.Observer;
import rx.Subscription;

/**
 * 明示的なチェックイン（AirStamp の音・BLE ビーコンを検出してチェックインする）。<br>
 * 検出したスタンプ（QRコードで読んだときはそのコード）のチェックポイントIDで act=check_in を送り、
 * スタンプが押されたカードを表示して画面を読み直す。
 */
public class ExplicitCheckInExecutor {

    private final MAActivity mActivity;
    private FusedAirStampManager mAirStampManager;
    private Subscription mSubscription;

    public ExplicitCheckInExecutor(MAActivity activity) {
        mActivity = activity;
    }

    public void startCheckInWithBeacon() {
        // Only the exact string "true" counts. For example, dsd "true" with ble "false" goes on,
        // and both "false" goes back.
        if (!"true".equals(mActivity.getString(R.string.airstamp_enable_dsd))
                && !"true".equals(mActivity.getString(R.string.airstamp_enable_ble))) {
            return; // QRコードで読む（Logic.checkIn）
        }
        // Stays null when beacon check-in is not enabled, which stop relies on.
        mAirStampManager = FusedAirStampManager.getInstance(mActivity);
        mAirStampManager.setListener(new FusedAirStampManager.MAAirStampManagerListener() {
            @Override
            public void onEndAuth(AirStampAuthResult result) {
                // A failed authentication is dropped without any message.
                if (result.error == null) {
                    checkIn(result.checkStampIDCode);
                }
            }

            @Override
            public void onError(String message, Exception error) {
                // Errors without a message show no dialog.
                if (message != null) {
                    DialogUtil.showAlertDialog(mActivity, message);
                }
            }

            @Override
            public void onDetect() {
            }

            @Override
            public void onInitializeResult(boolean result, Exception error) {
                // Detection starts only after initialization succeeds; a failed initialize leaves
                // the manager idle.
                if (result) {
                    mAirStampManager.start();
                }
            }
        });
    }

    /** チェックポイント（店舗ID・ラリーのチェックポイントID）でチェックインする */
    public void checkIn(String checkPointId) {
        // Cancels an earlier request, so only the latest check-in can open a dialog or reload.
        stopCheckIn();
        // Only the point ID, window ID and user agent are filled in; every other request argument
        // is null.
        mSubscription = MaBaasApiUtil.execCheckIn(checkPointId, null, null, null, null, null, null, null, null, null,
                null, null, null, null, mActivity.getWindowId(), mActivity.getUserAgent(),
                new Observer<MaBaasApiCheckInResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("ExplicitCheckInExecutor onError: " + e);
                        // Transport errors go to checkApiFailure with a null result.
                        MaBaasApiUtil.checkApiFailure(null, mActivity, null);
                    }

                    @Override
                    public void onNext(MaBaasApiCheckInResult result) {
                        // A null result or a stat other than "ok" shows no dialog and doesn't
                        // reload.
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, mActivity, null);
                            return;
                        }
                        showCheckedInDialog(result);
                        // Reloads after the dialog is opened, so the screen picks up the new stamp
                        // state.
                        mActivity.onReloadContents();
                    }
                },
                cause -> cause);
    }

    private void showCheckedInDialog(MaBaasApiCheckInResult result) {
        // Inflated without a parent, because the dialog takes it as its content view.
        CheckedinDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.checkedin_dialog, null, false);
        binding.checkedInMessage.setText(mActivity.getStr("checked_in_message"));
        // With no result list, the dialog shows only the message.
        if (result.checkInResultList != null) {
            binding.checkedInResultList.setAdapter(new CheckInResultListAdapter(mActivity, result.checkInResultList));
        }
        new AlertDialog.Builder(mActivity)
                .setView(binding.getRoot())
                .setPositiveButton(mActivity.getStr("button_close"), (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void stopCheckIn() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public void stop() {
        stopCheckIn();
        // The manager is null if beacon check-in never started.
        if (mAirStampManager != null) {
            mAirStampManager.stop();
        }
    }
}
