/*
 * Pairs a request type with its result status and optional message.
 */
package com.seldedex.ma2.tools.livedata

internal data class RequestResult(
    val requestType: Int,
    val status: ResultStatus,
    val message: String? = null
)
