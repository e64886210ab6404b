/*
 * Lists the shared values each module reads from NautilusApp: context, app and device info, API
 * key, app config, log level, cryptography helper and app ID.
 */
package com.seldedex.ma2.core

import android.content.Context

import com.seldedex.ma2.tools.cryptography.CoreCryptographyUtil
import com.seldedex.ma2.tools.logging.LogLevel

/**
 * 各モジュールが NautilusApp から受け取る共通情報
 */
interface NautilusCore {
    /**
     * This listener is the only mutable member; all other properties are read-only through this
     * interface.
     */
    var nautilusGlobalEventListener: NautilusGlobalEventListener?
    val applicationContext: Context
    val nautilusAppInfo: NautilusAppInfo
    val nautilusDeviceInfo: NautilusDeviceInfo
    val nautilusApiKey: String
    val nautilusConfig: NautilusAppConfig
    val nautilusLogLevel: LogLevel
    val cryptographyUtil: CoreCryptographyUtil
    val shopAccountAppId: Int
}
