// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): recordings, events and pictures of one
// camera. Card recordings need an online camera with a card; downloads write MP4 files of drawn frames.
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.api.ITask
import com.evlevio.smarthome.viewer.api.IZJViewerImage
import com.evlevio.smarthome.viewer.api.IZJViewerMessage
import com.evlevio.smarthome.viewer.api.IZJViewerRecord
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.bean.config.RecordBean
import com.evlevio.smarthome.viewer.callback.IDownloadProgressCallback
import com.evlevio.smarthome.viewer.callback.IEventCalendarCallback
import com.evlevio.smarthome.viewer.callback.IEventListCallback
import com.evlevio.smarthome.viewer.callback.IImageCalendarCallback
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback
import com.evlevio.smarthome.viewer.callback.ILiveImageCallback
import com.evlevio.smarthome.viewer.callback.IRecordCalendarCallback
import com.evlevio.smarthome.viewer.callback.IRecordListCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.constant.PictureTypeEnum
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

private val timeFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

/** Card and cloud recordings of a camera as (start, end) texts "yyyy-MM-dd HH:mm:ss", oldest first. */
internal fun segments(d: StandInCloud.Device, cloud: Boolean): List<Pair<String, String>> = synchronized(StandInCloud) {
    (if (cloud) d.cloudRecords else d.records).map {
        val day = StandInCloud.day(it.daysAgo)
        "$day ${it.start}" to "$day ${it.end}"
    }.sortedBy { it.first }
}

internal fun events(d: StandInCloud.Device): List<EventBean> = synchronized(StandInCloud) {
    d.events.mapIndexed { i, e ->
        val start = "${StandInCloud.day(e.daysAgo)} ${e.time}"
        val end = timeFormat.let { f -> f.format(java.util.Date(f.parse(start)!!.time + e.duration * 1000L)) }
        EventBean(
            eventType = e.type, eventId = e.type, IoTType = 1000, createTime = start, endTime = end,
            cloudEid = "ce-${d.deviceId}-$i", localEid = "le-${d.deviceId}-$i", deviceId = d.deviceId,
            picFileID = "pic-${d.deviceId}-$i", duration = e.duration, showFlag = 1, deviceName = d.name
        )
    }.sortedBy { it.createTime }
}

class ZJViewerRecordImpl(private val deviceId: String?) : IZJViewerRecord {
    private val cloud = StandInCloud

    /** The camera for a card request (online, with a card) or a cloud request (known); else the error. */
    private fun source(cloudRecords: Boolean, onError: (Int) -> Unit): StandInCloud.Device? {
        val d = cloud.devices[deviceId]
        val error = when {
            d == null -> ErrorEnum.NO_DEVICE
            cloudRecords -> return d
            !cloud.isOnline(d) -> ErrorEnum.OFFLINE
            d.tfCard == null -> ErrorEnum.PARAM_ERR
            else -> return d
        }
        cloud.post { onError(error.intValue()) }
        return null
    }

    private fun calendar(cloudRecords: Boolean, from: String, to: String?, callback: IRecordCalendarCallback) {
        val d = source(cloudRecords) { callback.onError(it) } ?: return
        val days = segments(d, cloudRecords).map { it.first.take(10) }.distinct()
            .filter { it >= from.take(10) && (to == null || it <= to.take(10)) }.toMutableList()
        cloud.post { callback.onSuccess(days) }
    }

    override fun getLocalRecordCalendar(date: String, callback: IRecordCalendarCallback) = calendar(false, date, null, callback)

    override fun getLocalRecordCalendar(start: String, end: String, callback: IRecordCalendarCallback) =
        calendar(false, start, end, callback)

    override fun getCloudRecordCalendar(date: String, callback: IRecordCalendarCallback) = calendar(true, date, null, callback)

    private fun beans(list: List<Pair<String, String>>) =
        list.map { RecordBean().apply { startTime = it.first; endTime = it.second } }.toMutableList()

    /** Up to [count] card recordings that end after [startTime]. */
    override fun getLocalRecordList(startTime: String, count: Int, callback: IRecordListCallback) {
        val d = source(false) { callback.onError(it) } ?: return
        val list = beans(segments(d, false).filter { it.second > startTime }.take(maxOf(count, 0)))
        cloud.post { callback.onSuccess(list) }
    }

    override fun getCloudRecordList(date: String, callback: IRecordListCallback) {
        val d = source(true) { callback.onError(it) } ?: return
        val list = beans(segments(d, true).filter { it.first.startsWith(date.take(10)) })
        cloud.post { callback.onSuccess(list) }
    }

    private fun download(cloudRecords: Boolean, start: String, end: String, camId: Int, dir: String, callback: IDownloadProgressCallback): ITask? {
        val task = BaseTask(deviceId)
        val d = source(cloudRecords) { callback.onError(it) } ?: return task
        val (from, to) = if (start <= end) start to end else end to start
        val covered = segments(d, cloudRecords).filter { it.first < to && it.second > from }
        if (covered.isEmpty() || dir.isEmpty()) {
            cloud.post { callback.onError(ErrorEnum.ERR.intValue()) }
            return task
        }
        val requestId = nextRequest.incrementAndGet()
        val channel = if (camId == 65535) 0 else camId
        BaseTask.worker.execute {
            val folder = File(dir)
            if (folder.isFile && folder.length() == 0L) folder.delete()
            folder.mkdirs()
            val f = timeFormat
            val begin = maxOf(f.parse(from)!!.time, f.parse(covered.first().first)!!.time)
            val finish = minOf(f.parse(to)!!.time, f.parse(covered.last().second)!!.time)
            val seconds = ((finish - begin) / 1000).coerceIn(1, 60).toInt()
            val frames = (0 until seconds).map {
                val bitmap = StandInMedia.frame(deviceId, 320, 180, begin + it * 1000L)
                StandInMedia.jpeg(bitmap).also { bitmap.recycle() }
            }
            val name = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(java.util.Date(begin))
            val file = File(folder, "$name@$channel.mp4")
            StandInMedia.writeMp4(file, frames, 320, 180, 1)
            val total = file.length().toInt()
            if (task.isCancelled) {
                file.delete()
                return@execute
            }
            task.later(0) { cloud.recordListeners.forEach { it.onRecordResult(requestId, file.absolutePath) } }
            listOf(total / 4, total / 2, total).forEachIndexed { i, p ->
                task.later(150L * (i + 1)) { callback.onDownloadProgress(p, total) }
            }
        }
        return task
    }

    override fun downloadLocalRecord(start: String, end: String, camId: Int, dir: String, callback: IDownloadProgressCallback): ITask? =
        download(false, start, end, camId, dir, callback)

    override fun downloadCloudRecord(start: String, end: String, camId: Int, dir: String, callback: IDownloadProgressCallback): ITask? =
        download(true, start, end, camId, dir, callback)

    companion object {
        private val nextRequest = AtomicInteger()
    }
}

class ZJViewerMessageImpl(private val deviceId: String?) : IZJViewerMessage {
    override fun getLocalEventList(date: String, callback: IEventListCallback) {
        val d = StandInCloud.devices[deviceId]
        val list = d?.let { events(it).filter { e -> e.createTime.startsWith(date.take(10)) }.toMutableList() }
        StandInCloud.post {
            if (list == null) callback.onError(ErrorEnum.NO_DEVICE.intValue()) else callback.onSuccess(false, list)
        }
    }

    override fun getLocalEventCalender(start: String, end: String, callback: IEventCalendarCallback) {
        val d = StandInCloud.devices[deviceId]
        val days = d?.let {
            events(it).map { e -> e.createTime.take(10) }.distinct().filter { day -> day >= start.take(10) && day <= end.take(10) }
        }
        StandInCloud.post {
            if (days == null) callback.onError(ErrorEnum.NO_DEVICE.intValue()) else callback.onSuccess(days.toMutableList())
        }
    }
}

class ZJViewerImageImpl(private val deviceId: String?) : IZJViewerImage {
    /** A JPEG of what the camera sees now; an offline camera sends none. */
    override fun getLiveStreamImage(type: PictureTypeEnum, callback: ILiveImageCallback) {
        val d = StandInCloud.devices[deviceId]
        when {
            d == null -> StandInCloud.post { callback.onError(ErrorEnum.NO_DEVICE.intValue()) }
            !StandInCloud.isOnline(d) || !d.cameraOpen -> StandInCloud.post { callback.onError(ErrorEnum.OFFLINE.intValue()) }
            else -> BaseTask.worker.execute {
                val bytes = StandInMedia.snapshot(deviceId)
                StandInCloud.post(0) { callback.onSuccess(bytes) }
            }
        }
    }

    /** Days with card pictures: the days of the camera's events. */
    override fun getLocalImageCalendar(start: String, end: String, callback: IImageCalendarCallback) {
        val d = StandInCloud.devices[deviceId]
        val days = d?.takeIf { it.tfCard != null }?.let {
            events(it).map { e -> e.createTime.take(10) }.distinct().filter { day -> day >= start.take(10) && day <= end.take(10) }
        }
        StandInCloud.post {
            if (days == null) callback.onError(ErrorEnum.PARAM_ERR.intValue()) else callback.onSuccess(days.toMutableList())
        }
    }

    /** Saves the card picture [imageName] as a JPEG file under the app's files and hands over its path. */
    override fun downloadLocalImage(imageName: String, callback: IImageLocalCallback): ITask {
        val task = BaseTask(deviceId)
        val d = StandInCloud.devices[deviceId]
        if (d == null || !StandInCloud.isOnline(d)) {
            task.later(100) { callback.onError((if (d == null) ErrorEnum.NO_DEVICE else ErrorEnum.OFFLINE).intValue()) }
            return task
        }
        BaseTask.worker.execute {
            val file = File(ApplicationProxy.dir("images/${d.deviceId}"), imageName.replace('/', '_').replace(':', '-') + ".jpg")
            if (!file.exists()) file.writeBytes(StandInMedia.snapshot(deviceId))
            task.later(0) { callback.onSuccess(file.absolutePath) }
        }
        return task
    }
}
