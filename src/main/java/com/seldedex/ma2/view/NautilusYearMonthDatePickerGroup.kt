/*
 * Shows a title and a formatted year-and-month text over a tappable area, and a tap opens an
 * AlertDialog built around NautilusYearMonthDatePickerDialogView. The dialog gets this view's
 * header titles. It gets date and the bounds only when they are set here, and otherwise uses its
 * own defaults. Confirming stores the chosen month as date, refreshes the text and notifies
 * onDateSetListener, while cancelling changes nothing. The date text appears only once both date
 * and dateFormat are set.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textview.MaterialTextView
import com.seldedex.ma2.core.datetime.DatetimeProvider
import com.seldedex.ma2.core.datetime.NautilusDateTimeParseException
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

/**
 * 年と月を選択するピッカーを含むビューを表示します。
 */
class NautilusYearMonthDatePickerGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)
    private val titleTextView: MaterialTextView
    private val dateTextView: MaterialTextView
    private val datePickerLayout: LinearLayout

    /**
     * タイトルを設定します。
     */
    var datePickerTitle: String? = null
        set(value) {
            field = value
            initTitleTextView()
        }

    /**
     * 年月が表示されるフォーマットを指定します。
     * (例) "yyyy/MM"
     */
    var dateFormat: String? = null
        /**
         * Each assignment reformats the text at once, and a format DatetimeProvider cannot apply
         * may throw from this setter.
         */
        @Throws(NautilusDateTimeParseException::class)
        set(value) {
            field = value
            initDateTextView()
        }

    /**
     * ピッカーに表示される日時の年と月を設定します。
     */
    var date: NautilusZonedDateTime? = null
        /**
         * Null clears the date text. A set date is also passed to the dialog as its starting
         * choice.
         */
        @Throws(NautilusDateTimeParseException::class)
        set(value) {
            field = value
            initDateTextView()
        }

    /**
     * 選択した際に呼び出されるリスナーを設定します。
     */
    var onDateSetListener: OnDateSetListener? = null

    /**
     * ユーザがピッカーで選択できる最小年月を設定します。
     */
    var pickableMinDate: NautilusZonedDateTime? = null

    /**
     * ユーザがピッカーで選択できる最大年月を設定します。
     */
    var pickableMaxDate: NautilusZonedDateTime? = null

    /**
     * 年のヘッダーに表示するタイトルを設定します。
     */
    var yearHeaderTitle: String? = null

    /**
     * 月のヘッダーに表示するタイトルを設定します。
     */
    var monthHeaderTitle: String? = null

    /**
     * 日時選択領域が活性かどうかを決定します。
     */
    var datePickerGroupEnabled: Boolean = true
        set(value) {
            // A disabled view does not fire its click listener, so the dialog cannot be opened
            // while this is false.
            datePickerLayout.isEnabled = value
            dateTextView.isEnabled = value
            field = value
        }

    /**
     * 選択した値を確定するボタンに表示されるテキストを設定します。
     * デフォルトはOKです。
     */
    var positiveButtonText: String = DEFAULT_POSITIVE_BUTTON_TEXT

    /**
     * 選択を保留するボタンに表示されるテキストを設定します。
     * デフォルトはキャンセルです。
     */
    var negativeButtonText: String = DEFAULT_NEGATIVE_BUTTON_TEXT

    init {
        val layout = inflater.inflate(R.layout.view_year_month_picker_group, this) as LinearLayout

        titleTextView = findViewById(R.id.title_text)
        dateTextView = findViewById(R.id.date_text)
        datePickerLayout = findViewById<LinearLayout>(R.id.date_picker_layout)
            .apply {
                setOnClickListener {
                    showYearMonthPickerDialog()
                }
            }
    }

    private fun initTitleTextView() {
        titleTextView.apply {
            // Null and empty titles both hide the title. The text is only assigned when the title
            // is shown.
            visibility = when (datePickerTitle) {
                null, "" -> View.GONE
                else -> {
                    text = datePickerTitle
                    View.VISIBLE
                }
            }
        }
    }

    @Throws(NautilusDateTimeParseException::class)
    private fun initDateTextView() {
        dateTextView.text = formattedDateText()
    }

    @Throws(NautilusDateTimeParseException::class)
    private fun formattedDateText(): String? {
        // Returns null when either dateFormat or date is null, which empties the text view.
        return dateFormat?.let { format ->
            date?.dateTimeString?.let { dateTimeString ->
                DatetimeProvider.changeFormat(
                    datetimeString = dateTimeString,
                    newFormat = format
                )
            }
        }
    }

    private fun showYearMonthPickerDialog(): AlertDialog? {
        return AlertDialog.Builder(context).apply {
            // Header titles are always copied, even as null, which hides them. Date and the bounds
            // are copied only when non-null. The two init calls come last because they read these
            // values.
            val layout = NautilusYearMonthDatePickerDialogView(context).apply {
                this.yearHeaderTitle = this@NautilusYearMonthDatePickerGroup.yearHeaderTitle
                this.monthHeaderTitle = this@NautilusYearMonthDatePickerGroup.monthHeaderTitle
                this@NautilusYearMonthDatePickerGroup.date?.let { this.date = it }
                this@NautilusYearMonthDatePickerGroup.pickableMinDate?.let { this.pickableMinDate = it }
                this@NautilusYearMonthDatePickerGroup.pickableMaxDate?.let { this.pickableMaxDate = it }
                initYearPicker()
                initMonthPicker()
            }

            setView(layout)

            // The result is rebuilt from the current time reset to day 1 at midnight, with the
            // chosen year and month put in, not from the old date. Example: choosing year N, month
            // 3 stores the first of March in year N at 00:00.
            setPositiveButton(positiveButtonText) { _, _ ->
                val year = layout.selectedYear
                val month = layout.selectedMonth
                date = NautilusZonedDateTime(
                    DatetimeProvider.modifyDatetime(
                        datetimeString = resetDatetimeWithoutYearMonth(DatetimeProvider.now()),
                        year = year,
                        month = month
                    )
                )
                // The date setter above already refreshed the text, which stays empty while no
                // format is set. Setting the default format refreshes it again so the choice is
                // shown.
                if (dateFormat == null) {
                    // フォーマットが未設定の場合はデフォルトを設定
                    dateFormat = DEFAULT_FORMAT_YEAR_MONTH
                }
                initDateTextView()
                // Called last, after date and the text already hold the choice.
                onDateSetListener?.onDateSet(year, month)
            }

            // With a null listener the button only dismisses the dialog, leaving date unchanged.
            setNegativeButton(negativeButtonText, null)
        }.show()
    }

    /**
     * Same reset as in NautilusYearMonthDatePickerDialogView, applied here to the current time
     * before the chosen year and month are put in.
     */
    @Throws(NautilusDateTimeParseException::class)
    private fun resetDatetimeWithoutYearMonth(datetimeString: String): String {
        return DatetimeProvider.modifyDatetime(
            datetimeString = datetimeString,
            year = null,
            month = null,
            day = 1,
            hour = 0,
            minute = 0,
            second = 0,
            millisecond = 0
        )
    }

    companion object {
        /**
         * Used only when a choice is confirmed with no dateFormat set.
         */
        private const val DEFAULT_FORMAT_YEAR_MONTH = "yyyy/MM"
        private const val DEFAULT_NEGATIVE_BUTTON_TEXT = "キャンセル"
        private const val DEFAULT_POSITIVE_BUTTON_TEXT = "OK"
    }

    /**
     * 年と月のピッカーが選択されたときに呼び出されるコールバックのインターフェース。
     */
    fun interface OnDateSetListener {
        /**
         * 指定された日付が設定されたことを、リスナー登録したアプリケーションに通知します。
         * @param year 設定された年。
         * @param month 設定された月。
         */
        fun onDateSet(year: Int, month: Int)
    }
}
