/*
 * A compound date field: it inflates a layout with a title row and a date row, and tapping the
 * date row opens a DatePickerDialog. The dialog starts on the stored `date`, or on today when no
 * date is set, and applies any optional first weekday and min/max bounds when it opens. Picking a
 * day rebuilds `date` from the current time with the chosen year, month and day, refreshes the
 * date text and calls the listener. The title and date texts are refreshed from their property
 * setters, and the date text fills only once both `date` and `dateFormat` are set, in either
 * order.
 */
package com.seldedex.ma2.view

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.google.android.material.textview.MaterialTextView
import com.seldedex.ma2.core.datetime.DatetimeProvider
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

import java.util.Locale

class NautilusDatePickerGroup
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var datePickerTitle: String? = null
        set(value) {
            field = value
            initTitleTextView()
        }
    var date: NautilusZonedDateTime? = null
        set(value) {
            field = value
            initDateTextView()
        }
    var dateFormat: String? = null
        set(value) {
            field = value
            initDateTextView()
        }
    var onDateSetListener: OnDateSetListener? = null
    var firstDayOfWeek: DayOfWeekType? = null
    var pickableMinDate: NautilusZonedDateTime? = null
    var pickableMaxDate: NautilusZonedDateTime? = null
    // Disabling stops the date row from delivering the click that opens the dialog and gives the
    // date text its disabled look.
    var datePickerGroupEnabled: Boolean = true
        set(value) {
            datePickerLayout.isEnabled = value
            dateTextView.isEnabled = value
            field = value
        }
    var contentGroupId: Int? = null
    var contentId: Int? = null

    private val dateTextView: MaterialTextView
    private val titleTextView: MaterialTextView
    private val inflater = LayoutInflater.from(context)
    private val datePickerLayout: LinearLayout

    init {
        // Inflating with this as root attaches the layout's children to the group, so the
        // findViewById lookups below must come after this call.
        val layout = inflater.inflate(R.layout.view_date_picker_group, this) as LinearLayout
        titleTextView = findViewById(R.id.title_text)
        dateTextView = findViewById(R.id.date_text)
        datePickerLayout = findViewById(R.id.date_picker_layout)
        datePickerLayout.setOnClickListener {
            showDatePickerDialog()
        }
    }

    private fun initTitleTextView() {
        titleTextView.apply {
            // The title is hidden when it is null or empty. Otherwise its text is set and it
            // becomes visible.
            visibility = datePickerTitle?.let {
                if (it.isEmpty()) {
                    GONE

                } else {
                    text = datePickerTitle
                    VISIBLE
                }
            } ?: run {
                GONE
            }
        }
    }

    private fun initDateTextView() {
        dateTextView.apply {
            // When the format, the date or its string is missing, the previous text stays in place
            // rather than being cleared.
            formattedDateText()?.let {
                text = it
            }
        }
    }

    private fun formattedDateText() : String? {
        return dateFormat?.let {dateFormat ->
            date?.let { date ->
                date.dateTimeString?.let { dateTimeString ->
                    DatetimeProvider.changeFormat(dateTimeString, newFormat = dateFormat)
                }
            }
        }
    }

    private fun showDatePickerDialog() {
        // The listener converts DatePicker's zero-based month back to 1–12. The initial arguments
        // do the reverse, so a stored month "03" opens the dialog at index 2.
        val datePickerDialog = DatePickerDialog(
            context,
            { _, year, month, day ->
                date = DatetimeProvider.modifyDatetime(
                    datetimeString = DatetimeProvider.now(),
                    year = year,
                    month = month + OFFSET_MONTH,
                    day = day
                ).let {
                    NautilusZonedDateTime(it)
                }

                initDateTextView()

                onDateSetListener?.let { listener ->
                    listener.onDateSet(year, month + OFFSET_MONTH, day)
                }
            },
            toDateItem(FORMAT_YEAR) ?: toNowDateItem(FORMAT_YEAR),
            (toDateItem(FORMAT_MONTH) ?: toNowDateItem(FORMAT_MONTH)) - OFFSET_MONTH,
            toDateItem(FORMAT_DAY) ?: toNowDateItem(FORMAT_DAY)
        )

        val dataPicker = datePickerDialog.datePicker

        // DayOfWeekType values match the Calendar constants, from SUNDAY=1 to SATURDAY=7, which
        // DatePicker.firstDayOfWeek expects.
        firstDayOfWeek?.run {
            dataPicker.firstDayOfWeek = this.typeValue
        }
        // The bounds are read only when the dialog opens, so later changes apply the next time it
        // opens.
        pickableMinDate?.run {
            dataPicker.minDate = this.toEpochMilli()
        }
        pickableMaxDate?.run {
            dataPicker.maxDate = this.toEpochMilli()
        }

        datePickerDialog.show()
    }

    private fun toNowDateItem(format: String): Int {
         // Formats the current datetime with a single field pattern, such as "MM", and parses it
         // as an Int. toInt throws if the result is not digits.
         return DatetimeProvider.changeFormat(DatetimeProvider.now(), newFormat = format).toInt()
    }

    private fun toDateItem(format: String): Int? {
        // Returns null when `date` or its string is absent, and the caller then falls back to
        // today's value.
        return date?.let {
            it.dateTimeString?.let {dateTimeString ->
                DatetimeProvider.changeFormat(dateTimeString, newFormat = format)?.toInt()
            }
        }
    }

    private fun NautilusZonedDateTime.toEpochMilli(): Long {
        // Parses the stored string with an offset-aware pattern and the given locale to get the
        // epoch milliseconds DatePicker needs for its bounds.
        return with(DatetimeProvider) { this@toEpochMilli.dateTimeString.getEpochMilli(
            format = "yyyy-MM-dd'T'HH:mm:ssXXX",
            formatLocale = Locale.JAPAN) }
    }

    enum class DayOfWeekType(val typeValue: Int) {
        SUNDAY(1),
        MONDAY(2),
        TUESDAY(3),
        WEDNESDAY(4),
        THURSDAY(5),
        FRIDAY(6),
        SATURDAY(7)
    }

    companion object {
        private const val FORMAT_YEAR = "yyyy"
        private const val FORMAT_MONTH = "MM"
        private const val FORMAT_DAY = "dd"

        private const val OFFSET_MONTH = 1
    }

    interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int, day: Int)
    }
}
