/*
 * Reads Identify settings from NautilusConfig on every property access, so nothing is cached and
 * values follow the current config. Each getter looks up its Key's lowercased name with a default.
 * The numeric getters fall back to that same default again when the lookup yields null. The text
 * getters take stringValue with !!.
 */
package com.seldedex.ma2.identify.config

import com.seldedex.ma2.config.NautilusConfig

/**
 * Identify のコンフィグ値
 * @param config 取得元の NautilusConfig
 */
class NautilusIdentifyConfig internal constructor(private val config: NautilusConfig) {
    /** 通信のタイムアウト（秒） */
    internal val networkTimeoutTime: Int
        get() = config.getValueForKey(Key.MA_IDENTIFY_NETWORK_TIMEOUT_TIME.configValueName, 60)?.integerValue ?: 60

    /** PID 取得を再試行するまでの間隔（秒） */
    internal val pIdRetryTimeInterval: Long
        get() = config.getValueForKey(Key.MA_IDENTIFY_PID_RETRY_TIME_INTERVAL.configValueName, 10L)?.longValue ?: 10L

    /** ユーザー情報Viewの、画面の明るさについての説明 */
    internal val userInfoViewBrightnessAdjustText: String
        get() = config.getValueForKey(
            Key.MA_IDENTIFY_USER_INFO_VIEW_BRIGHTNESS_ADJUST_TEXT.configValueName,
            "読み取りにくい場合は画面を明るくしてください"
        ).stringValue!!

    /** ユーザー情報Viewの見出し */
    internal val userInfoViewHeaderText: String
        get() = config.getValueForKey(Key.MA_IDENTIFY_USER_INFO_VIEW_HEADER_TEXT.configValueName, "会員コード").stringValue!!

    /** ユーザー情報Viewの現在時刻の書式 */
    internal val userInfoViewCurrentTimeFormat: String
        get() = config.getValueForKey(
            Key.MA_IDENTIFY_USER_INFO_VIEW_CURRENT_TIME_FORMAT.configValueName,
            "yyyy/MM/dd HH:mm:ss"
        ).stringValue!!

    /**
     * Entry names are the config names, so renaming an entry changes which setting is read.
     */
    private enum class Key {
        MA_IDENTIFY_NETWORK_TIMEOUT_TIME,
        MA_IDENTIFY_PID_RETRY_TIME_INTERVAL,
        MA_IDENTIFY_USER_INFO_VIEW_BRIGHTNESS_ADJUST_TEXT,
        MA_IDENTIFY_USER_INFO_VIEW_HEADER_TEXT,
        MA_IDENTIFY_USER_INFO_VIEW_CURRENT_TIME_FORMAT;

        /**
         * For example, MA_IDENTIFY_NETWORK_TIMEOUT_TIME is looked up as
         * ma_identify_network_timeout_time.
         */
        val configValueName = name.lowercase()
    }
}
