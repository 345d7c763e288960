// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: a plain
// month grid (weeks start on Sunday) showing one month at a time. Marked days (setSchemeDate /
// addSchemeDate) get a ring, the selected day a filled circle, days outside setRange are grey.
// A tap on a day in range selects it (onCalendarSelect, isClick true), outside the range it goes
// to onCalendarOutOfRange; a move to another month calls the month listener.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.Calendar as JavaCalendar

/**
 * This stub reads none of the calendar's own XML attributes: attrs goes only to LinearLayout, and
 * colours, sizes and the Sunday week start are fixed in code. The library's CalendarView takes
 * these from its styled attributes.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnMonthChangeListener {
        fun onMonthChange(year: Int, month: Int)
    }

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar?)

        fun onCalendarSelect(calendar: Calendar?, isClick: Boolean)
    }

    private val today = JavaCalendar.getInstance()

    /** Today's date. */
    val curYear: Int get() = today.get(JavaCalendar.YEAR)
    val curMonth: Int get() = today.get(JavaCalendar.MONTH) + 1
    val curDay: Int get() = today.get(JavaCalendar.DAY_OF_MONTH)

    private var shownYear = curYear
    private var shownMonth = curMonth
    private var selected: Calendar? = null
    private val marked = HashSet<String>()
    private var minKey = 19000101
    private var maxKey = 20991231
    private var onlyCurrentMonth = false
    private var singleSelectMode = false
    private var selectListener: OnCalendarSelectListener? = null
    private var monthChangeListener: OnMonthChangeListener? = null
    private val cells = ArrayList<TextView>(42)

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        val names = DateFormatSymbols.getInstance().shortWeekdays
        for (weekday in JavaCalendar.SUNDAY..JavaCalendar.SATURDAY) {
            header.addView(cellView().apply {
                text = names[weekday]
                setTextColor(Color.parseColor("#8E96A3"))
            }, LinearLayout.LayoutParams(0, dp(32f), 1f))
        }
        addView(header)
        repeat(6) {
            val row = LinearLayout(context)
            repeat(7) {
                val cell = cellView()
                cells.add(cell)
                row.addView(cell, LinearLayout.LayoutParams(0, dp(40f), 1f).apply { setMargins(dp(2f), dp(2f), dp(2f), dp(2f)) })
            }
            addView(row)
        }
        render()
    }

    fun setOnlyCurrentMode() {
        onlyCurrentMonth = true
        render()
    }

    /** Taps on a day keep it selected; a month move leaves the selection where it was. */
    fun setSelectSingleMode() {
        singleSelectMode = true
    }

    fun setRange(minYear: Int, minYearMonth: Int, minYearDay: Int, maxYear: Int, maxYearMonth: Int, maxYearDay: Int) {
        minKey = key(minYear, minYearMonth, minYearDay)
        maxKey = key(maxYear, maxYearMonth, maxYearDay)
        render()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        selectListener = listener
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthChangeListener = listener
    }

    /**
     * This stub ignores smoothScroll and shows the previous month at once, whereas the library
     * animates the move when smoothScroll is true.
     */
    fun scrollToPre(smoothScroll: Boolean) {
        val (year, month) = if (shownMonth == 1) shownYear - 1 to 12 else shownYear to shownMonth - 1
        if (key(year, month, daysIn(year, month)) >= minKey) moveToMonth(year, month)
    }

    /**
     * As in scrollToPre, this stub ignores smoothScroll and shows the next month at once, without
     * the library's animation.
     */
    fun scrollToNext(smoothScroll: Boolean) {
        val (year, month) = if (shownMonth == 12) shownYear + 1 to 1 else shownYear to shownMonth + 1
        if (key(year, month, 1) <= maxKey) moveToMonth(year, month)
    }

    /** Shows the month of that day and selects it; a day outside the range is ignored. */
    fun scrollToCalendar(year: Int, month: Int, day: Int) {
        if (key(year, month, day) !in minKey..maxKey) return
        val calendar = calendarOf(year, month, day)
        selected = calendar
        showMonth(year, month)
        selectListener?.onCalendarSelect(calendar, false)
    }

    /** Replaces the marked days with the values of this map. */
    fun setSchemeDate(schemeDates: Map<String, Calendar>?) {
        marked.clear()
        addSchemeDate(schemeDates)
    }

    fun addSchemeDate(schemeDates: Map<String, Calendar>?) {
        schemeDates?.values?.forEach { marked.add(it.toString()) }
        render()
    }

    private fun moveToMonth(year: Int, month: Int) {
        showMonth(year, month)
        // Outside single mode the first day in range of the new month becomes the selected day.
        if (!singleSelectMode) {
            val first = (1..daysIn(year, month)).firstOrNull { key(year, month, it) in minKey..maxKey } ?: return
            val calendar = calendarOf(year, month, first)
            selected = calendar
            render()
            selectListener?.onCalendarSelect(calendar, false)
        }
    }

    private fun showMonth(year: Int, month: Int) {
        val changed = year != shownYear || month != shownMonth
        shownYear = year
        shownMonth = month
        render()
        if (changed) monthChangeListener?.onMonthChange(year, month)
    }

    private fun onDayClick(calendar: Calendar) {
        if (key(calendar.year, calendar.month, calendar.day) !in minKey..maxKey) {
            selectListener?.onCalendarOutOfRange(calendar)
            return
        }
        selected = calendar
        if (calendar.year != shownYear || calendar.month != shownMonth) showMonth(calendar.year, calendar.month) else render()
        selectListener?.onCalendarSelect(calendar, true)
    }

    private fun render() {
        val first = JavaCalendar.getInstance().apply {
            clear()
            set(shownYear, shownMonth - 1, 1)
        }
        // Cell 0 is the Sunday on or before the first of the month.
        first.add(JavaCalendar.DAY_OF_MONTH, -(first.get(JavaCalendar.DAY_OF_WEEK) - JavaCalendar.SUNDAY))
        for (cell in cells) {
            val calendar = calendarOf(first.get(JavaCalendar.YEAR), first.get(JavaCalendar.MONTH) + 1, first.get(JavaCalendar.DAY_OF_MONTH))
            first.add(JavaCalendar.DAY_OF_MONTH, 1)
            val inShownMonth = calendar.month == shownMonth
            if (!inShownMonth && onlyCurrentMonth) {
                cell.text = ""
                cell.background = null
                cell.setOnClickListener(null)
                cell.isClickable = false
                continue
            }
            val inRange = key(calendar.year, calendar.month, calendar.day) in minKey..maxKey
            val isSelected = calendar == selected
            val isMarked = calendar.toString() in marked
            cell.text = calendar.day.toString()
            cell.setTextColor(
                when {
                    isSelected -> Color.WHITE
                    !inRange || !inShownMonth -> Color.parseColor("#C0C4CC")
                    isMarked -> Color.parseColor("#2B7AF3")
                    else -> Color.parseColor("#2E394B")
                }
            )
            cell.setTypeface(null, if (isMarked) Typeface.BOLD else Typeface.NORMAL)
            cell.background = when {
                isSelected -> GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#2B7AF3"))
                }
                isMarked -> GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setStroke(dp(1.5f), Color.parseColor("#2B7AF3"))
                }
                else -> null
            }
            cell.setOnClickListener { onDayClick(calendar) }
        }
    }

    private fun cellView(): TextView = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 14f
    }

    private fun calendarOf(year: Int, month: Int, day: Int): Calendar = Calendar().apply {
        this.year = year
        this.month = month
        this.day = day
    }

    private fun key(year: Int, month: Int, day: Int): Int = (year * 100 + month) * 100 + day

    private fun daysIn(year: Int, month: Int): Int =
        JavaCalendar.getInstance().apply {
            clear()
            set(year, month - 1, 1)
        }.getActualMaximum(JavaCalendar.DAY_OF_MONTH)

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
