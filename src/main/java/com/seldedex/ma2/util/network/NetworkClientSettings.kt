package com.seldedex.ma2.util.network

/**
 * Template class for network client settings.
 * @property timeoutTime Access timeout.
 */
data class NetworkClientSettings(val timeoutTime: Int) {
    companion object {
        /**
         * The default is a timeoutTime of 60, which the shared image loader uses.
         */
        fun getDefault() = NetworkClientSettings(60)
    }
}
