/*
 * Builds the playback data for one device and one day as a cold Flow that emits a PlayBackData
 * when collected. It first loads the calendar of recorded days from 30 days ago. It then decides
 * whether the day can be shown at all, and if not it emits a stub that carries an error code.
 * Otherwise it pages through the record list, either the cloud one or the card one depending on
 * the mode. It then fetches the day's events, filters the event types and merges everything
 * through handleRecordAndEventData. Any exception in the fetch stage falls back to the same kind
 * of stub.
 */
package com.evlevio.smarthome.viewer.ui.playback.data

import android.util.Log
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.evlevio.smarthome.viewer.tools.DeviceAbilityTools
import com.evlevio.smarthome.viewer.util.ZJUtil
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

// currPlayBackMode: 0 = 云回看, 1 = 卡回看
fun PlayBackDataHelper.requestEventRecordData(
    deviceId: String,
    currPlayBackMode: Int,
    day: String
): Flow<PlayBackData> {
    return flow {
        // Device status and camInfo are read once per collection, so re-collecting the flow picks
        // up fresh values.
        val deviceStatusEnum = DeviceAbilityTools.getDeviceStatus(deviceId)
        val remoteSetting = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).camInfo
        val isOffline = deviceStatusEnum == DeviceStatusEnum.OFFLINE
        val hasTFCard = remoteSetting.isHasTFCard
        val hasCloudCharge = true
        Log.i("xxxxxx", "0.requestData - start mode = ${if (currPlayBackMode == 0) "云回看" else "卡回看"}")

        Log.i("xxxxxx", "1.requestData - hasCloudCharge = $hasCloudCharge")
        //拿日历 负一月到今天
        val date30DaysAgo =
            ZJUtil.date2StringGMT(
                "yyyy-MM-dd",
                ZJUtil.calculateByDate(Date(), -30)
            )
        // The calendar is used only for the membership check on day and for passing back to the
        // caller; its entries are compared to day as plain strings.
        val calendarTimeList = getCalendarDays(deviceId, date30DaysAgo, currPlayBackMode)
        Log.i("xxxxxx", "2.requestData - getCalendarDays = ${calendarTimeList.size}")

        var requestEventAndRecordList = true
        var errorCode = 0
        //传来的时间 不在日历上面有录像日期
        if (!calendarTimeList.contains(day)) {
            requestEventAndRecordList = false
            errorCode = 0
        }
        //卡回看模式下
        if (currPlayBackMode == 1) {
            if (!hasTFCard) {
                errorCode = 1
                requestEventAndRecordList = false
            }

            if (isOffline) {
                errorCode = 2
                requestEventAndRecordList = false
            }
        }

        //这三种情况直接返回,不需要去取录像列表和event列表的
        if (!requestEventAndRecordList) {
            // This stub sets videoPlayTime to the start of the requested day and has no record or
            // event lists.
            val data = PlayBackData()
            data.videoPlayTime = "$day 00:00:00"
            data.calendarTimeList = calendarTimeList
            data.requestDay = day
            data.hasCloudCharge = hasCloudCharge
            data.errorCode = errorCode
            emit(data)
            return@flow
        }

        try {
            val deferredRecordList = if (currPlayBackMode == 0) {
                //取录像列表失败时用空列表
                try {
                    // The whole block re-runs on each retry, so tempRecordList is rebuilt from
                    // scratch and no pages are duplicated. If all 3 retries fail, first() throws
                    // and the catch falls back to an empty list.
                    flow<List<RecordIdx>> {
                        val tempRecordList = ArrayList<RecordIdx>()
                        //最多取80页
                        var maxPageCount = 0
                        //取运营商录像列表
                        var cloudRecordListParams: Pair<String, List<RecordIdx>> =
                            getCloudOrWatchRecordList(
                                deviceId,
                                "$day 00:00:00",
                                currPlayBackMode
                            )
                        // The first element of the pair is the start time for the next page, in a
                        // form like "day HH:mm:ss". The text before the first space is its date,
                        // which is compared with day.
                        var nextStartTime: String = cloudRecordListParams.first
                        tempRecordList.addAll(cloudRecordListParams.second)
                        // The first call passes currPlayBackMode, which is 0 here, as the page
                        // argument, and later calls pass the running count. The count is 1 after
                        // the first page, so the loop can run while it is at most 80, which allows
                        // 81 pages in total.
                        maxPageCount++

                        var containsNextDay = nextStartTime.split(" ".toRegex())
                            .dropLastWhile { it.isEmpty() }[0] != day

                        while (
                            !containsNextDay
                            && cloudRecordListParams.second.isNotEmpty()
                            && maxPageCount <= 80
                        ) {
                            // Each page updates the loop's checks, so paging stops at the day's end
                            // or at an empty page.
                            cloudRecordListParams =
                                getCloudOrWatchRecordList(deviceId, nextStartTime, maxPageCount)
                            nextStartTime = cloudRecordListParams.first
                            containsNextDay = nextStartTime.split(" ")[0] != day
                            tempRecordList.addAll(cloudRecordListParams.second)
                            maxPageCount++
                        }
                        // This is true only when the page cap, not the end of the day or an empty
                        // page, stopped the loop.
                        if (maxPageCount>80){
                            Log.i("xxxxxx", "3.$deviceId 请求次数大于 $maxPageCount 了,理论数据都 ${maxPageCount* cloudPageNum} 条了")
                        }
                        // Pages are concatenated and then sorted ascending by startTime, so page
                        // order does not matter.
                        tempRecordList.sortWith { o1, o2 -> o1.startTime.compareTo(o2.startTime) }
                        emit(tempRecordList)
                    }.retry(3) { it is Exception }
                        .first()
                } catch (e: Exception) {
                    ArrayList<RecordIdx>()
                }
            } else {
                //卡回看 按nextStartTime逐页取录像列表
                val recordList: MutableList<RecordIdx> = ArrayList()
                val videoListTime = "$day 00:00:00"
                // Card mode has no retry, so an exception here goes straight to the outer catch
                // and the stub with errorCode 0.
                var time = getEventRecordList(deviceId, videoListTime, 0)
                var i = 0
                // Each page is added before the stop checks. After page i = 81 is added, the cap
                // breaks the loop, so at most 81 pages are read.
                do {
                    val nextStartTime = time.first
                    recordList.addAll(time.second)
                    i++
                    if (nextStartTime.split(" ".toRegex())
                            .dropLastWhile { it.isEmpty() }[0] != day
                    ) {
                        Log.i("xxxxxx", "3.nextStartTime no day")
                        break
                    }
                    if (time.second.isEmpty()) {
                        Log.i("xxxxxx", "3.返回的列表为空")
                        break
                    }

                    if (i > 80) {
                        Log.i("xxxxxx", "3.请求次数大于 $i 了,理论数据都 ${i * cardPageNum} 条了")
                        break
                    }
                    time = getEventRecordList(deviceId, nextStartTime, i)
                } while (true)
                recordList.sortWith { o1, o2 -> o1.startTime.compareTo(o2.startTime) }
                recordList
            }

            //获取运营商事件列表,失败时用空列表
            var eventRequestCount = 0
            val deferredEventList = try {
                // The event window runs from the start of day, parsed as GMT, to 24 × 60 = 1440
                // minutes later. Both ends are formatted with DATE_FORMAT_GMT_SECOND.
                flow<List<PlaybackEvent>> {
                    // This counts every attempt, retries included, because the block re-runs on
                    // each retry.
                    eventRequestCount++
                    val eventList = getCloudOrWatchEventList(
                        deviceId,
                        currPlayBackMode,
                        ZJUtil.date2StringGMT(
                            ZJUtil.DATE_FORMAT_GMT_SECOND,
                            ZJUtil.String2DateGMT(
                                ZJUtil.DATE_FORMAT_NO_TIME,
                                day
                            )
                        ),
                        ZJUtil.date2StringGMT(
                            ZJUtil.DATE_FORMAT_GMT_SECOND,
                            ZJUtil.calculateByMinute(
                                ZJUtil.String2DateGMT(
                                    ZJUtil.DATE_FORMAT_NO_TIME,
                                    day
                                ), 24 * 60
                            )
                        )
                    )
                    eventList.list.forEach {
                        Log.i(
                            "xxxxxx",
                            "3.getCloudOrWatchEventList = ${it.eventId},${it.eventType},${it.startTime}"
                        )
                    }
                    emit(eventList.list)
                }.retry(3) { it is Exception }
                    .first()
            } catch (e: Exception) {
                ArrayList<PlaybackEvent>()
            }

            Log.i(
                "xxxxxx",
                "3&4 - requestData - recordList = ${deferredRecordList.size}  eventList = ${deferredEventList.size}"
            )
            //事件类型列表
            val filterEventTypeList = filterSupportedEventType(deviceId, hasCloudCharge)
            Log.i("xxxxxx", "5 - requestData - filterSupportedEventType = $filterEventTypeList")

            //录像列表和事件列表handle
            val playBackData = handleRecordAndEventData(
                day,
                deferredRecordList,
                deferredEventList,
                filterEventTypeList
            )
            //最终处理
            playBackData.calendarTimeList = calendarTimeList
            playBackData.hasCloudCharge = hasCloudCharge
            playBackData.filterEventTypeList = filterEventTypeList
            playBackData.requestDay = day

            playBackData.recordList = deferredRecordList
            playBackData.eventList = deferredEventList

            Log.i("xxxxxx", "6. requestData - finish")
            emit(playBackData)
        } catch (e: Exception) {
            // This stub keeps the calendar already fetched. errorCode can only be 0 here, because
            // any nonzero code takes the early return above.
            e.printStackTrace()
            val data = PlayBackData()
            data.videoPlayTime = "$day 00:00:00"
            data.calendarTimeList = calendarTimeList
            data.requestDay = day
            data.errorCode = errorCode
            data.hasCloudCharge = hasCloudCharge
            emit(data)
            Log.i("xxxxxx", "requestData - crash")
        }
    }
}
