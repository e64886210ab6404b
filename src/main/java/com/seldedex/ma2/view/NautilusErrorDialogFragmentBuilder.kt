/*
 * Replaces the fragment's arguments with a Bundle of the three strings and returns the same
 * instance, typed as passed in.
 */
package com.seldedex.ma2.view

import androidx.core.os.bundleOf

/**
 * [fragment] にタイトル、メッセージ、閉じるボタンの文言を引数として設定して返す
 */
fun <T : NautilusErrorDialogFragment> buildNautilusErrorDialogFragment(
    fragment: T,
    title: String,
    message: String,
    closeButtonText: String
): T = fragment.apply {
    arguments = bundleOf("title" to title, "message" to message, "closeButtonText" to closeButtonText)
}
