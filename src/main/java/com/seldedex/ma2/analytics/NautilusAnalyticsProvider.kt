/*
 * Exposes the NautilusAnalytics object as a core module, returning it from provideNautilusModule
 * and reporting priority 1 for initialization ordering.
 */
package com.seldedex.ma2.analytics

import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleProvider

class NautilusAnalyticsProvider : NautilusModuleProvider {
    // モジュール初期化の優先度
    override val initializePriority: Int = PRIORITY

    // NautilusAnalytics をモジュールとして提供する
    // @return [NautilusModule]
    override fun provideNautilusModule(): NautilusModule {
        return NautilusAnalytics
    }

    companion object {
        const val PRIORITY = 1
    }
}
