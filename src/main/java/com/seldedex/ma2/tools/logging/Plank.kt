/*
 * Routes SDK logging through Timber under the Nautilus tag and gates each call on the current
 * level. sawDebugTree is the only writer of that level: it plants a DebugTree on the first level
 * other than None, and uproots that tree on None. The Timber.Forest extensions read the same level
 * but log without the tag, and they build the message only when it passes.
 */
package com.seldedex.ma2.tools.logging

import timber.log.Timber

/**
 * SDK のログ出力。[logLevel] の範囲のログだけを Timber に渡す。
 */
object Plank {
    private const val TAG = "Nautilus"

    /** 出力するログのレベル */
    var logLevel: LogLevel = LogLevel.None
        private set

    /**
     * Holds the planted tree so that None can uproot it, and so that repeated calls don't plant a
     * second one.
     */
    private var tree: Timber.Tree? = null

    /** ログレベルを設定し、出力する場合はデバッグ用の Tree を植える */
    fun sawDebugTree(level: LogLevel) {
        logLevel = level
        if (level == LogLevel.None) {
            tree?.let { Timber.uproot(it) }
            tree = null
        } else if (tree == null) {
            tree = Timber.DebugTree().also { Timber.plant(it) }
        }
    }

    /**
     * With no message, it logs the frame at index 2 of a new stack trace as Class#method, or an
     * empty string if that frame is missing.
     */
    fun v(message: String? = null) {
        if (LogLevel.Verbose.canLogging(logLevel)) Timber.tag(TAG).v(message ?: caller())
    }

    fun v(t: Throwable) {
        if (LogLevel.Verbose.canLogging(logLevel)) Timber.tag(TAG).v(t)
    }

    fun verbose(message: String) = v(message)

    fun d(message: String) {
        if (LogLevel.Debug.canLogging(logLevel)) Timber.tag(TAG).d(message)
    }

    fun i(message: String) {
        if (LogLevel.Info.canLogging(logLevel)) Timber.tag(TAG).i(message)
    }

    fun w(message: String) {
        if (LogLevel.Warn.canLogging(logLevel)) Timber.tag(TAG).w(message)
    }

    fun e(message: String) {
        if (LogLevel.Error.canLogging(logLevel)) Timber.tag(TAG).e(message)
    }

    fun e(t: Throwable) {
        if (LogLevel.Error.canLogging(logLevel)) Timber.tag(TAG).e(t)
    }

    /** 呼び出し元のメソッド名 */
    private fun caller(): String =
        Throwable().stackTrace.getOrNull(2)?.let { "${it.className}#${it.methodName}" }.orEmpty()
}

/** [LogLevel.Debug] を出力する場合だけメッセージを組み立てて出力する */
inline fun Timber.Forest.d_if(message: () -> String) {
    if (LogLevel.Debug.canLogging(Plank.logLevel)) d(message())
}

/** [LogLevel.Warn] を出力する場合だけメッセージを組み立てて出力する */
inline fun Timber.Forest.w_if(message: () -> String) {
    if (LogLevel.Warn.canLogging(Plank.logLevel)) w(message())
}
