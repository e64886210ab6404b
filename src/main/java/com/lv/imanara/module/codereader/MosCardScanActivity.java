/*
 * Scans a card barcode with the back camera, or lets the user choose manual entry, and hands the
 * result to MosInputCardActivity. If the register-layout extra is set, it first fetches the
 * favorite menu list through MosApi and stores it in MosInfo, and only then opens the input
 * screen. The mIsRunning flag gates both the manual button and the barcode callback, so only one
 * hand-off starts at a time. The flag is re-armed in onStart, when a scan does not convert, and
 * when an error dialog is dismissed. Result codes from the launched screens are passed back to
 * this activity's own caller.
 */
package com.lv.imanara.module.codereader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAToast;
import com.lv.imanara.core.base.logic.PermissionsCallback;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosCardScanBinding;

import java.io.IOException;

import jp.co.telralor.mosburger.activity.MosInputCardActivity;
import jp.co.telralor.mosburger.activity.MosLoginActivity;
import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetFavoriteMenuListResult;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import retrofit.RetrofitError;

import rx.Subscription;

public class MosCardScanActivity extends MAActivity {

    CustomActivityMosCardScanBinding binding;
    private CameraSourcePreview mPreview;
    private GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private CameraSource mCameraSource;
    private static final int RC_HANDLE_GMS = 9001;
    /**
     * Starts true and turns false once a scan or button press begins a hand-off. It turns true
     * again in onStart, when conversion yields an empty string, or when any error dialog's OK is
     * pressed.
     */
    private boolean mIsRunning = true;
    /**
     * Holds the in-flight favorite-menu request. transRegisterLayout replaces it and onDestroy
     * unsubscribes it.
     */
    private Subscription mSubscription;

    private boolean registerLayoutFlag;
    private static final String MOS_INTENT_KEY_REGISTER_LAYOUT = "mos_register_layout";
    private static final String MOS_INTENT_KEY_SCAN_FROM_MENU = "mos_scan_from_menu";

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_card_scan);
        setToolbarTitleTextColor();
        Toolbar t = findViewById(R.id.tool_bar);
        t.setTitle(getString(R.string.title_barcode_capture));
        setSupportActionBar(t);
        addTabBar();
        // Defaults to false, so a launch that does not go through start() takes the direct path to
        // the input screen.
        registerLayoutFlag =getIntent().getBooleanExtra(MOS_INTENT_KEY_REGISTER_LAYOUT, false);
        binding.cardScanInputButton.setOnClickListener(v -> {
            // Ignores taps while a scan or an earlier tap is already being handled.
            if (!mIsRunning) {
                return;
            }
            MosAmplitude.send("Registrate Card with Manual");
            mIsRunning = false;
            if (registerLayoutFlag) {
                transRegisterLayout(null);
            } else {
                // Passes a null card number so the input screen opens empty; the scan-from-menu
                // extra from the launching intent is forwarded unchanged.
                MosInputCardActivity.start(this, null,
                        null, false, getIntent().getBooleanExtra(MOS_INTENT_KEY_SCAN_FROM_MENU, false));
            }
        });

        mGraphicOverlay = findViewById(R.id.graphicOverlay);

        BarcodeDetector barcodeDetector =
                new BarcodeDetector.Builder(getApplicationContext())
                        .setBarcodeFormats(32)
                        .build();
        // The callback can fire again for the same code on later frames; the flag check below lets
        // only the first one through.
        BarcodeTrackerFactory barcodeTrackerFactory = new BarcodeTrackerFactory(mGraphicOverlay, barcodeNumber -> {
            Log.d("BarcodeCapture", "barcodeNumber = " + barcodeNumber);
            if (!mIsRunning) {
                return;
            }
            mIsRunning = false;
            // An empty conversion means the scanned value is not accepted as a card number. The
            // flag is then reset so detection keeps going.
            String convertedBarcode = MosInfo.getInstance().convertToMosCard(barcodeNumber);
            if (!TextUtils.isEmpty(convertedBarcode)) {
                if (registerLayoutFlag) {
                    transRegisterLayout(convertedBarcode);
                } else {
                    MosInputCardActivity.start(this, convertedBarcode, null,
                            false, getIntent().getBooleanExtra(MOS_INTENT_KEY_SCAN_FROM_MENU, false));
                }
            } else {
                mIsRunning = true;
            }
        });
        barcodeDetector.setProcessor(
                new MultiProcessor.Builder<>(barcodeTrackerFactory).build());


        // Only a low-storage toast is shown here; the camera source is still built and started
        // even when the detector is not operational.
        if (!barcodeDetector.isOperational()) {
            // isOperational() can be used to check if the required native libraries are currently
            // available.

            // Check for low storage.  If there is low storage, the native library will not be
            // downloaded, so detection will not become operational.
            IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // With a null receiver, registerReceiver returns the current sticky broadcast or null,
            // so a non-null value means the low-storage broadcast is currently active.
            boolean hasLowStorage = registerReceiver(null, lowstorageFilter) != null;

            if (hasLowStorage) {
                MAToast.makeText(this, "Low Storage", 2).show();
            }
        }
        mCameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true)
                .build();
        // The swipe-refresh view is used only as a busy indicator for the menu request. It stays
        // disabled except while that request runs.
        binding.swipeRefresh.setEnabled(false);
        MosAmplitude.send("Registrate Card with Camera");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-armed on every start, so returning from the input screen without finishing allows a
        // fresh scan.
        mIsRunning = true;
        requestCameraPermissionWithCheck(new PermissionsCallback() {
            @Override
            public void onPermitted() {
                // mPreview is assigned only after permission is granted, which is why onStop and
                // onDestroy null-check it.
                mPreview = findViewById(R.id.preview);
                startCameraSource();
            }

            @Override
            public void onDenied() {
                // When the inherited mCameraPermissionDenied flag is set, no dialog is shown.
                if (mCameraPermissionDenied) {
                    return;
                }
                MosDialogUtil.createYesNoDialog(
                        MosCardScanActivity.this,
                        getString(R.string.camera_permission_dialog_title),
                        getString(R.string.camera_permission_dialog_message),
                        (dialog, which) -> {
                            // The positive button opens this app's details page in system
                            // settings, where the camera permission can be granted.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }, null).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPreview != null) {
            // stop() only pauses the preview so onStart can restart it; release() is left to
            // onDestroy.
            mPreview.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.release();
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @SuppressLint("MissingPermission")
    private void startCameraSource() throws SecurityException {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());
        // After the error dialog is shown, execution continues and the preview start is still
        // attempted.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg =
                    GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            if (dlg != null) {
                dlg.show();
            }
        }

        // mCameraSource becomes null after a failed start, so later calls skip starting the
        // preview.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * cardNo is null when the user chose manual entry. A call made while the indicator is already
     * refreshing is dropped, so only one request runs at a time.
     */
    private void transRegisterLayout(String cardNo) {
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }
        runOnUiThread(() -> {
            binding.swipeRefresh.setEnabled(true);
            binding.swipeRefresh.setRefreshing(true);
        });
        // Cancels any earlier request so that only the newest subscription can deliver a result.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = MosApi.execGetFavoriteMenuList(
                getString(R.string.mos_api_imj_endpoint),
                new rx.Observer<MosApiGetFavoriteMenuListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.swipeRefresh.setEnabled(false);
                        // A RetrofitError without a response means no HTTP reply arrived, so the
                        // network-error dialog is shown. Every other error gets the generic
                        // system-error dialog.
                        if (e instanceof RetrofitError && ((RetrofitError) e).getResponse() == null) {
                            MosDialogUtil.createTitleOkDialog(
                                    MosCardScanActivity.this,
                                    getStr("dlg_network_error_title"),
                                    getStr("dlg_network_error"),
                                    (dialog, which) -> {
                                        // Each dialog's OK re-arms scanning so the user can try
                                        // again.
                                        mIsRunning = true;
                                    }).show();
                        } else {
                            MosDialogUtil.createOkDialog(
                                    MosCardScanActivity.this,
                                    getString(R.string.mos_api_imj_system_error),
                                    (dialog, which) -> {
                                        mIsRunning = true;
                                    }).show();
                        }
                    }

                    @Override
                    public void onNext(MosApiGetFavoriteMenuListResult one) {
                        binding.swipeRefresh.setRefreshing(false);
                        binding.swipeRefresh.setEnabled(false);
                        GetFavoriteMenuListResponse favoriteMenuListResponse = null;
                        if (one != null) {
                            favoriteMenuListResponse = one.getFavoriteMenuListResponse();
                        }
                        // A null result or a null response inside it is treated as a system error.
                        if (favoriteMenuListResponse == null) {
                            MosDialogUtil.createOkDialog(
                                    MosCardScanActivity.this,
                                    getString(R.string.mos_api_imj_system_error),
                                    (dialog, which) -> {
                                        mIsRunning = true;
                                    }).show();
                            return;
                        }
                        // When the API reports failure, the server's message is shown if present;
                        // otherwise the generic system-error text is used.
                        if (!favoriteMenuListResponse.isResult()) {
                            if (favoriteMenuListResponse.getErrorMessage() != null) {
                                MosDialogUtil.createOkDialog(
                                        MosCardScanActivity.this,
                                        favoriteMenuListResponse.getErrorMessage(),
                                        (dialog, which) -> {
                                            mIsRunning = true;
                                        }).show();
                            } else {
                                MosDialogUtil.createOkDialog(
                                        MosCardScanActivity.this,
                                        getString(R.string.mos_api_imj_system_error),
                                        (dialog, which) -> {
                                            mIsRunning = true;
                                        }).show();
                            }
                            return;
                        }
                        // The menu list is stored before the input screen starts, and true is
                        // passed so that screen opens in register layout.
                        MosInfo.getInstance().setMenuList(favoriteMenuListResponse);
                        MosInputCardActivity.start(MosCardScanActivity.this, cardNo,
                                null, true, getIntent().getBooleanExtra(MOS_INTENT_KEY_SCAN_FROM_MENU, false));
                    }
                });
    }

    /**
     * Request code 0 is used; onActivityResult checks only the result code.
     */
    public static void start(Activity activity, boolean registerLayout, boolean scanFromMenu) {
        Intent intent = new Intent(activity, MosCardScanActivity.class);
        intent.putExtra(MOS_INTENT_KEY_REGISTER_LAYOUT, registerLayout);
        intent.putExtra(MOS_INTENT_KEY_SCAN_FROM_MENU, scanFromMenu);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK, RESULT_TO_LOGIN and RESULT_TO_CARD are forwarded to this activity's caller
        // and end the scan screen. Any other code, such as a cancel, keeps it open for another
        // scan.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (resultCode == MosLoginActivity.RESULT_TO_LOGIN) {
            setResult(MosLoginActivity.RESULT_TO_LOGIN);
            finish();
        } else if (resultCode == MosInputCardActivity.RESULT_TO_CARD) {
            setResult(resultCode);
            finish();
        }
    }
}
