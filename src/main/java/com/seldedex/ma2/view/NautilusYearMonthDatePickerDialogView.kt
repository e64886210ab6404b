/*
 * Supplies the body of a year-and-month picker dialog: two NumberPickers, each with an optional
 * header label above it. selectedYear and selectedMonth hold the choice. They start at the current
 * time, then follow the date setter and after that the pickers' listeners. pickableMinDate and
 * pickableMaxDate bound the years, and the month range narrows in the first and last allowed year.
 * Set date and the bounds before calling initYearPicker and initMonthPicker, which read them once.
 */
package com.seldedex.ma2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.google.android.material.textview.MaterialTextView
import com.seldedex.ma2.core.datetime.DatetimeProvider
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

class NautilusYearMonthDatePickerDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val inflater = LayoutInflater.from(context)
    private val yearHeaderTitleTextView: MaterialTextView

    /**
     * Null hides the year header and any other value shows it. The initial null does not run this
     * setter, so the layout's own visibility holds until a value is assigned.
     */
    var yearHeaderTitle: String? = null
        set(value) {
            field = value
            when (value) {
                null -> {
                    yearHeaderTitleTextView.visibility = View.GONE
                }
                else -> {
                    yearHeaderTitleTextView.visibility = View.VISIBLE
                    yearHeaderTitleTextView.text = value
                }
            }
        }

    private val yearPicker: NumberPicker

    private val monthHeaderTitleTextView: MaterialTextView

    /**
     * Same rule for the month header.
     */
    var monthHeaderTitle: String? = null
        set(value) {
            field = value
            when (value) {
                null -> {
                    monthHeaderTitleTextView.visibility = View.GONE
                }
                else -> {
                    monthHeaderTitleTextView.visibility = View.VISIBLE
                    monthHeaderTitleTextView.text = value
                }
            }
        }

    private val monthPicker: NumberPicker

    init {
        // Passing this as root attaches the inflated children to this view, so the findViewById
        // calls below can find them.
        inflater.inflate(R.layout.view_year_month_picker_dialog, this) as LinearLayout

        yearHeaderTitleTextView = findViewById(R.id.text_year_header_title)
        yearPicker = findViewById(R.id.picker_year)
        monthHeaderTitleTextView = findViewById(R.id.text_month_header_title)
        monthPicker = findViewById(R.id.picker_month)
    }

    /**
     * Four-digit year of the current time, parsed to an Int. Outside this class it is read-only.
     */
    var selectedYear: Int =
        Integer.parseInt(
            DatetimeProvider.changeFormat(
                datetimeString = DatetimeProvider.now(),
                newFormat = FORMAT_YEAR
            )
        )
        private set

    /**
     * Month number from 1 to 12. Besides the date setter and the month listener,
     * updateMonthPickerRange may clamp it into the allowed range.
     */
    var selectedMonth: Int =
        Integer.parseInt(
            DatetimeProvider.changeFormat(
                datetimeString = DatetimeProvider.now(),
                newFormat = FORMAT_MONTH
            )
        )
        private set

    /**
     * Defaults to the first of the current month at midnight. The setter, not this initializer,
     * copies the year and month into selectedYear and selectedMonth for the pickers to show.
     */
    var date = NautilusZonedDateTime(
        resetDatetimeWithoutYearMonth(DatetimeProvider.now())
    )
        set(value) {
            field = value
            selectedYear = Integer.parseInt(
                DatetimeProvider.changeFormat(
                    datetimeString = value.dateTimeString,
                    newFormat = FORMAT_YEAR
                )
            )
            selectedMonth = Integer.parseInt(
                DatetimeProvider.changeFormat(
                    datetimeString = value.dateTimeString,
                    newFormat = FORMAT_MONTH
                )
            )
        }

    /**
     * Defaults to January of the year 100 years before the current one. Only its year and month
     * are read, through minYear and minMonth.
     */
    var pickableMinDate: NautilusZonedDateTime = NautilusZonedDateTime(
        DatetimeProvider.modifyDatetime(
            datetimeString = resetDatetimeWithoutYearMonth(DatetimeProvider.now()),
            year = Integer.parseInt(
                DatetimeProvider.changeFormat(
                    datetimeString = DatetimeProvider.now(),
                    newFormat = FORMAT_YEAR
                )
            ) - SELECT_YEAR_INTERVAL,
            month = FIRST_MONTH
        )
    )

    /**
     * Defaults to December of the year 100 years ahead, so the default year range spans 201 years.
     */
    var pickableMaxDate: NautilusZonedDateTime = NautilusZonedDateTime(
        DatetimeProvider.modifyDatetime(
            datetimeString = resetDatetimeWithoutYearMonth(DatetimeProvider.now()),
            year = Integer.parseInt(
                DatetimeProvider.changeFormat(
                    datetimeString = DatetimeProvider.now(),
                    newFormat = FORMAT_YEAR
                )
            ) + SELECT_YEAR_INTERVAL,
            month = LAST_MONTH
        )
    )

    /**
     * Sets the year range from the bounds with wrapping off and shows selectedYear. Each year
     * change re-runs updateMonthPickerRange so the month range follows the year.
     */
    fun initYearPicker() {
        yearPicker.apply {
            wrapSelectorWheel = false
            minValue = minYear()
            maxValue = maxYear()
            value = selectedYear
            setOnValueChangedListener { _, _, newYear ->
                selectedYear = newYear
                updateMonthPickerRange()
            }
        }
    }

    /**
     * The range is set before value because NumberPicker clamps value to its current range, so a
     * month assigned first could be clamped away.
     */
    fun initMonthPicker() {
        monthPicker.apply {
            wrapSelectorWheel = false
            updateMonthPickerRange()
            value = selectedMonth
            setOnValueChangedListener { _, _, newMonth ->
                selectedMonth = newMonth
            }
        }
    }

    /**
     * minYear, maxYear, minMonth and maxMonth reformat the bound's date string on every call and
     * parse the digits.
     */
    private fun minYear(): Int {
        return Integer.parseInt(
            DatetimeProvider.changeFormat(
                datetimeString = pickableMinDate.dateTimeString,
                newFormat = FORMAT_YEAR
            )
        )
    }

    private fun maxYear(): Int {
        return Integer.parseInt(
            DatetimeProvider.changeFormat(
                datetimeString = pickableMaxDate.dateTimeString,
                newFormat = FORMAT_YEAR
            )
        )
    }

    private fun minMonth(): Int {
        return Integer.parseInt(
            DatetimeProvider.changeFormat(
                datetimeString = pickableMinDate.dateTimeString,
                newFormat = FORMAT_MONTH
            )
        )
    }

    private fun maxMonth(): Int {
        return Integer.parseInt(
            DatetimeProvider.changeFormat(
                datetimeString = pickableMaxDate.dateTimeString,
                newFormat = FORMAT_MONTH
            )
        )
    }

    /**
     * Example: with pickableMinDate in April of year N, scrolling to N while month 2 is selected
     * gives the range 4 to 12 and raises selectedMonth to 4. NumberPicker moves its shown value
     * into a shrunken range without calling its listener, so selectedMonth is adjusted here to
     * match.
     */
    private fun updateMonthPickerRange() {
        monthPicker.apply {
            // 選択された年に応じて選択できる月の範囲を指定
            if (selectedYear == minYear()) {
                minValue = minMonth()
                maxValue = LAST_MONTH
                // 以前選択されていた値が選択できない場合、選択可能な値の最小値を設定
                if (selectedMonth < minValue) {
                    selectedMonth = minValue
                }
            } else if (selectedYear == maxYear()) {
                minValue = FIRST_MONTH
                maxValue = maxMonth()
                // 以前選択されていた値が選択できない場合、選択可能な値の最大値を設定
                if (selectedMonth > maxValue) {
                    selectedMonth = maxValue
                }
            } else {
                minValue = FIRST_MONTH
                maxValue = LAST_MONTH
            }
        }
    }

    /**
     * Passes null for year and month and sets day 1 and time 00:00:00.000, giving the start of a
     * month.
     */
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
        private const val FIRST_MONTH = 1
        private const val LAST_MONTH = 12
        private const val SELECT_YEAR_INTERVAL = 100
        private const val FORMAT_YEAR = "yyyy"
        private const val FORMAT_MONTH = "MM"
    }
}
