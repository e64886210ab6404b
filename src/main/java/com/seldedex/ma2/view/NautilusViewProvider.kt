/*
 * Hands the module loader the NautilusView singleton and declares an initialize priority of 1.
 */
package com.seldedex.ma2.view

import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleProvider

class NautilusViewProvider : NautilusModuleProvider {
    override fun provideNautilusModule(): NautilusModule {
        return NautilusView
    }
    override val initializePriority = 1
    companion object {
        const val PRIORITY = 1
    }
}
