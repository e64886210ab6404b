/*
 * Opens an app chooser to send the given screenshot to the inquiry mail address as a PNG
 * attachment.
 */
package com.lv.imanara.issuereport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lv.imanara.core.base.manager.ModuleSettingManager

/**
 * 不具合報告：スクリーンショットを添付したメールを作成する
 */
fun callMailIntent(activity: Activity, screenshotUri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(ModuleSettingManager.INQUIRY_MAIL_ADDRESS))
        putExtra(Intent.EXTRA_STREAM, screenshotUri)
        // Without this grant the chosen mail app could not read the content URI of the screenshot.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    activity.startActivity(Intent.createChooser(intent, null))
}
