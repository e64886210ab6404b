package com.seldedex.ma2.messaging.view

/**
 * Evaluator for check we need start view InAppMessage
 */
interface NautilusInAppMessageEvaluator {

    /**
     * Evaluating do To New event were Input
     */
    fun evaluateMessages(eventId: String)

}
