/*
 * Reads in-app message settings from NautilusConfig on each access, looking up the lowercased Key
 * name with a default. The numeric getters fall back to that same default when the lookup yields
 * null. Durations are seconds as Double; for example, 5.0 keeps a toast for five seconds.
 */
package com.seldedex.ma2.messaging.config

import com.seldedex.ma2.config.NautilusConfig

/**
 * アプリ内メッセージのコンフィグ値
 * @param config 取得元の NautilusConfig
 */
internal class NautilusMessagingConfig(private val config: NautilusConfig) {
    /** 通信のタイムアウト（秒） */
    val networkTimeoutTime: Int
        get() = config.getValueForKey(Key.MA_IAM_NETWORK_TIMEOUT_TIME.configValueName, 60)?.integerValue ?: 60

    /** トーストの表示時間（秒） */
    val toastDisplayDuration: Double
        get() = config.getValueForKey(Key.MA_IAM_TOAST_DISPLAY_DURATION.configValueName, 5.0)?.doubleValue ?: 5.0

    /** モーダルの表示時間（秒）。0 以下は自動で閉じない */
    val modalDialogDisplayDuration: Double
        get() = config.getValueForKey(Key.MA_IAM_MODAL_DIALOG_DISPLAY_DURATION.configValueName, 0.0)?.doubleValue ?: 0.0

    /** モーダルのアクションボタンの文言 */
    val modalDialogActionButtonText: String
        get() = config.getValueForKey(Key.MA_IAM_MODAL_DIALOG_ACTION_BUTTON_TEXT.configValueName, "詳しく見る").stringValue!!

    private enum class Key {
        MA_IAM_NETWORK_TIMEOUT_TIME,
        MA_IAM_TOAST_DISPLAY_DURATION,
        MA_IAM_MODAL_DIALOG_DISPLAY_DURATION,
        MA_IAM_MODAL_DIALOG_ACTION_BUTTON_TEXT;

        /**
         * For example, MA_IAM_TOAST_DISPLAY_DURATION is looked up as
         * ma_iam_toast_display_duration.
         */
        val configValueName = name.lowercase()
    }
}
