/*
 * Suspend closure that ignores its scope and triggers an app attribute send through the
 * NautilusIdentify singleton.
 */
package com.seldedex.ma2.identify

import kotlinx.coroutines.CoroutineScope

internal class NautilusIdentifyOnResumeSendAppAttributeClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NautilusIdentify.sendAppAttribute()
    }
}
