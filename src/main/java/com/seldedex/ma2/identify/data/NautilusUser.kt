/*
 * Sealed base for the anonymous and known user types. toJsonObject has the concrete type produce a
 * JSON string with toJson, then parses it into a JSONObject. It returns null if either step
 * throws.
 */
package com.seldedex.ma2.identify.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.json.JSONObject

/**
 * Nautilus が識別したユーザー
 */
sealed class NautilusUser {
    /** アプリのユーザーID（匿名ユーザーは [NautilusAnonymousUser.ANONYMOUS_USER_ID]） */
    abstract val userId: String

    /** 基盤が発行したユーザーの PID */
    abstract val pId: String

    /** 会員の管理コード */
    abstract val manageCode: String?

    abstract val isAnonymous: Boolean

    /** 保存用の JSON（変換できない場合は null） */
    fun toJsonObject(): JSONObject? = runCatching { JSONObject(toJson()) }.getOrNull()

    protected abstract fun toJson(): String

    internal companion object {
        /**
         * KotlinJsonAdapterFactory lets both subclass adapters read Kotlin constructor parameters
         * and their defaults by reflection.
         */
        val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }
}
