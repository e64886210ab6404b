/*
 * The enum names how the app came to the foreground, and its static helpers derive analytics
 * fields from that type and a raw string. customURLScheme keeps the intent data only for
 * URL_SCHEME. nextPageURL and contentID then parse that string, or a notification string for
 * PUSH_NOTIFICATION, by taking the last piece after splitting. NORMAL yields false or null
 * everywhere.
 */
package jp.co.telralor.mosburger.amplitude

import android.net.Uri

enum class MoveAppForegroundBootType {
    NORMAL,
    URL_SCHEME,
    PUSH_NOTIFICATION;

    companion object {

        private const val SPLIT_REGEX_COLON = ":"

        private const val SPLIT_REGEX_COLON_SLASH_SLASH = "://"

        private const val SPLIT_REGEX_SLASH = "/"

        private const val SPLIT_REGEX_UNDER_BAR = "_"

        @JvmStatic
        fun bootFromNotification(type: MoveAppForegroundBootType): Boolean {
            return when (type) {
                NORMAL, URL_SCHEME -> {
                    false
                }

                PUSH_NOTIFICATION -> {
                    true
                }
            }
        }

        @JvmStatic
        fun customURLScheme(type: MoveAppForegroundBootType, intentData: Uri?): String? {
            return when (type) {
                NORMAL, PUSH_NOTIFICATION -> {
                    null
                }

                URL_SCHEME -> {
                    intentData?.toString()
                }
            }
        }

        @JvmStatic
        fun nextPageURL(type: MoveAppForegroundBootType, customURLScheme: String?): String? {
            return when (type) {
                NORMAL -> {
                    null
                }

                URL_SCHEME -> {
                    lastValueOrNullFromSplit(customURLScheme, SPLIT_REGEX_COLON_SLASH_SLASH)
                }

                PUSH_NOTIFICATION -> {
                    customURLScheme
                }
            }
        }

        @JvmStatic
        fun contentID(type: MoveAppForegroundBootType, customURLScheme: String?): String? {
            return when (type) {
                NORMAL -> {
                    null
                }

                URL_SCHEME -> {
                    lastValueOrNullFromSplit(customURLScheme, SPLIT_REGEX_SLASH)?.let {
                        lastValueFromSplit(it, SPLIT_REGEX_UNDER_BAR)
                    }
                }

                PUSH_NOTIFICATION -> {
                    // For example, "news:item_42" gives "item_42", then "42".
                    lastValueOrNullFromSplit(customURLScheme, SPLIT_REGEX_COLON)?.let {
                        lastValueFromSplit(it, SPLIT_REGEX_UNDER_BAR)
                    }
                }
            }
        }

        /**
         * The separator is matched as a literal string, not as a regex. A null string returns
         * null.
         */
        private fun lastValueOrNullFromSplit(string: String?, regex: String): String? {
            if (string == null) {
                return null
            }
            val splitList = string.split(regex)
            // No separator means one piece, so the result is null and not the whole input.
            if (splitList.size <= 1) {
                return null
            }
            return splitList.lastOrNull()
        }

        /**
         * Unlike the method above, a string without the separator is returned whole. For example,
         * "42" stays "42".
         */
        private fun lastValueFromSplit(string: String?, regex: String): String? {
            return string?.split(regex)?.lastOrNull()
        }
    }
}
