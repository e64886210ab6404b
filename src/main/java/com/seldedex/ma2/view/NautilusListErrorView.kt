/*
 * Shows a placeholder for a failed list load with a title, a message and a reload button in this
 * frame; each text setter hides its view for null or empty text.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.seldedex.ma2.view.databinding.ViewListErrorBinding

/**
 * リスト読み込みに失敗した場合に表示する[FrameLayout]
 */
class NautilusListErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewListErrorBinding.inflate(LayoutInflater.from(context), this)

    /**
     * タイトル
     */
    var title: String? = null
        set(value) = binding.viewTextErrorTitle.run {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = value
            field = value
        }

    /**
     * メッセージ
     */
    var message: String? = null
        set(value) = binding.viewTextErrorMessage.run {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = value
            field = value
        }

    /**
     * リロードボタンを初期化する
     * @param[text] ボタンテキスト
     * @param[listener] クリックリスナー
     */
    fun initReloadButton(text: String?, listener: OnClickListener?) {
        binding.viewButtonErrorReload.run {
            // There is no visibility flag here: ("Retry", listener) shows the button, while ("",
            // listener) or ("Retry", null) hides it, and the text and listener are applied either
            // way.
            visibility = if (!text.isNullOrEmpty() && listener != null) View.VISIBLE else View.GONE
            this.text = text
            setOnClickListener(listener)
        }
    }
}
