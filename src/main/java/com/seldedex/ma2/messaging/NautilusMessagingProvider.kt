/*
 * Registers NautilusMessaging as a module: initializePriority reports 3, and provideNautilusModule
 * returns the NautilusMessaging object.
 */
package com.seldedex.ma2.messaging

import com.seldedex.ma2.core.NautilusModule
import com.seldedex.ma2.core.NautilusModuleProvider

class NautilusMessagingProvider : NautilusModuleProvider {

    companion object {
        const val PRIORITY = 3
    }

    override val initializePriority: Int = PRIORITY

    override fun provideNautilusModule(): NautilusModule {
        return NautilusMessaging
    }
}
