/*
 * Lays out a usage description, a title, a live clock, the code string and the code image inside a
 * ConstraintLayout. The init block either inflates a layout into this view or uses the view's own
 * hierarchy. It then looks up the five child views by id once and keeps them. Each setter writes
 * to its child only if that id was found and does nothing otherwise.
 */
package com.seldedex.ma2.identify.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.seldedex.ma2.identify.R

/**
 * ユーザ情報を表示するViewです。
 */
class NautilusUserInfoView constructor(
    context: Context,
    viewResId: Int? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Used for inflation from XML; it passes no resource id, so with non-null attrs the init block
     * searches this view's own hierarchy instead of inflating a layout.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, null, attrs)

    private var usageDescriptionTextView: TextView? = null
    private var codeTitleTextView: TextView? = null
    private var textClock: TextClock? = null
    private var codeStringLabel: TextView? = null
    private var codeImageView: ImageView? = null

    /**
     * @constructor viewResIdが指定された場合は、リソースの[NautilusUserInfoView]のルート内の
     * [R.id.barcode_use_description_text][R.id.barcode_title_text][R.id.barcode_time_text][R.id.nautilus_user_info_code_label][R.id.nautilus_user_info_code_image]
     * を検索してBindします。
     * @param context Android Context
     * @param viewResId 各Viewをもつリソースを指定する。必要なレイアウトつまるID名が指定されたレイアウトに含まれている必要があります。
     *
     */
    init {
        (if (viewResId == null && attrs != null) this else View.inflate(context, viewResId ?: R.layout.nautilus_user_info_view, this)).also {
            // View.inflate with a non-null root attaches the layout to that root and returns it,
            // so it is this view in both branches.
            usageDescriptionTextView = it.findViewById(R.id.barcode_use_description_text)
            codeTitleTextView = it.findViewById(R.id.barcode_title_text)
            textClock = it.findViewById(R.id.barcode_time_text)
            codeStringLabel = it.findViewById(R.id.nautilus_user_info_code_label)
            codeImageView = it.findViewById(R.id.nautilus_user_info_code_image)
        }
    }

    internal fun setUsageDescription(descriptionText: String) {
        usageDescriptionTextView?.text = descriptionText
    }

    internal fun setCodeTitle(codeTitle: String) {
        codeTitleTextView?.text = codeTitle
    }

    internal fun setTimeFormat(timeFormat: String) {
        // Both the 12-hour and 24-hour formats get the same pattern, so the clock looks the same
        // whatever the device's time setting.
        textClock?.format12Hour = timeFormat
        textClock?.format24Hour = timeFormat
    }

    fun setCodeString(codeString: String) {
        codeStringLabel?.text = codeString
    }

    fun setCodeImage(codeImage: Bitmap) {
        codeImageView?.setImageBitmap(codeImage)
    }
}
