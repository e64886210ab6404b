/*
 * Marks a request as still loading, succeeded or failed.
 */
package com.seldedex.ma2.tools.livedata

/**
 * リクエストの結果状態
 */
internal enum class ResultStatus {
    LOADING,
    SUCCESS,
    FAILURE
}
