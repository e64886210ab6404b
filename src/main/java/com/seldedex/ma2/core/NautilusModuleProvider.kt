package com.seldedex.ma2.core

/**
 * [NautilusModule] を提供する。実装クラスは META-INF/services に登録し、ServiceLoader で読み込まれる。
 */
interface NautilusModuleProvider {
    /** モジュール初期化の優先度（小さいものから初期化する） */
    val initializePriority: Int

    /**
     * addModule puts the result into a set, so an equal module returned twice is registered only
     * once.
     */
    fun provideNautilusModule(): NautilusModule
}
