package com.lv.imanara.module.codereader;

import android.content.Intent;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAOnActivityResultCallback;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.module.stamp.ExplicitCheckInExecutor;

/**
 * バーコード・QRコードの読み取り画面を開き、読み取った結果を処理する
 */
public class CodeReader implements MAOnActivityResultCallback {

    /**
     * All three codes open the same reader screen; only the request code decides how the result is
     * handled afterwards.
     */
    private static final int REQUEST_CODE_BARCODE = 3001;
    private static final int REQUEST_CODE_QR_CODE = 3002;
    private static final int REQUEST_CODE_QR_CODE_FOR_CHECK_IN = 3003;

    private static final String EXTRA_RESULT = "CODE_READER_RESULT";

    public static void readBarcode(MAActivity activity) {
        activity.startActivityForResult(new Intent(activity, QRCodeReaderActivity.class), REQUEST_CODE_BARCODE);
    }

    public static void readQRCode(MAActivity activity) {
        activity.startActivityForResult(new Intent(activity, QRCodeReaderActivity.class), REQUEST_CODE_QR_CODE);
    }

    public static void readQRCodeForCheckIn(MAActivity activity) {
        activity.startActivityForResult(new Intent(activity, QRCodeReaderActivity.class), REQUEST_CODE_QR_CODE_FOR_CHECK_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity) {
        // Results for any other request code are left untouched.
        if (requestCode != REQUEST_CODE_BARCODE && requestCode != REQUEST_CODE_QR_CODE && requestCode != REQUEST_CODE_QR_CODE_FOR_CHECK_IN) {
            return;
        }
        // QRCodeReaderActivity は結果コード 0 で読み取り結果を返す
        String code = data == null ? null : data.getStringExtra(EXTRA_RESULT);
        LogUtil.d("CodeReader onActivityResult requestCode:" + requestCode + " code:" + code);
        // A null intent, a missing extra or an empty string all end here, so nothing happens
        // without a read value.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (requestCode == REQUEST_CODE_QR_CODE_FOR_CHECK_IN) {
            // チェックイン用のQRコードはチェックポイントID
            activity.mExplicitCheckInExecutor = new ExplicitCheckInExecutor(activity);
            activity.mExplicitCheckInExecutor.checkIn(code);
            return;
        }
        if (code.startsWith("http://") || code.startsWith("https://")) {
            CoreUtil.startWebBrowser(activity, code, null, false, null);
        } else {
            DialogUtil.showAlertDialog(activity, code);
        }
    }
}
