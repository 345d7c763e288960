// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): fetches the calendar, recordings and
// events of a playback day through the SDK's record and message instances. Mode 0 is cloud, 1 is TF card.
package com.evlevio.smarthome.viewer.ui.playback.data

import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.bean.config.RecordBean
import com.evlevio.smarthome.viewer.bean.prop.MotionProp
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.util.JsonSerializer
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow

class PlayBackDataHelper {
    /** Records one cloud list request returns at most (a day). */
    val cloudPageNum = 1440

    /** Records asked for per TF card page. */
    val cardPageNum = 50

    /** Every call fetches afresh; refresh is accepted for the callers that pass it. */
    fun requestEventRecordData(deviceId: String, day: String, refresh: Boolean, mode: Int): Flow<PlayBackData> =
        requestEventRecordData(deviceId, mode, day)

    /** Days with recordings from fromDay on (yyyy-MM-dd); empty on error. */
    suspend fun getCalendarDays(deviceId: String, fromDay: String, mode: Int): List<String> =
        suspendCoroutine { cont ->
            val record = ZJViewerSdk.getInstance().newRecordInstance(deviceId)
            if (mode == 0) {
                record.getCloudRecordCalendar(fromDay, CalendarRecordCallback(cont))
            } else {
                record.getLocalRecordCalendar(fromDay, CalendarRecordCallback(cont))
            }
        }

    /**
     * The cloud records of startTime's day that start at or after startTime, and the end of the last
     * one as the next start time. Throws on error.
     */
    suspend fun getCloudOrWatchRecordList(deviceId: String, startTime: String, n: Int): Pair<String, List<RecordIdx>> {
        val records = suspendCoroutine<List<RecordBean>> { cont ->
            ZJViewerSdk.getInstance().newRecordInstance(deviceId)
                .getCloudRecordList(startTime.substringBefore(' '), RecordListCallback(cont))
        }
        val page = records.filter { it.startTime >= startTime }
        return (page.lastOrNull()?.endTime ?: startTime) to page
    }

    /** One page of TF card records from startTime on, and the next start time. */
    suspend fun getEventRecordList(deviceId: String, startTime: String, page: Int): Pair<String, List<RecordIdx>> =
        suspendCoroutine { cont ->
            ZJViewerSdk.getInstance().newRecordInstance(deviceId)
                .getLocalRecordList(startTime, cardPageNum, EventRecordListCallback(page, cont, startTime))
        }

    /** The events of the day of startGmt. Throws on error. */
    suspend fun getCloudOrWatchEventList(deviceId: String, mode: Int, startGmt: String, endGmt: String): EventListResult {
        val events = suspendCoroutine<List<EventBean>> { cont ->
            ZJViewerSdk.getInstance().newMessageInstance(deviceId)
                .getLocalEventList(startGmt.substringBefore(' '), EventListCallback(cont))
        }
        return EventListResult(events.map { PlaybackEvent(it) })
    }

    /** Event ids the device reports: motion and human from its motion sensor, faces with a cloud package and AI. */
    fun filterSupportedEventType(deviceId: String, hasCloudCharge: Boolean): List<Int> {
        val sdk = ZJViewerSdk.getInstance()
        val motion = sdk.newIoTInstance(deviceId).innerIoTInfo.ioTList.firstOrNull { it.ioTType == AIIoTTypeEnum.MOTION }
            ?: return emptyList()
        val prop = JsonSerializer.deSerialize(motion.prop, MotionProp::class.java)
        val types = mutableListOf<Int>()
        if (prop?.motion != null) types.add(EVENT_MOTION)
        if (prop?.human != null) types.add(EVENT_HUMAN)
        if (hasCloudCharge && sdk.newAIInstance(deviceId).aiInfo?.isSupportAIFace == true) types.add(EVENT_FACE)
        return types
    }

    /** Playback starts at the first recording of the day, else at its start. */
    fun handleRecordAndEventData(
        day: String,
        records: List<RecordIdx>,
        events: List<PlaybackEvent>,
        filter: List<Int>
    ): PlayBackData = PlayBackData().apply {
        requestDay = day
        recordList = records
        eventList = events
        filterEventTypeList = filter
        videoPlayTime = records.firstOrNull()?.startTime ?: "$day 00:00:00"
    }

    companion object {
        const val EVENT_MOTION = 100000
        const val EVENT_HUMAN = 100001
        const val EVENT_FACE = 100002
    }
}
