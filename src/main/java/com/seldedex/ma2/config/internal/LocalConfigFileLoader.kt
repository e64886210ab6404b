/*
 * Reads a JSON config file from the app's assets, checks its schema_version with org.json, then
 * binds the whole text to the Moshi data class for that version. Every failure becomes a null
 * return instead of an exception: an unreadable asset, an unknown version, malformed JSON, or JSON
 * that doesn't fit the class. Each failure is logged at error level when the current Plank level
 * allows it.
 */
package com.seldedex.ma2.config.internal

import android.content.Context
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import kotlin.io.bufferedReader
import kotlin.io.readText
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

internal class LocalConfigFileLoader(
    private val context: Context
) {
    /**
     * KotlinJsonAdapterFactory lets Moshi fill Kotlin constructor parameters. A missing or null
     * value for a non-null property then raises JsonDataException, which is caught below.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    fun loadFromFile(filename: String): LocalConfigFile? {
        // The whole asset is read into one string because it is parsed twice: once for the version
        // and once by Moshi.
        val json = try {
            context.assets.open(filename)
                .bufferedReader()
                .use { it.readText() }
        } catch (e: IOException) {
            if (LogLevel.Error.canLogging(Plank.logLevel)) {
                Timber.tag(this::class.java.simpleName).e("Failed to open $filename")
            }
            return null
        }

        return try {
            // getInt throws JSONException if the key is missing or not numeric. A readable version
            // other than 1, such as {"schema_version": 2}, falls to the else branch.
            val version = JSONObject(json).getInt("schema_version")

            when (version) {
                1 -> moshi
                    .adapter(LocalConfigFile_Version01::class.java)
                    .fromJson(json)
                else -> {
                    if (LogLevel.Error.canLogging(Plank.logLevel)) {
                        Timber.tag(this::class.java.simpleName).e("Unknown schema version: $filename")
                    }
                    null
                }
            }
        } catch (e: IOException) {
            if (LogLevel.Error.canLogging(Plank.logLevel)) {
                Timber.tag(this::class.java.simpleName).e("Failed to open $filename")
            }
            null
        } catch (e: JSONException) {
            if (LogLevel.Error.canLogging(Plank.logLevel)) {
                Timber.tag(this::class.java.simpleName).e("malformed JSON: $filename")
            }
            null
        } catch (e: JsonDataException) {
            if (LogLevel.Error.canLogging(Plank.logLevel)) {
                Timber.tag(this::class.java.simpleName).e("malformed JSON: $filename")
            }
            null
        }
    }
}
