/*
 * Debug-only screenshot helpers for an MAActivity. When CoreSettingManager.ENABLE_SCREEN_SHOT is
 * on, a long press on the window's decor view triggers a capture. The two save functions draw the
 * decor view into a bitmap and write it as PNG, to public Pictures below API 29 or through
 * MediaStore from API 29. Each passes the saved Uri to onSaved.
 */
package com.lv.imanara.module.report

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.lv.imanara.core.base.logic.MAActivity
import com.lv.imanara.core.base.manager.CoreSettingManager
import java.io.File
import java.io.FileOutputStream

/**
 * 不具合報告（デバッグ用）：スクリーンショット許可の設定（CoreSettingManager.ENABLE_SCREEN_SHOT）の時だけ、
 * 画面の長押しでスクリーンショットを撮る。
 */
fun MAActivity.applyIssueReportFragmentForDebug() {
    // With the flag off no listener is set, so long presses behave as normal.
    if (!CoreSettingManager.ENABLE_SCREEN_SHOT) return
    window.decorView.setOnLongClickListener {
        takeScreenshot()
        // Returning true marks the long press as handled.
        true
    }
}

/** API 28 以下：外部ストレージの Pictures に保存する */
fun MAActivity.takeScreenshotForDebugBelowApi29(onSaved: (Uri) -> Unit) {
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    // Creates the Pictures directory if it is missing; the result of mkdirs isn't checked.
    dir.mkdirs()
    val file = File(dir, screenshotFileName())
    FileOutputStream(file).use { screenshotBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    onSaved(Uri.fromFile(file))
}

/** API 29 以上：MediaStore に保存する */
fun MAActivity.takeScreenshotForDebugFromApi29(onSaved: (Uri) -> Unit) {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, screenshotFileName())
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
    }
    // If MediaStore refuses the insert, nothing is written and onSaved is not called.
    val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
    contentResolver.openOutputStream(uri)?.use { screenshotBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
    onSaved(uri)
}

private fun MAActivity.screenshotBitmap(): Bitmap {
    val view = window.decorView
    // The bitmap matches the decor view's size, so the view must be laid out; a width or height of
    // 0 makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/**
 * Example: "HomeActivity_1234.png", which uses the runtime class's simple name and the current
 * time in milliseconds.
 */
private fun MAActivity.screenshotFileName() = "${javaClass.simpleName}_${System.currentTimeMillis()}.png"
