package com.seldedex.ma2.core

/**
 * NautilusApp の初期化結果を受け取るリスナー
 */
interface NautilusGlobalEventListener {
    /** すべてのモジュールの初期化が終わった */
    fun onNautilusInitialized()

    /** 初期化に失敗した */
    fun onNautilusInitializeFailed()
}
