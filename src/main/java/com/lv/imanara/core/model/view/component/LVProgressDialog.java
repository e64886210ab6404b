/*
 * Wraps a horizontal ProgressDialog that the back key cannot cancel. Callers call show, then
 * proceed once per finished step, then hide. Each proceed adds the fixed step, so with max 100 and
 * step 20 the bar fills after five calls.
 */
package com.lv.imanara.core.model.view.component;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 進捗を段階的に進める横棒のプログレスダイアログ
 */
public class LVProgressDialog {

    private final ProgressDialog mProgressDialog;

    /** proceed 1回で進める量 */
    private final int mStep;

    /**
     * @param context コンテキスト
     * @param title   タイトル
     * @param message メッセージ（null可）
     * @param max     最大値
     * @param step    proceed 1回で進める量
     */
    public LVProgressDialog(Context context, String title, String message, int max, int step) {
        mStep = step;
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(title);
        if (message != null) {
            mProgressDialog.setMessage(message);
        }
        mProgressDialog.setMax(max);
        mProgressDialog.setCancelable(false);
    }

    public void show() {
        // Resets to 0 so that showing the same dialog again starts from empty.
        mProgressDialog.setProgress(0);
        mProgressDialog.show();
    }

    /**
     * 進捗を1段階進める
     */
    public void proceed() {
        mProgressDialog.incrementProgressBy(mStep);
    }

    public void hide() {
        // Skips dismiss when the dialog is not showing, so hide can be called more than once.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
