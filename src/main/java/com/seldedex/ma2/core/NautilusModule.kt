/*
 * Contract for an SDK module: an initialize step guarded by an atomic flag, Activity lifecycle
 * callbacks, and app-level pause and resume. coreInitialize is the shared entry point. It calls
 * initialize and then reports success by reading the flag.
 */
package com.seldedex.ma2.core

import android.app.Activity
import android.os.Bundle

import java.util.concurrent.atomic.AtomicBoolean

/**
 * NautilusApp が初期化し、Activity とアプリのライフサイクルを伝える SDK モジュール
 */
interface NautilusModule {

    /** モジュール固有のコンフィグファイル名（assets 内）。持たない場合は null */
    val configFileName: String?

    /** モジュールの初期化済みフラグ */
    fun isInitialized(): AtomicBoolean

    /** モジュールの初期化 */
    suspend fun initialize()

    /**
     * NautilusApp からモジュールを初期化する。
     * @param fromCore NautilusApp.initialize からの呼び出しか
     * @return 初期化済みになったか
     */
    suspend fun coreInitialize(fromCore: Boolean): Boolean {
        // When called from core before NautilusApp.initialized is true, returns false without
        // initializing. Calls with fromCore false skip this check.
        if (fromCore && !NautilusApp.initialized) return false
        initialize()
        // The result comes from the flag, not from initialize, so an implementation must set
        // isInitialized to true for success to be reported.
        return isInitialized().get()
    }

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?)
    fun onActivityStarted(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityStopped(activity: Activity)
    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle)
    fun onActivityDestroyed(activity: Activity)

    /** アプリがバックグラウンドへ移った */
    fun onPause()

    /** アプリがバックグラウンドからフォアグラウンドへ戻った */
    fun onResume()
}
