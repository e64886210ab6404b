/*
 * Captures app and device facts once at construction from the Context, Locale and Build: label,
 * version name, locale, OS release and a User-Agent string. A null version name or release becomes
 * an empty string. In the User-Agent, every character outside printable ASCII 0x20 to 0x7E becomes
 * '?', so a model named "Pixel é" appears as "Pixel ?".
 */
package com.seldedex.ma2.core

import android.content.Context
import android.os.Build

import java.util.Locale

/**
 * SDK を組み込んだアプリの情報（API リクエストとイベントに付加する）
 */
class NautilusAppInfo(appContext: Context) {
    /** アプリ名 */
    val appName: String = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()

    /** アプリのバージョン名 */
    val appVersion: String = appContext.packageManager
        .getPackageInfo(appContext.packageName, 0).versionName.orEmpty()

    /** 端末のロケール（例: ja_JP） */
    val appLocale: String = Locale.getDefault().toString()

    /** OS バージョン */
    val osVersion: String = Build.VERSION.RELEASE.orEmpty()

    /** API に送る User-Agent（HTTP ヘッダーに使える ASCII で、アプリはパッケージ名で表す） */
    val userAgent: String = "${appContext.packageName}/$appVersion (Android $osVersion; ${Build.MODEL}) Nautilus/${NautilusApp.sdkVersion}"
        .replace(Regex("[^\\x20-\\x7E]"), "?")

    /**
     * Builds a new NautilusDeviceInfo on each call, reusing the osVersion captured at
     * construction.
     */
    fun getDeviceInfo(): NautilusDeviceInfo = NautilusDeviceInfo(
        manufacturer = Build.MANUFACTURER.orEmpty(),
        model = Build.MODEL.orEmpty(),
        osVersion = osVersion
    )
}
