/*
 * Shows a bottom-anchored month calendar dialog for picking a single day up to today. It reports
 * the pick as a "yyyy-MM-dd 00:00:00" string through dateChangedListener and then closes. Days
 * that have recordings arrive as "yyyy-MM-dd" strings, become Calendar objects keyed by their
 * toString, and are drawn as scheme marks. setTimeLineCalendar may run before onCreate: it only
 * stores the marks and the current day, and initView applies them later. Paging between months
 * reports the new year and month through monthChangedListener and refreshes the header text.
 */
package com.evlevio.smarthome.viewer.ui.playback.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.evlevio.smarthome.viewer.R
import com.evlevio.smarthome.viewer.ui.persiancalendar.bean.DateConverter
import com.evlevio.smarthome.viewer.ui.playback.data.OnCalendarDateChangedListener
import com.evlevio.smarthome.viewer.ui.playback.data.OnCalendarMonthChangedListener
import com.evlevio.smarthome.viewer.util.ZJUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hm.utils.HmLogUtils

class CalendarDialog(context: Context) :
    Dialog(context, R.style.FullWidthBottomDialog) {

    private lateinit var calendarMonthTv: TextView
    private lateinit var calendarView: CalendarView

    /**
     * The selected day. It stays null until setTimeLineCalendar, a click or initView's fallback to
     * today sets it.
     */
    private var currCalendar: Calendar? = null

    /**
     * Marks stored by setTimeLineCalendar, kept so that initView can apply marks set before
     * creation.
     */
    private val calendarMap = mutableMapOf<String, Calendar>()


    /**
     * Set once initView has run, so that setTimeLineCalendar knows the lateinit views exist.
     */
    private var isCreated = false

    var monthChangedListener: OnCalendarMonthChangedListener? = null

    var dateChangedListener: OnCalendarDateChangedListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.pb_timeline_calendar_layout)

        // 设置dialog的Window布局底边对齐
        val window = window
        if (window != null) {
            window.setWindowAnimations(android.R.style.Animation_Dialog)

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet that is as
            // tall as its content.
            window.setLayout(-1, -2)
            window.setGravity(Gravity.BOTTOM)


        }
        initView()
        isCreated = true
    }

    private fun initView() {
        val calendarCloseBtn = findViewById<ImageView>(R.id.calendarCloseBtn)
        calendarMonthTv = findViewById(R.id.calendarMonthTv)
        val leftArrowBtn = findViewById<ImageView>(R.id.leftArrowBtn)
        val rightArrowBtn = findViewById<ImageView>(R.id.rightArrowBtn)
        calendarView = findViewById(R.id.calendarView)

        calendarCloseBtn.setOnClickListener { dismiss() }


        leftArrowBtn.setOnClickListener { calendarView.scrollToPre(true) }
        rightArrowBtn.setOnClickListener { calendarView.scrollToNext(true) }

        calendarView.setOnlyCurrentMode()

        // Selection is limited to the span from the start of 2000 to today. Days outside it reach
        // onCalendarOutOfRange, which only logs them.
        calendarView.setRange(2000, 1, 1, calendarView.curYear, calendarView.curMonth, calendarView.curDay)

        //开启单选模式
        calendarView.setSelectSingleMode()

        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
                HmLogUtils.d("CalendarOutOfRange", "year:${calendar?.year},month:${calendar?.month}")

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

                // Only user clicks on a day other than currCalendar are reported. Tapping the
                // current day again does nothing, and the dialog stays open.
                if (calendar != null && calendar != currCalendar && isClick) {
                    currCalendar = calendar

                    // calendar.toString() is parsed as yyyyMMdd and reformatted, so the listener
                    // gets the chosen day at midnight.
                    dateChangedListener?.onCurrDateChanged(
                        ZJUtil.dateString2dateStringGMT(
                            calendar.toString(),
                            "yyyyMMdd", "yyyy-MM-dd"
                        ) + " 00:00:00"
                    )
                    dismiss()
                }
            }
        })


        calendarView.setOnMonthChangeListener { year, month ->
            monthChangedListener?.onCurMonthChanged(year, month)
            calendarMonthTv.text = getMultiDateMonth(year, month)
        }

        // If no day was set before creation, the dialog opens on today.
        if (currCalendar == null) {
            //设置初始日期
            val calendar = Calendar()
            calendar.year = calendarView.curYear
            calendar.month = calendarView.curMonth
            calendar.day = calendarView.curDay
            currCalendar = calendar
        }

        currCalendar?.let {
            Log.i("xxxxxx", "initView currCalendar = ${currCalendar}")
            calendarView.scrollToCalendar(it.year, it.month, it.day)
            calendarMonthTv.text = getMultiDateMonth(it.year, it.month)
        }

        calendarView.setSchemeDate(calendarMap)
    }


    /**
     * Builds the header as year-month with no zero padding, so month 3 appears as "-3" after the
     * year. When getCurLanguage returns 15, the year and month are first converted with
     * DateConverter.getPersianDate, taken from the first day of that month.
     */
    private fun getMultiDateMonth(year: Int, month: Int): String {
        var tempYear = year
        var tempMonth = month

        if (ZJUtil.getCurLanguage() == 15) {
            val persianDate = DateConverter.getPersianDate("$tempYear-$tempMonth-1", "yyyy-MM-dd")
            tempYear = persianDate.year
            tempMonth = persianDate.month
        }
        return String.format("%s-%s", tempYear.toString(), tempMonth.toString())
    }

    fun setTimeLineCalendar(calendarList: List<String>, currRequestDay: String) {
        // An empty list leaves currCalendar and the existing marks unchanged.
        if (calendarList.isEmpty()) return

        currCalendar = handleDateStrToCalendar(currRequestDay)

        val calendarMapInner = mutableMapOf<String, Calendar>()

        // Keys by toString, so duplicate day strings collapse into one mark, and strings that fail
        // to parse are dropped.
        calendarList.forEach {
            handleDateStrToCalendar(it)?.let { calendar ->
                calendarMapInner[calendar.toString()] = calendar
            }
        }


        // Replaces the stored marks rather than merging into them.
        calendarMap.clear()
        calendarMap.putAll(calendarMapInner)

        // Before onCreate the lateinit views are uninitialized, so only the stored state changes.
        if (isCreated) {
            currCalendar?.let {
                calendarView.scrollToCalendar(it.year, it.month, it.day);
            }

            calendarView.setSchemeDate(calendarMapInner)
            calendarMonthTv.text = getMultiDateMonth(currCalendar?.year ?: calendarView.curYear, currCalendar?.month ?: calendarView.curMonth)
        }

    }

    /**
     * Appends marks without resetting the current day. It uses calendarView directly and leaves
     * calendarMap untouched, so it must be called only after onCreate.
     */
    fun addTimeLineCalendar(calendarList: List<String>) {
        if (calendarList.isEmpty()) return

        val calendarMapInner = mutableMapOf<String, Calendar>()
        calendarList.forEach {
            handleDateStrToCalendar(it)?.let { calendar ->
                calendarMapInner[calendar.toString()] = calendar
            }

        }

        calendarView.addSchemeDate(calendarMapInner)
    }

    /**
     * 根据日期字符串创建对应的Calendar
     *
     * @param date yyyy-MM-dd
     */
    private fun handleDateStrToCalendar(date: String): Calendar? {

        try {
            var year = 0
            var month = 0
            var day = 0

            // In right-to-left layouts the fields are cut from fixed positions of the yyyy-MM-dd
            // string. Otherwise each field is extracted by reformatting through ZJUtil, and a
            // failure there returns null.
            if (ZJUtil.isRtl()) {
                try {
                    year = date.substring(0, 4).toInt()
                    month = date.substring(5, 7).toInt()
                    day = date.substring(8, 10).toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                year = ZJUtil.dateString2dateString(date, "yyyy-MM-dd", "yyyy").toInt()
                month = ZJUtil.dateString2dateString(date, "yyyy-MM-dd", "MM").toInt()
                day = ZJUtil.dateString2dateString(date, "yyyy-MM-dd", "dd").toInt()
            }

            return getSchemeCalendar(year, month, day)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }


}
