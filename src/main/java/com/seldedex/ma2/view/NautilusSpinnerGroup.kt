/*
 * Builds a LinearLayout holding an optional title text above or beside a Spinner, using properties
 * the caller sets before calling loadItems. Each loadItems call clears the children and rebuilds
 * them. selectedIndex and setSelection act on the spinner from the latest load and have no effect
 * before one has built a spinner. The spinner's listener forwards events to whatever listener this
 * group holds when each event fires. spinnerGroupEnabled applies to the live spinner and to later
 * builds.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.SpinnerAdapter

import com.google.android.material.textview.MaterialTextView

class NautilusSpinnerGroup
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    // When null, loadItems leaves the layout's current orientation unchanged.
    var spinnerGroupOrientation: LinearLayoutOrientationType? = null
    // When null, loadItems adds no spinner, and selectedIndex stays null.
    var spinnerAdapter: SpinnerAdapter? = null

    // This is read when each event fires, so it can be assigned before or after loadItems.
    var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null

    var spinnerGroupTitle: String? = null
    var spinnerGroupEnabled: Boolean = true
        set(value) {
            field = value
            // Before any spinner exists this does nothing; loadItems applies the stored value when
            // it builds one.
            spinner?.isEnabled = value
        }

    var contentGroupId: Int? = null
    var contentId: Int? = null

    private var spinner: Spinner? = null

    val selectedIndex: Int?
        get() = spinner?.selectedItemPosition

    fun loadItems() {
        removeAllViews()

        spinnerGroupOrientation?.let { o -> orientation = o.typeValue }

        // Once created, the title view is reused on every later load, so later changes to
        // spinnerGroupTitle do not change its text.
        spinnerGroupTitleTextView =
            spinnerGroupTitleTextView
                ?: when (spinnerGroupTitle.isNullOrEmpty()) {
                    // A null or empty title creates no view, and no title is added.
                    true -> null
                    else ->
                        MaterialTextView(context).apply {
                            this.text = spinnerGroupTitle
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE)
                        }
                }
        if (spinnerGroupTitleTextView != null) {
            addView(spinnerGroupTitleTextView)
        }

        if (spinnerAdapter != null) {
            // Each load with an adapter creates a new Spinner and drops the previous one along
            // with its selection.
            spinner =
                Spinner(context).apply {
                    adapter = spinnerAdapter
                    isEnabled = spinnerGroupEnabled
                    onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // The qualified this reaches the group's property, because inside
                                // Spinner.apply the bare name would mean the spinner's own
                                // listener.
                                this@NautilusSpinnerGroup.onItemSelectedListener
                                    ?.onItemSelected(parent, view, position, id)
                            }
                            override fun onNothingSelected(parent: AdapterView<*>?) {
                                this@NautilusSpinnerGroup.onItemSelectedListener?.onNothingSelected(
                                    parent
                                )
                            }
                        }
                }
            addView(spinner)
        }
    }

    private var spinnerGroupTitleTextView: MaterialTextView? = null

    fun setSelection(index: Int) {
        spinner?.setSelection(index)
    }

    companion object {
        /**
         * This size is applied in scaled pixels (sp).
         */
        private const val TITLE_TEXT_SIZE = 17f
    }
}
