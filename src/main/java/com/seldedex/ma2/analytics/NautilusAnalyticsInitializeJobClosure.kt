/*
 * Suspend job that, when invoked in a coroutine scope, runs NautilusAnalytics.execInitialize.
 */
package com.seldedex.ma2.analytics

import kotlinx.coroutines.CoroutineScope

/** NautilusAnalyticsのinitializeを実行するJob */
internal class NautilusAnalyticsInitializeJobClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NautilusAnalytics.execInitialize()
    }
}
