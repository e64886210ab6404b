/*
 * Records one identify API failure: when it happened, its message and code, and an optional pId.
 */
package com.seldedex.ma2.identify

import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

data class IdentifyApiError(
    val date: NautilusZonedDateTime,
    val errorMessage: String,
    val errorCode: String,
    val pId: String?
)
