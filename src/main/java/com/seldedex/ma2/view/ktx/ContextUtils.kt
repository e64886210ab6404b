package com.seldedex.ma2.view.ktx

import android.content.Context
import android.util.TypedValue

/**
 * Context のテーマ属性を読む
 */
object ContextUtils {
    /** テーマの colorAccent（解決できない場合は null） */
    @JvmStatic
    fun getColorAccent(context: Context): TypedValue? =
        TypedValue().takeIf { context.theme.resolveAttribute(android.R.attr.colorAccent, it, true) }
}
