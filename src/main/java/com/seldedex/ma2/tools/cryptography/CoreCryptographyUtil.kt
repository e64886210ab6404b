/*
 * Declares the SDK's key-value store: encrypted strings through save, load and remove, and typed
 * raw put/get pairs for strings, string sets, ints, longs, floats and booleans.
 */
package com.seldedex.ma2.tools.cryptography

import android.content.Context

/**
 * SDK の保存データを扱う。[save]/[load] は暗号化して、Raw 系はそのまま SharedPreferences に保存する。
 */
interface CoreCryptographyUtil {
    fun initialize(applicationContext: Context)

    fun save(key: String, value: String)
    /**
     * The return is nullable, so callers must handle a key with no stored value.
     */
    fun load(key: String): String?
    fun remove(key: String)

    fun putRawString(key: String, value: String)
    fun putRawStringSet(key: String, values: Set<String>)
    fun putRawInt(key: String, value: Int)
    fun putRawLong(key: String, value: Long)
    fun putRawFloat(key: String, value: Float)
    fun putRawBoolean(key: String, value: Boolean)

    /**
     * Raw getters take their fallback explicitly, the same shape as SharedPreferences getters.
     */
    fun getRawString(key: String, defaultValue: String?): String?
    fun getRawStringSet(key: String, defaultValues: Set<String>?): Set<String>?
    fun getRawInt(key: String, defaultValue: Int): Int
    fun getRawLong(key: String, defaultValue: Long): Long
    fun getRawFloat(key: String, defaultValue: Float): Float
    fun getRawBoolean(key: String, defaultValue: Boolean): Boolean
}
