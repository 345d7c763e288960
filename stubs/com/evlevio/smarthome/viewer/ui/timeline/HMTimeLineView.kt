// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the playback timeline of a day.
// It loads the day through PlayBackDataHelper, draws the recordings and events on a 24-hour bar, plays
// back by moving a playhead through the recordings (there is no video decoder here), lists the events,
// picks another day in CalendarDialog and hands download requests to its DownloadVideoCallback.
// Mode 1003 is cloud, 1002 TF card.
package com.evlevio.smarthome.viewer.ui.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.ChargePackageBean
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.callback.IChargePackageCallback
import com.evlevio.smarthome.viewer.ui.playback.data.HourEventModel
import com.evlevio.smarthome.viewer.ui.playback.data.OnCalendarDateChangedListener
import com.evlevio.smarthome.viewer.ui.playback.data.PlayBackData
import com.evlevio.smarthome.viewer.ui.playback.data.PlayBackDataHelper
import com.evlevio.smarthome.viewer.ui.playback.data.PlaybackEvent
import com.evlevio.smarthome.viewer.ui.playback.data.RecordIdx
import com.evlevio.smarthome.viewer.ui.playback.data.requestEventRecordData
import com.evlevio.smarthome.viewer.ui.playback.ui.adapter.PBVideoListLinearAdapter
import com.evlevio.smarthome.viewer.ui.playback.ui.dialog.CalendarDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class HMTimeLineView : LinearLayout {

    interface DownloadVideoCallback {
        /** A cloud download was asked for a device without an active cloud package. */
        fun onPurchaseCloud(deviceId: String)

        fun onDownloadByTime(times: List<EventBean>?)

        fun onDownloadByRange(startTime: String?, endTime: String?)

        fun onDownloadByTime(downloadTime: String?)
    }

    private var deviceId = ""
    private var timeLineMode = MODE_CLOUD
    private var day = ""
    private var data: PlayBackData? = null
    private var playSecond = -1
    private var playing = false
    private var showFace = true
    private val hiddenTypes = mutableSetOf<Int>()
    private var downloadCallback: DownloadVideoCallback? = null
    private var scope: CoroutineScope? = null
    private val tickHandler = Handler(Looper.getMainLooper())

    private val navigationBar = TextView(context)
    private val dayText = TextView(context)
    private val statusText = TextView(context)
    private val timeBar = TimeBar(context)
    private val filterRow = LinearLayout(context)
    private val selectButton = Button(context)
    private val eventList = RecyclerView(context)
    private val adapter = PBVideoListLinearAdapter()

    private val ticker = object : Runnable {
        override fun run() {
            if (!playing) return
            advance(playSecond + 1)
            tickHandler.postDelayed(this, 1000)
        }
    }

    constructor(context: Context, deviceId: String) : super(context) {
        this.deviceId = deviceId
        build()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        build()
    }

    private fun build() {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val dp = resources.displayMetrics.density
        val pad = (8 * dp).toInt()

        navigationBar.setPadding(pad, pad, pad, pad)
        navigationBar.textSize = 18f
        navigationBar.setTextColor(Color.BLACK)
        addView(navigationBar)

        val dayRow = row(pad)
        dayText.setTextColor(Color.BLACK)
        dayText.textSize = 16f
        dayRow.addView(dayText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        dayRow.addView(button("<") { shiftDay(-1) })
        dayRow.addView(button("Calendar") { openCalendar() })
        dayRow.addView(button(">") { shiftDay(1) })
        addView(dayRow)

        addView(timeBar, LayoutParams(LayoutParams.MATCH_PARENT, (64 * dp).toInt()))

        statusText.setPadding(pad, pad / 2, pad, pad / 2)
        statusText.setTextColor(Color.DKGRAY)
        addView(statusText)

        filterRow.orientation = HORIZONTAL
        filterRow.visibility = GONE
        addView(filterRow)

        val actionRow = row(pad)
        selectButton.text = "Select events"
        selectButton.setOnClickListener { toggleSelectMode() }
        actionRow.addView(selectButton)
        actionRow.addView(button("Download") { download() })
        addView(actionRow)

        eventList.layoutManager = LinearLayoutManager(context)
        eventList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> onEventClick(position) }
        addView(eventList, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    private fun row(pad: Int) = LinearLayout(context).apply {
        orientation = HORIZONTAL
        setPadding(pad, 0, pad, 0)
    }

    private fun button(text: String, onClick: () -> Unit) = Button(context).apply {
        this.text = text
        isAllCaps = false
        setOnClickListener { onClick() }
    }

    fun showNavigationBar(show: Boolean) {
        navigationBar.visibility = if (show) VISIBLE else GONE
    }

    fun showFaceImage(show: Boolean) {
        showFace = show
        showEvents()
    }

    /** Shows a check box for each event kind the device reports; unchecking one hides its events. */
    fun enableFilterEvent(enable: Boolean, motion: Boolean, human: Boolean, faceAI: Boolean) {
        filterRow.removeAllViews()
        hiddenTypes.clear()
        filterRow.visibility = if (enable) VISIBLE else GONE
        if (!enable) return
        listOf(
            Triple(motion, "Motion", PlayBackDataHelper.EVENT_MOTION),
            Triple(human, "Human", PlayBackDataHelper.EVENT_HUMAN),
            Triple(faceAI, "Face", PlayBackDataHelper.EVENT_FACE)
        ).filter { it.first }.forEach { (_, label, type) ->
            filterRow.addView(CheckBox(context).apply {
                text = label
                isChecked = true
                setOnCheckedChangeListener { _, checked ->
                    if (checked) hiddenTypes.remove(type) else hiddenTypes.add(type)
                    showEvents()
                }
            })
        }
    }

    fun setDownloadVideoCallback(cb: DownloadVideoCallback) {
        downloadCallback = cb
    }

    /** Loads the day of playTime (today when it is empty) and plays from playTime. */
    fun startTimeLine(deviceId: String, playTime: String, timeLineMode: Int) {
        this.deviceId = deviceId
        this.timeLineMode = timeLineMode
        navigationBar.text = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).deviceInfo.deviceName
        val playDay = if (playTime.length >= 10) playTime.substring(0, 10) else dayFormat().format(Date())
        load(playDay, playTime.takeIf { it.length >= 19 })
    }

    fun stopStream() {
        playing = false
        tickHandler.removeCallbacks(ticker)
        if (playSecond >= 0) statusText.text = "Paused at ${timeOf(playSecond)}"
    }

    fun destroy() {
        stopStream()
        scope?.cancel()
        scope = null
        downloadCallback = null
    }

    private fun load(newDay: String, playTime: String?) {
        stopStream()
        day = newDay
        data = null
        playSecond = -1
        dayText.text = day
        statusText.text = "Loading $day..."
        showEvents()
        timeBar.invalidate()
        scope?.cancel()
        val loadScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = loadScope
        val mode = if (timeLineMode == MODE_CARD) 1 else 0
        loadScope.launch {
            PlayBackDataHelper().requestEventRecordData(deviceId, mode, newDay)
                .flowOn(Dispatchers.IO)
                .catch { statusText.text = "Loading $newDay failed" }
                .collect { show(it, playTime) }
        }
    }

    private fun show(result: PlayBackData, playTime: String?) {
        data = result
        showEvents()
        timeBar.invalidate()
        when {
            result.errorCode == 1 -> statusText.text = "No TF card in the device"
            result.errorCode == 2 -> statusText.text = "The device is offline"
            result.recordList.isEmpty() -> statusText.text = "No recordings on $day"
            else -> seek(secondOf(playTime ?: result.videoPlayTime))
        }
    }

    /** Plays from second, or from the next recording after it. */
    private fun seek(second: Int) {
        stopStream()
        val records = data?.recordList.orEmpty()
        val target = records.firstOrNull { second in startOf(it) until endOf(it) }?.let { second }
            ?: records.map { startOf(it) }.filter { it >= second }.minOrNull()
        if (target == null) {
            playSecond = second
            statusText.text = "No recording after ${timeOf(second)}"
        } else {
            playSecond = target
            playing = true
            statusText.text = "Playing ${timeOf(target)}"
            tickHandler.postDelayed(ticker, 1000)
        }
        timeBar.invalidate()
    }

    private fun advance(second: Int) {
        val records = data?.recordList.orEmpty()
        if (records.any { second in startOf(it) until endOf(it) }) {
            playSecond = second
            statusText.text = "Playing ${timeOf(second)}"
            timeBar.invalidate()
        } else {
            seek(second)
            if (!playing) statusText.text = "Playback finished"
        }
    }

    private fun shiftDay(days: Int) {
        val date = dayFormat().parse(day) ?: return
        load(dayFormat().format(Date(date.time + days * 86_400_000L)), null)
    }

    private fun openCalendar() {
        val dialog = CalendarDialog(context)
        dialog.setTimeLineCalendar(data?.calendarTimeList.orEmpty(), day)
        dialog.dateChangedListener = object : OnCalendarDateChangedListener {
            override fun onCurrDateChanged(dateTime: String) {
                load(dateTime.substringBefore(' '), null)
            }
        }
        dialog.show()
    }

    private fun typeOf(event: PlaybackEvent): Int = when (event.eventId) {
        PlayBackDataHelper.EVENT_HUMAN, PlayBackDataHelper.EVENT_FACE -> event.eventId
        else -> PlayBackDataHelper.EVENT_MOTION
    }

    private fun visibleEvents(): List<PlaybackEvent> =
        data?.eventList.orEmpty().filter { typeOf(it) !in hiddenTypes }.sortedBy { it.startTime }

    /** The event list: an hour header before the events of each hour. */
    private fun showEvents() {
        val items = mutableListOf<HourEventModel>()
        var hour = -1
        for (event in visibleEvents()) {
            val eventHour = secondOf(event.startTime) / 3600
            if (eventHour != hour) {
                hour = eventHour
                items.add(HourEventModel(1, hour))
            }
            val bean = if (showFace) event.event else (event.event.clone() as EventBean).apply { faceInfoList = mutableListOf() }
            items.add(HourEventModel(0, eventHour, bean))
        }
        adapter.setList(items)
    }

    private fun onEventClick(position: Int) {
        val item = adapter.data.getOrNull(position) ?: return
        if (item.itemType != 0) return
        if (adapter.downloadFlag) {
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(position)
        } else {
            seek(secondOf(item.eventBean.createTime))
        }
    }

    private fun toggleSelectMode() {
        adapter.downloadFlag = !adapter.downloadFlag
        adapter.data.forEach { it.isSelected = false }
        selectButton.text = if (adapter.downloadFlag) "Cancel selection" else "Select events"
        adapter.notifyDataSetChanged()
    }

    /** Selected events when selecting, else the recording under the playhead. */
    private fun download() {
        val callback = downloadCallback ?: return
        val selected = adapter.data.filter { it.itemType == 0 && it.isSelected }.map { it.eventBean }
        val record = data?.recordList.orEmpty().firstOrNull { playSecond in startOf(it) until endOf(it) }
        if (adapter.downloadFlag && selected.isEmpty() || !adapter.downloadFlag && record == null) {
            statusText.text = if (adapter.downloadFlag) "Select events to download" else "No recording at the playhead"
            return
        }
        val start = {
            if (adapter.downloadFlag) callback.onDownloadByTime(selected)
            else callback.onDownloadByRange(record?.startTime, record?.endTime)
        }
        if (timeLineMode != MODE_CLOUD) {
            start()
            return
        }
        ZJViewerSdk.getInstance().chargeInstance.getDeviceChargePackage(deviceId, object : IChargePackageCallback {
            override fun onError(errorCode: Int) {
                tickHandler.post { statusText.text = "Cloud package query failed ($errorCode)" }
            }

            override fun onSuccess(chargePackageList: List<ChargePackageBean>?, autoPayStatus: Int) {
                val active = chargePackageList.orEmpty().any { it.packageId in 1..7 && it.status in 1..3 }
                tickHandler.post { if (active) start() else callback.onPurchaseCloud(deviceId) }
            }
        })
    }

    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** Second of the day of "yyyy-MM-dd HH:mm:ss"; before the day gives 0, after it 86400. */
    private fun secondOf(time: String): Int {
        if (time.length < 19) return 0
        val date = time.substring(0, 10)
        if (date < day) return 0
        if (date > day) return DAY_SECONDS
        val parts = time.substring(11, 19).split(':').map { it.toIntOrNull() ?: 0 }
        return parts[0] * 3600 + parts[1] * 60 + parts[2]
    }

    private fun startOf(record: RecordIdx) = secondOf(record.startTime)

    private fun endOf(record: RecordIdx) = secondOf(record.endTime)

    private fun timeOf(second: Int) =
        String.format(Locale.US, "%s %02d:%02d:%02d", day, second / 3600, second / 60 % 60, second % 60)

    /** The 24-hour bar: recordings in green, events in orange, the playhead in red; tap or drag to play there. */
    private inner class TimeBar(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var dragSecond = -1

        override fun onDraw(canvas: Canvas) {
            val w = width.toFloat()
            val h = height.toFloat()
            canvas.drawColor(Color.rgb(40, 40, 40))
            val scale = w / DAY_SECONDS
            paint.color = Color.rgb(76, 175, 80)
            data?.recordList.orEmpty().forEach {
                canvas.drawRect(startOf(it) * scale, h * 0.35f, endOf(it).coerceAtLeast(startOf(it) + 60) * scale, h * 0.75f, paint)
            }
            paint.color = Color.rgb(255, 152, 0)
            visibleEvents().forEach {
                val x = secondOf(it.startTime) * scale
                canvas.drawRect(x - 1.5f, h * 0.2f, x + 1.5f, h * 0.35f, paint)
            }
            paint.color = Color.LTGRAY
            paint.textSize = h * 0.18f
            for (hour in 0..24) {
                val x = hour * 3600 * scale
                canvas.drawLine(x, h * 0.85f, x, h, paint)
                if (hour % 4 == 0 && hour < 24) canvas.drawText(String.format(Locale.US, "%02d", hour), x + 2, h * 0.18f, paint)
            }
            val cursor = if (dragSecond >= 0) dragSecond else playSecond
            if (cursor >= 0) {
                paint.color = Color.RED
                canvas.drawRect(cursor * scale - 1f, 0f, cursor * scale + 1f, h, paint)
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (width == 0 || data == null) return false
            val second = (event.x / width * DAY_SECONDS).toInt().coerceIn(0, DAY_SECONDS - 1)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    dragSecond = second
                    invalidate()
                }
                MotionEvent.ACTION_UP -> {
                    dragSecond = -1
                    performClick()
                    seek(second)
                }
                MotionEvent.ACTION_CANCEL -> {
                    dragSecond = -1
                    invalidate()
                }
            }
            return true
        }

        override fun performClick(): Boolean = super.performClick()
    }

    companion object {
        private const val MODE_CLOUD = 1003
        private const val MODE_CARD = 1002
        private const val DAY_SECONDS = 86400
    }
}
