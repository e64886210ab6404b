/*
 * Keeps one shared queue of in-app messages ordered by ascending sortNumber and tells a single
 * registered listener when messages are ready. Adding one or many messages re-sorts the list and
 * calls onReady. addFirstInAppMessage puts a message at the head without sorting or notifying. A
 * consumer takes messages one at a time with pullInAppMessage, and tellInAppMessageClosed signals
 * readiness again.
 */
package com.seldedex.ma2.messaging.view

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * In App Message Controller
 */

object NautilusInAppMessageController {
    internal val messages: MutableList<NautilusInAppMessage> = mutableListOf()

    fun addInAppMessage(inAppMessage: NautilusInAppMessage) {
        messages.let {
            it.add(inAppMessage)
            if (it.size > 1) {
                // The sort keeps equal sortNumbers in insertion order, so sort numbers 99, -1, 99
                // become -1, 99, 99.
                it.sortWith { inAppMessage1, inAppMessage2 ->
                    return@sortWith compareValues(inAppMessage1.sortNumber, inAppMessage2.sortNumber)
                }
            }
            if (listener != null) {
                listener?.onReady()
            }
        }
    }

    fun addInAppMessages(vararg inAppMessages: NautilusInAppMessage) {
        messages.let {
            it.addAll(inAppMessages)
            if (it.size > 1) {
                it.sortWith { inAppMessage1, inAppMessage2 ->
                    return@sortWith compareValues(inAppMessage1.sortNumber, inAppMessage2.sortNumber)
                }
            }
            if (listener != null) {
                listener?.onReady()
            }
        }
    }

    fun addFirstInAppMessage(inAppMessage: NautilusInAppMessage) {
        messages.let {
            // This insert is not sorted, so a later add re-sorts the list and may move this
            // message behind lower sort numbers.
            it.add(0, inAppMessage)
        }
    }

    interface OnInAppMessageReadyListener {
        fun onReady()
    }

    /**
     * Only one listener is held, and setting a new one replaces the previous one.
     */
    private var listener: OnInAppMessageReadyListener? = null

    fun setOnInAppMessageAddedListener(listener: OnInAppMessageReadyListener) {
        this.listener = listener
    }

    fun tellInAppMessageClosed() {
        if (listener != null) {
            listener?.onReady()
        }
    }

    suspend fun pullInAppMessage(): NautilusInAppMessage? {
        return try {
            // Removes and returns the head of the queue. An empty queue or any thrown error yields
            // null.
            flow { emit(messages.removeFirstOrNull()) }
                .first()
        } catch (e: Throwable) {
            null
        }
    }
}
