/*
 * Throwable wrapping an optional error response, with the response's errorMessage as its message.
 */
package com.seldedex.ma2.util.network

class MaBaasApiInvalidStatusCodeException(
    val errorResponse: MaBaasApiErrorResponse?
) : Throwable(message = errorResponse?.errorMessage)
