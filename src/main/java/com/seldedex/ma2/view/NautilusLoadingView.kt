/*
 * Shows a loading indicator frame whose optional label is set through loadingText; null or empty
 * text hides the label view while the value is still stored.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.seldedex.ma2.view.databinding.ViewLoadingBinding

/**
 * ローディング状態を表す[FrameLayout]
 */
class NautilusLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout's views are added into this frame when the view is constructed.
     */
    private val binding = ViewLoadingBinding.inflate(LayoutInflater.from(context), this)

    /**
     * ローディングテキスト
     */
    var loadingText: String? = null
        set(value) = binding.viewTextLoading.run {
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = value
            field = value
        }
}
