/*
 * Forwards analytics events, a user ID and user properties to one Amplitude client held in this
 * object. initialize must run before the other calls: until it does, the client is null and each
 * client call does nothing. Property maps are turned into JSON text by one shared Moshi adapter
 * and then parsed into a JSONObject for the client. Each client call is wrapped in runCatching, so
 * its failure is only logged as a warning when Plank's level allows it.
 */
package com.seldedex.ma2.analytics

import android.content.Context

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import org.json.JSONObject

import timber.log.Timber

/** Amplitude向けにイベントを送るトラッカー。Trackerインターフェースは実装していない */
internal object AmplitudeClientWrapper {
    /**
     * Stays null until initialize; the `?.` calls below skip the client while it is null.
     */
    private var amplitudeClient: AmplitudeClient? = null

    // Map<String, Any>をJSON文字列に変換するためのアダプター
    private val parameterizedType = Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        Any::class.java
    )
    /**
     * Built once and shared by logEvent and setUserProperties.
     */
    private val mapAdapter = Moshi.Builder().build().adapter<Map<String, Any>>(parameterizedType)

    internal fun initialize(context: Context) {
        // The client name and API key both come from string resources, and the client returned by
        // initialize is the one stored.
        amplitudeClient = Amplitude.getInstance(context.getString(R.string.ma2_amplitude_client_name))
            .initialize(context, context.getString(R.string.ma2_amplitude_api_key))
    }

    /**
     * @param eventType イベントタイプ名
     * @param eventProperties イベントに付加する情報
     */
    internal fun logEvent(eventType: String, eventProperties: Map<String, Any>? = null) {
        // With no properties, the event is sent with a null property object.
        val jsonObject = if (eventProperties == null) null else {
            @Suppress("MaxLineLength") // Moshi経由でJSON文字列にしてからJSONObjectに変換する
            JSONObject(mapAdapter.toJson(eventProperties))
        }
        // Only the client call is guarded here; an exception from the JSON conversion above
        // reaches the caller.
        runCatching {
            amplitudeClient?.logEvent(eventType, jsonObject)
        }.onFailure { throwable ->
            if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                Timber.w("sendEvent[eventType:$eventType, eventProperties:$eventProperties] failed:${throwable.message}")
            }
        }
    }

    /**
     * ユーザーID登録
     */
    internal fun setUserId(userId: String) {
        runCatching {
            amplitudeClient?.setUserId(userId)
        }.onFailure { throwable ->
            if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                Timber.w("setUserId[userId:$userId] failed:${throwable.message}")
            }
        }
    }

    /**
     * ユーザーIDクリア
     */
    internal fun clearUserId() {
        runCatching {
            // Same guard and warning path as setUserId, but it passes null as the ID.
            amplitudeClient?.setUserId(null)
        }.onFailure { throwable ->
            if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                Timber.w("clearUserId failed:${throwable.message}")
            }
        }
    }

    /**
     * ユーザー属性登録
     */
    internal fun setUserProperties(userProperties: Map<String, Any>?) {
        // A null map does nothing at all and leaves the existing properties as they are.
        if (userProperties != null) {
            @Suppress("MaxLineLength") // Moshi経由でJSON文字列にしてからJSONObjectに変換する
            val jsonObject = JSONObject(mapAdapter.toJson(userProperties))
            runCatching {
                amplitudeClient?.setUserProperties(jsonObject)
            }.onFailure { throwable ->
                if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                    Timber.w("setUserProperties[userProperties:$userProperties] failed:${throwable.message}")
                }
            }
        }
    }

    /**
     * ユーザー属性クリア
     */
    internal fun clearUserProperties() {
        runCatching {
            amplitudeClient?.clearUserProperties()
        }.onFailure { throwable ->
            if (LogLevel.Warn.canLogging(Plank.logLevel)) {
                Timber.w("clearUserProperties failed:${throwable.message}")
            }
        }
    }
}
