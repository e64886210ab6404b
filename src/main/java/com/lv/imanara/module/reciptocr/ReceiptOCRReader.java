/*
 * Starts OCRCameraActivity for a result under a fixed request code. When that request returns
 * RESULT_OK, it asks the calling activity to reload its contents.
 */
package com.lv.imanara.module.reciptocr;

import android.app.Activity;
import android.content.Intent;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.MAOnActivityResultCallback;
import com.lv.imanara.core.base.util.LogUtil;

/**
 * レシートOCRのカメラ画面を開く
 */
public class ReceiptOCRReader implements MAOnActivityResultCallback {

    private static final int REQUEST_CODE_RECEIPT_OCR = 3101;

    public static void readReceipt(MAActivity activity) {
        activity.startActivityForResult(new Intent(activity, OCRCameraActivity.class), REQUEST_CODE_RECEIPT_OCR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, MAActivity activity) {
        // Results for other request codes are ignored, so this callback can share activity-result
        // handling with other callbacks.
        if (requestCode == REQUEST_CODE_RECEIPT_OCR) {
            LogUtil.d("ReceiptOCRReader onActivityResult resultCode:" + resultCode);
            // A cancel or any other result code leaves the screen as it is.
            if (resultCode == Activity.RESULT_OK) {
                // 送信したレシートのポイントを反映する
                activity.onReloadContents();
            }
        }
    }
}
