/*
 * Logs NautilusApp messages through Timber under one tag. A call runs only when its level passes
 * Plank.logLevel, and because the functions are inline, the message lambda is not evaluated
 * otherwise.
 */
package com.seldedex.ma2.core

import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank

import timber.log.Timber

/**
 * NautilusApp 自身のログ。メッセージは出力するレベルのときだけ組み立てる。
 */
internal object SAW {
    private const val TAG = "SAW"

    inline fun v(message: () -> String) = log(LogLevel.Verbose) { Timber.tag(TAG).v(message()) }
    inline fun d(message: () -> String) = log(LogLevel.Debug) { Timber.tag(TAG).d(message()) }
    inline fun i(message: () -> String) = log(LogLevel.Info) { Timber.tag(TAG).i(message()) }
    inline fun e(message: () -> String) = log(LogLevel.Error) { Timber.tag(TAG).e(message()) }

    inline fun log(level: LogLevel, block: () -> Unit) {
        // Checked against Plank.logLevel at call time, so changing that level affects every later
        // call.
        if (level.canLogging(Plank.logLevel)) block()
    }
}
