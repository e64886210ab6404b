/*
 * A DialogFragment that builds an AlertDialog from its arguments Bundle, reading the keys "title",
 * "message" and "closeButtonText". onCreateDialog is final, so subclasses keep this construction
 * and differ only in class. newInstance passes a fresh base instance and the three texts to
 * buildNautilusErrorDialogFragment, and subclasses can reuse that helper with their own instance,
 * as the KDoc example shows.
 */
package com.seldedex.ma2.view

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * エラーダイアログ
 */
open class NautilusErrorDialogFragment : DialogFragment() {

    /**
     * While the fragment is not attached to an activity, the call falls through to
     * DialogFragment's default dialog.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.apply {
                // A missing key gives a null title or message, and the dialog is built anyway.
                setTitle(arguments?.getString("title"))
                setMessage(arguments?.getString("message"))
                setCancelable(true)
                // The button dismisses the fragment, not only the dialog, so the fragment manager
                // drops it too.
                setPositiveButton(arguments?.getString("closeButtonText")) {_,_ ->
                    dismiss()
                }
            }
            // This return leaves onCreateDialog directly from inside the let block.
            return builder.create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    companion object {

        /**
         * インスタンス作成.
         * 独自ダイアログクラスがNautilusErrorDialogFragmentを引数に持つインスタンス作成を行うなら
         * NautilusErrorDialogFragmentの実装とは別に用意しておくこと
         * For example (localOverrideNewInstance)
         * ```
         * class SampleErrorDialogFragment : NautilusErrorDialogFragment() {
         *      companion object {
         *          fun localOverrideNewInstance(title: String, message: String, closeButtonText: String): NautilusErrorDialogFragment {
         *              return buildNautilusErrorDialogFragment(SampleErrorDialogFragment(), title, message, closeButtonText)
         *          }
         *      }
         * }
         * ```
         *
         * @param title ダイアログタイトル
         * @param message ダイアログメッセージ
         * @param closeButtonText 閉じるボタンのテキスト
         */
        fun newInstance(
            title: String,
            message: String,
            closeButtonText: String
        ): NautilusErrorDialogFragment {
            return buildNautilusErrorDialogFragment(
                NautilusErrorDialogFragment(),
                title,
                message,
                closeButtonText
            )
        }
    }
}
