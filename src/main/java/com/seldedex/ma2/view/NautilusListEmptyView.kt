/*
 * Shows a placeholder for an empty list: a title, a message and a reload button inside this frame.
 * The title and message setters hide their view when the value is null or empty.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.seldedex.ma2.view.databinding.ViewListEmptyBinding

/**
 * リストが空の場合に表示する[FrameLayout]
 */
class NautilusListEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout's views are added into this frame at construction, so the setters below can reach
     * them at once.
     */
    private val binding = ViewListEmptyBinding.inflate(LayoutInflater.from(context), this)

    /**
     * タイトル
     */
    var title: String? = null
        set(value) = binding.viewTextEmptyTitle.run {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = value
            field = value
        }

    /**
     * メッセージ
     */
    var message: String? = null
        set(value) = binding.viewTextEmptyMessage.run {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = value
            field = value
        }

    /**
     * リロードボタンを初期化する
     * @param[isVisible] 表示フラグ。nullまたはfalseの場合は非表示
     * @param[text] ボタンテキスト
     * @param[listener] クリックリスナー
     */
    fun initReloadButton(isVisible: Boolean?, text: String?, listener: OnClickListener?) {
        binding.viewButtonEmptyReload.run {
            // Visible only if isVisible is exactly true, text is non-empty and a listener is
            // given; e.g. (true, "Reload", null) stays GONE.
            visibility =
                if (isVisible == true && !text.isNullOrEmpty() && listener != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            this.text = text
            setOnClickListener(listener)
        }
    }
}
