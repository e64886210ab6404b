/*
 * Exposes the NautilusIdentify singleton to the core module mechanism as a provider with a fixed
 * initialization priority of 2.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleProvider

/**
 * [NautilusIdentify] を提供する [NautilusModuleProvider] 実装
 */
class NautilusIdentifyProvider : NautilusModuleProvider {

    companion object {

        /**
         * [NautilusIdentifyProvider] の優先度
         */
        const val PRIORITY = 2
    }

    /**
     * Returns the same singleton object on every call.
     */
    override fun provideNautilusModule(): NautilusModule {
        return NautilusIdentify
    }

    override val initializePriority: Int = PRIORITY
}
