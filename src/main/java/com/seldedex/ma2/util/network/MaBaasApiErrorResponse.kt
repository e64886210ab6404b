/*
 * Details of an API error response: code, message and date.
 */
package com.seldedex.ma2.util.network

interface MaBaasApiErrorResponse {
    val errorCode: String
    val errorMessage: String
    val date: String
}
