/*
 * Builds the common dialogs as unshown objects: a progress dialog, OK and yes/no alerts, a system
 * error alert and a login prompt. Every builder here sets cancelable to false, so back or an
 * outside tap never dismisses them; the user must press a button, or the caller must dismiss the
 * progress dialog.
 */
package jp.co.telralor.mosburger.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.lv.imanara.core.base.logic.MAActivity;
import com.dortalor.R;

import jp.co.telralor.mosburger.activity.MosLoginActivity;

/**
 * MOS画面共通のダイアログ生成.<br>
 * 生成したダイアログの表示(show)は呼び出し元で行う。
 */
public class MosDialogUtil {

    private MosDialogUtil() {
    }

    /**
     * 通信中のプログレスダイアログ.
     * @param context コンテキスト
     * @param message メッセージ(nullの場合は既定の文言)
     */
    public static ProgressDialog createProgress(Context context, String message) {
        ProgressDialog progress = new ProgressDialog(context);
        // TextUtils.isEmpty covers both null and an empty string, so either falls back to the
        // default progress text.
        progress.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.mos_progress_message) : message);
        progress.setCancelable(false);
        return progress;
    }

    /** メッセージとOKボタンのダイアログ. */
    public static AlertDialog createOkDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        // Delegates with a null title, so both OK builders share one construction.
        return createTitleOkDialog(context, null, message, okListener);
    }

    /** タイトル・メッセージとOKボタンのダイアログ. */
    public static AlertDialog createTitleOkDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
        // A null okListener is allowed: the button then just closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.mos_button_ok, okListener)
                .setCancelable(false)
                .create();
    }

    /** はい・いいえのダイアログ. */
    public static AlertDialog createYesNoDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        // Either listener may be null; the pressed button closes the dialog in any case.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.mos_button_yes, yesListener)
                .setNegativeButton(R.string.mos_button_no, noListener)
                .setCancelable(false)
                .create();
    }

    /** システムエラーのダイアログ. */
    public static AlertDialog createSystemErrorDialog(Context context) {
        // Passes no listener, so OK only closes the dialog and the caller is not told of the tap.
        return createOkDialog(context, context.getString(R.string.mos_api_imj_system_error), null);
    }

    /**
     * ログインを促すダイアログ.<br>
     * 「ログイン」でログイン画面を requestCode で開き、結果は呼び出し元の onActivityResult に返る。
     */
    public static AlertDialog createLoginDialog(MAActivity activity, int requestCode, MosLoginActivity.LoginType loginType) {
        // The login screen opens with a fixed layout type and its other optional arguments null or
        // false; only requestCode and loginType come from the caller. Cancel has no listener and
        // simply closes the prompt.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.mos_login_dialog_title)
                .setMessage(R.string.mos_login_dialog_message)
                .setPositiveButton(R.string.mos_button_login, (dialog, which) -> MosLoginActivity.start(activity, requestCode, loginType,
                        MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton, null, false, null, null))
                .setNegativeButton(R.string.mos_button_cancel, null)
                .setCancelable(false)
                .create();
    }
}
