/*
 * Describes one in-app message: what to show (view type, image path or drawable id, text), where a
 * tap leads (transition URL, parameter, deep link), its queue order and a date window. Instances
 * come from the companion factories, with or without a message id, or from Builder, which never
 * sets an id. The controller orders queued messages by sortNumber. isAvailable uses messageId,
 * startDate and endDate to decide whether a target time falls inside the window.
 */
package com.seldedex.ma2.messaging.view

import com.seldedex.ma2.core.datetime.DatetimeProvider
import com.seldedex.ma2.core.datetime.NautilusDateTimeParseException
import java.net.URL

/**
 * In App Message to show
 *
 * @property viewType Type of viewing [NautilusInAppMessage]
 * @property imagePath Path to image,
 * @property drawableId Resource id
 * @property startDate When to start view
 * @property endDate When to stop view
 * @property message Message text
 * @constructor Create empty Nautilus in app message
 */
class NautilusInAppMessage private constructor(
    val messageId: Int? = null
) {

    var viewType: NautilusInAppMessageViewType =
        NautilusInAppMessageViewType.UNKNOWN
    var imagePath: String? = null
    var drawableId: Int? = null
    var message: String? = null
    var transitionUrl: URL? = null
    var transitionParameter: String? = null
    var deepLink: String? = null

    var startDate: String? = null
    var endDate: String? = null
    /**
     * Factory-created messages start at 99, but Builder starts at -1, so in the controller's
     * ascending sort a built message comes before one left at 99.
     */
    var sortNumber: Int = 99
    var repeat: Boolean = false
    var conditions: NautilusInAppMessageViewCondition? = null

    /**
     * Check Date and Time is available
     * @param targetDateTime Target
     */
    @Throws(NautilusDateTimeParseException::class)
    fun isAvailable(targetDateTime: String): Boolean {
        // The values are copied to locals because mutable properties cannot be smart-cast to
        // non-null after the null checks below.
        val saveStartDate = startDate
        val saveEndDate = endDate

        // Without a message id the dates are ignored and the result is always true. With an id, a
        // null startDate gives false. Otherwise startDate must not be after the target, and
        // endDate, if set, must be after it. Example: id 5, start not after target and end null
        // gives true.
        if (messageId == null) {
            return true
        } else {
            if (saveStartDate == null) {
                return false
            } else {
                if (!with(DatetimeProvider) { saveStartDate.isAfter(targetDateTime) }) {
                    if (saveEndDate == null) {
                        return true
                    } else {
                        return with(DatetimeProvider) { saveEndDate.isAfter(targetDateTime) }
                    }
                }
            }
        }
        return false
    }

    /**
     * to create NautilusInAppMessage by event trigger
     */
    var triggerEventId: String? = null

    companion object {
        /**
         * This is the Builder's default sort number, placed ahead of the 99 default of
         * factory-created messages.
         */
        private const val SORT_NUMBER_USER_CREATED_IN_APP_MESSAGE = -1


        @JvmStatic
        fun create(): NautilusInAppMessage {
            return NautilusInAppMessage()
        }

        /**
         * create In-App message with message EventId
         */
        fun create(messageId: Int): NautilusInAppMessage {
            return NautilusInAppMessage(messageId)
        }
    }

    class Builder {

        private var _viewType: NautilusInAppMessageViewType =
            NautilusInAppMessageViewType.UNKNOWN
        private var _imagePath: String? = null
        private var _drawableId: Int? = null
        private var _message: String? = null
        private var _transitionUrl: URL? = null
        private var _transitionParameter: String? = null

        private var _deepLink: String? = null

        private var _sortNumber: Int = SORT_NUMBER_USER_CREATED_IN_APP_MESSAGE

        fun setViewType(viewType: NautilusInAppMessageViewType): Builder {
            this._viewType = viewType
            return this
        }

        fun setImagePath(imagePath: String): Builder {
            this._imagePath = imagePath
            return this
        }

        fun setDrawableId(drawableId: Int): Builder {
            this._drawableId = drawableId
            return this
        }

        fun setMessage(message: String): Builder {
            this._message = message
            return this
        }

        fun setTransitionUrl(url: URL): Builder {
            this._transitionUrl = url
            return this
        }

        fun setTransitionParameter(parameter: String): Builder {
            this._transitionParameter = parameter
            return this
        }

        fun setSortNumber(sortNumber: Int): Builder {
            this._sortNumber = sortNumber
            return this
        }

        internal fun setDeepLink(deepLink: String): Builder {
            this._deepLink = deepLink;
            return this
        }

        fun build(): NautilusInAppMessage {
            // Built messages use the id-less constructor, so they always pass isAvailable. Their
            // dates, repeat, conditions and triggerEventId keep their defaults.
            return NautilusInAppMessage().apply {
                viewType = _viewType
                imagePath = _imagePath
                drawableId = _drawableId
                message = _message
                transitionUrl = _transitionUrl
                transitionParameter = _transitionParameter
                sortNumber = _sortNumber

                deepLink = _deepLink

            }
        }
    }
}
