/*
 * Suspend job that sends one event: if the config enables Amplitude, it logs the type and
 * properties through AmplitudeClientWrapper, with verbose logs at start and end.
 */
package com.seldedex.ma2.analytics

import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.CoroutineScope

/** イベントを送信するJob */
internal class NautilusAnalyticsSendNautilusEventClosure(
    private val eventType: String,
    private val eventProperties: Map<String, Any>?,
    private val analytics: NautilusAnalytics
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Plank.verbose("sendEvent start:$eventType")
        NautilusAnalytics.config.run {
            // 送信
            if (enableAmplitude) {
                AmplitudeClientWrapper.logEvent(eventType, eventProperties)
                // Set only after logEvent returns and only when Amplitude is enabled, so a
                // disabled config leaves previousEvent unchanged.
                NautilusAnalytics.previousEvent = eventType
            }
        }
        Plank.verbose("sendEvent end:$eventType")
    }
}
