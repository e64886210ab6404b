/*
 * Creates an OkHttp logging interceptor that writes through Plank.d, with the detail chosen from
 * the given SDK log level.
 */
package com.seldedex.ma2.util.network

import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank

import okhttp3.logging.HttpLoggingInterceptor

/**
 * SDK のログレベルに合わせた通信ログの Interceptor を作る
 */
internal object HttpLoggingInterceptorCreator {
    fun create(logLevel: LogLevel): HttpLoggingInterceptor =
        HttpLoggingInterceptor { message -> Plank.d(message) }.apply {
            // First match wins: BODY needs exactly All, then come HEADERS and BASIC, and NONE
            // applies when no check passes.
            level = when {
                LogLevel.Verbose.canLogging(logLevel) && logLevel == LogLevel.All -> HttpLoggingInterceptor.Level.BODY
                LogLevel.Debug.canLogging(logLevel) -> HttpLoggingInterceptor.Level.HEADERS
                LogLevel.Info.canLogging(logLevel) -> HttpLoggingInterceptor.Level.BASIC
                else -> HttpLoggingInterceptor.Level.NONE
            }
        }
}
