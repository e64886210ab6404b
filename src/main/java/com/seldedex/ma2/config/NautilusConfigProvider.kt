/*
 * Supplies the NautilusConfig singleton as a NautilusModule, reporting PRIORITY as its
 * initialization priority.
 */
package com.seldedex.ma2.config

import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleProvider

class NautilusConfigProvider : NautilusModuleProvider {
    override val initializePriority = PRIORITY
    override fun provideNautilusModule(): NautilusModule {
        // Returns the same object instance on every call, since NautilusConfig is an object.
        return NautilusConfig
    }

    companion object {
        const val PRIORITY = 0
    }
}
