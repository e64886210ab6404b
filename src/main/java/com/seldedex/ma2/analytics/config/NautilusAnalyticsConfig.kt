/*
 * Reads analytics settings from NautilusConfig, and enableAmplitude looks up its key again on
 * every access, passing true as the default.
 */
package com.seldedex.ma2.analytics.config

import com.seldedex.ma2.config.NautilusConfig

/** Amplitudeへのイベント送信処理の有効化などのコンフィグ値取得クラス
 *
 * @param config 取得元のオブジェクトとして NautilusConfig を受け取る
 */
internal class NautilusAnalyticsConfig(
    private val config: NautilusConfig
) {

    internal val enableAmplitude: Boolean
        get() = config.getValueForKey(Key.ENABLE_AMPLITUDE.configValueName, true).booleanValue!!

    /**
     * Maps each setting to its config key name.
     */
    private enum class Key(val configValueName: String) {
        /** Amplitudeへのイベント送信を有効にするフラグ */
        ENABLE_AMPLITUDE("ma_analytics_enable_amplitude")
    }
}
