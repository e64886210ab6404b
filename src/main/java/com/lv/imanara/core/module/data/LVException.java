/*
 * Checked exception for MA communication failures that carries the server's error code and raw
 * message; the no-argument form leaves both null. The context used to show the error is transient,
 * so serialization drops it. It is attached after construction with setContext.
 */
package com.lv.imanara.core.module.data;

import android.content.Context;
import android.text.TextUtils;

import com.lv.imanara.core.base.logic.ErrorCode;

/**
 * MA通信共通例外.<br>
 * 通信・解析に失敗したとき、またはサーバーがエラー(メンテナンス中など)を返したときに送出する。
 */
public class LVException extends Exception {

    /** エラー表示先の画面 */
    private transient Context context;

    /** サーバーが返した error_code */
    private final String errorCode;

    /** サーバーが返した error_msg */
    private final String rawErrorMessage;

    public LVException() {
        this(null, null);
    }

    public LVException(String errorCode, String rawErrorMessage) {
        super(rawErrorMessage);
        this.errorCode = errorCode;
        this.rawErrorMessage = rawErrorMessage;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRawErrorMessage() {
        return rawErrorMessage;
    }

    /**
     * 表示用のエラーメッセージ(サーバーのメッセージが無ければ通信失敗の文言)
     */
    public String getErrorMessage() {
        // A null or empty server message falls back to the fixed communication-failure text.
        return TextUtils.isEmpty(rawErrorMessage) ? "通信に失敗しました。" : rawErrorMessage;
    }

    public boolean isUnderMaintenance() {
        // Calling equals on the constant's code lets a null errorCode return false instead of
        // throwing.
        return ErrorCode.UNDER_MAINTENANCE.getCode().equals(errorCode);
    }
}
