/*
 * Downloads a device's cloud or local recordings through the viewer SDK, for one time range or for
 * an event list in batches of three, into per-time folders under a temp directory. Each request's
 * DownloadCallback stores its share of progress in progressMap, reports the sum, starts the next
 * batch when the current one finishes and triggers the merge at 100. Finished MP4 paths arrive
 * through onRecordResult and are grouped by channel in videoMergeMap. onDownLoadCompleted merges
 * each group, and a second later checkFileValid reports the merged folder. isDownloading blocks a
 * new start until restore runs.
 */
package com.belvador.oksee.video.record

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.evlevio.smarthome.viewer.api.ITask
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.bean.config.MediaFileBean
import com.evlevio.smarthome.viewer.callback.IDownloadProgressCallback
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.tools.FileTools
import com.hm.utils.FileUtils
import com.belvador.oksee.util.DateTimeUtils
import com.belvador.oksee.util.DeviceHelper
import java.io.File
import java.util.LinkedHashMap

const val download_cloud_path = "Care/app_cache/download/cloud"
const val download_record_path = "Care/app_cache/download/record"

/**
 * timeLineMode: 1003 = cloud record, 1002 = local record
 */
class DownloadVideoHelper(
    private val application: Application,
    private val deviceId: String? = "",
    private val timeLineMode: Int = 0,
    private val callback: DownloadTimeLineVideoCallback?,
) : IRecordMP4Listener {

    /**
     * Last request started; cancelAllTasks cancels it even when it never went into runningTasks,
     * as in the time-range path.
     */
    private var mITask: ITask? = null

    /**
     * Requests started by downloadVideoEventList; emptied by cancelAllTasks and by restore.
     */
    private val runningTasks = mutableListOf<ITask>()

    /**
     * Channel passed to every download request, computed once from the device's camera count and
     * work type.
     */
    private val camId: Int

    /**
     * Adds the _jpeg suffix to each download folder name built in getDefaultDownloadPath.
     */
    private val isJpegEncType: Boolean

    /**
     * Both checks throw IllegalArgumentException, so construction fails for a missing id or for a
     * mode other than 1002 and 1003 before the SDK is called.
     */
    init {
        require(!deviceId.isNullOrEmpty()) {
            "deviceId 为空"
        }

        require(timeLineMode == 1003 || timeLineMode == 1002) {
            "timeLineMode 参数 有误"
        }

        val deviceCamCount = ZJViewerSdk.getInstance()
            .newDeviceInstance(deviceId).deviceCamCount
        val deviceWorkType = ZJViewerSdk.getInstance()
            .newDeviceInstance(deviceId).deviceWorkType
        // 65535: all channels
        camId =
            if (deviceCamCount > 1 && deviceWorkType == 0) 65535 else 0

        isJpegEncType = DeviceHelper.isJpegEncType(deviceId)

        // Leftover temp downloads are removed before any new request writes there; registering the
        // listener lets onRecordResult receive MP4 paths, and onDestroy must unregister it.
        FileUtils.deleteAllFiles(getTempDir())
        ZJViewerSdk.getInstance().registerRecordMP4Listener(this)
    }


    companion object {
        const val TAG = "DownloadVideoHelper"
    }

    /**
     * Set when a download starts and cleared only in restore; both downloadVideo overloads refuse
     * to start while it is true.
     */
    private var isDownloading: Boolean = false

    /**
     * 下载视频文件夹路径
     */
    private var downloadDir = ""


    /**
     * Main-looper handler for the delayed cleanup and check after merging; onDestroy drops
     * anything still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 合并视频集合
     */
    private val videoMergeMap = LinkedHashMap<DownloadMergeBean, MutableList<MediaFileBean>>()

    /**
     * 视频下载进度集合
     */
    private val progressMap = LinkedHashMap<String, Float>()

    /**
     * 下载个数 初始一个
     */
    private var downloadCount = 1

    /**
     * Counts progress reports at 100 percent; compared with downloadCount to tell when the current
     * batch of event downloads is done.
     */
    private var endDownloadCount = 0

    /**
     * 下载百分比
     */
    private var countNum: Float = 100f

    /**
     * 下载事件列表 EventBean
     */
    private val mEventList = mutableListOf<EventBean>()

    /**
     * 自定义 下载
     *
     * @param startTime 下载的开始时间
     * @param endTime 下载的结束时间
     */
    fun downloadVideo(startTime: String, endTime: String) {
        // A second start while busy is refused through the callback and leaves the running
        // download untouched.
        if (isDownloading) {
            callback?.onDownloadFail(ErrorEnum.ERR.intValue(), "The video is downloading, please wait for the download to complete")
            return
        }

        isDownloading = true

        val min: String
        val max: String

        // The times are compared as strings, so min is the lexically smaller one and the request
        // always gets min before max.
        if (startTime.compareTo(endTime) > 0) {
            min = endTime
            max = startTime
        } else {
            min = startTime
            max = endTime
        }

        // The folder is named after min, so one time range downloads into one temp subfolder.
        downloadDir = getDefaultDownloadPath(min).absolutePath
        ZJLog.i(
            TAG,
            "startTime = $min endTime = $max downloadDir = $downloadDir timeLineMode = $timeLineMode"
        )

        // 下载云端录像文件
        mITask =
            if (timeLineMode == 1003) {
                ZJViewerSdk.getInstance().newRecordInstance(deviceId)
                    .downloadCloudRecord(min, max, camId, downloadDir, DownloadCallback(min))
            } else {
                ZJViewerSdk.getInstance().newRecordInstance(deviceId)
                    .downloadLocalRecord(min, max, camId, downloadDir, DownloadCallback(min))
            }
    }

    /**
     * 录像对应文件上的下载
     *
     * @param eventList List<EventBean>
     */
    fun downloadVideo(eventList: List<EventBean>) {
        if (isDownloading) {
            callback?.onDownloadFail(ErrorEnum.ERR.intValue(), "The video is downloading, please wait for the download to complete")
            return
        }

        // An empty list starts nothing and leaves the helper free.
        if (eventList.isEmpty()) return
        isDownloading = true

        // Each event gets an equal share of 100 percent: four events give countNum 25, so each
        // finished event adds 25 to the summed progress.
        countNum = 100f / if (eventList.isNotEmpty()) eventList.size else 1

        if (eventList.isNotEmpty()) {
            // The events are copied into mEventList, so later changes to the caller's list do not
            // affect the batches.
            mEventList.clear()
            mEventList.addAll(eventList)
            downloadVideoEventList()
        }
    }

    /**
     * 取消视频文件下载
     */
    fun cancelDownloadVideo() {
        // Tasks are cancelled before files are removed; downloadDir holds only the folder of the
        // most recently started request, so in event mode earlier event folders stay.
        cancelAllTasks()
        if (downloadDir.isNotEmpty()) {
            FileUtils.deleteFiles(File(downloadDir))
        }
        restore()
    }

    /**
     * Unregisters the listener, drops pending handler work and cancels requests; restore is not
     * called, so the flags and maps keep their values.
     */
    fun onDestroy() {
        ZJViewerSdk.getInstance().unregisterRecordMP4Listener(this)
        handler.removeCallbacksAndMessages(null)
        // 结束视频退出，取消下载
        cancelAllTasks()
    }

    private fun cancelAllTasks() {
        mITask?.cancelRequest()
        runningTasks.forEach { it.cancelRequest() }
        runningTasks.clear()
    }

    private fun downloadVideoEventList() {
        // Resumes at index downloadCount - 1 and starts at most three requests. With six events
        // the first call starts indexes 0 to 2 and stops with downloadCount 3; once
        // endDownloadCount reaches 3 the callback raises it to 4 and this loop starts indexes 3 to
        // 5.
        for (i in downloadCount - 1 until mEventList.size) {
            val bean = mEventList[i]
            // Each event's request writes into its own folder named after its createTime.
            downloadDir = getDefaultDownloadPath(bean.createTime).absolutePath

            // 获取 下载结束时间
            val max =
                DateTimeUtils.stampToDate(DateTimeUtils.dateToStamp(bean.createTime) + bean.duration() * 1000L)

            mITask = if (timeLineMode == 1003) {
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).downloadCloudRecord(
                    bean.createTime,
                    max,
                    camId,
                    downloadDir,
                    DownloadCallback(bean.createTime)
                )
            } else {
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).downloadLocalRecord(
                    bean.createTime,
                    max,
                    camId,
                    downloadDir,
                    DownloadCallback(bean.createTime)
                )
            }

            mITask?.let { runningTasks.add(it) }

            // When the list runs out before a multiple of three, downloadCount ends one past the
            // last index: with two events it becomes 3 while endDownloadCount reaches only 2, so
            // no further batch starts.
            if (downloadCount % 3 == 0) {
                break
            } else {
                downloadCount++
            }
        }
    }

    /**
     * Resets the per-download state so another downloadVideo call can start.
     */
    private fun restore() {
        downloadDir = ""
        videoMergeMap.clear()
        progressMap.clear()
        downloadCount = 1
        endDownloadCount = 0
        countNum = 100F
        mEventList.clear()
        runningTasks.clear()
        isDownloading = false
    }

    /**
     * 下载结果回调
     * @param requestId Int
     * @param filePath String
     */
    override fun onRecordResult(requestId: Int, filePath: String?) {
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath!!.endsWith(".mp4")) {
                if (filePath.contains("@")) {
                    val strings = filePath.split("@")
                    val index = strings[1].lastIndexOf(".")
                    val chanIndexTmp: String
                    val temp = strings[1].substring(0, index)
                    chanIndexTmp = if (temp.contains("_")) {
                        temp.substring(0, temp.indexOf("_"))
                    } else {
                        temp
                    }
                    val camId: Int = chanIndexTmp.toInt()
                    addRecordVideoPath(camId, filePath)
                } else {
                    addRecordVideoPath(0, filePath)
                }
            }
        }
    }

    /**
     * Wraps the path in a MediaFileBean and appends it to the list stored under a key built from
     * the channel and a fresh merge target; an equal existing key extends its list, otherwise a
     * new list is stored.
     */
    private fun addRecordVideoPath(camId: Int, filePath: String) {
        val mp4 = MediaFileBean()
        mp4.filePath = filePath

        val saveMediaFilePath = getMergeVideoPath(camId, filePath)
        val mergeKeyBean = DownloadMergeBean(camId, saveMediaFilePath)

        val pathList = if (videoMergeMap.containsKey(mergeKeyBean)) {
            videoMergeMap[mergeKeyBean] ?: mutableListOf()
        } else {
            mutableListOf()
        }

        pathList.add(mp4)

        videoMergeMap[mergeKeyBean] = pathList
        ZJLog.i(
            TAG,
            "camId = " + camId +
                    " 添加到合并列表 = " + filePath +
                    " 合并列表数量 = " + pathList.size +
                    "  合并之后的路径 = " + saveMediaFilePath.filePath
        )
    }

    private fun getMergeVideoPath(camId: Int, completeVideoPath: String): MediaFileBean {
        val pathBean = MediaFileBean()

        val saveMergeVideoDirPath = completeVideoPath.replace("temp/", "")
        val mergeCompleteVideoIndex =
            saveMergeVideoDirPath.lastIndexOf("/")

        val temp = saveMergeVideoDirPath.substring(0, mergeCompleteVideoIndex)
        val completeVideoName = System.currentTimeMillis().toString() + "_" + camId + ".mp4"
        val mergeCompleteVideoPath = temp + "/" + completeVideoName
        pathBean.filePath = mergeCompleteVideoPath

        return pathBean
    }

    /**
     * 视频下载完成
     */
    private fun onDownLoadCompleted() {
        Log.i(TAG, "onDownLoadCompleted")
        // An empty map means no MP4 path was reported, so the download ends as a failure.
        if (videoMergeMap.isNotEmpty()) {
            // Each merge picks its own output folder; an earlier download's folder is not reused.
            mergeCompleteVideoDir = null
            val keys = videoMergeMap.keys
            ZJLog.i(TAG, "videoMergeMap size = ${videoMergeMap.size}")

            var mergeCompleteSize = 0
            for (key in keys) {
                val mp4List = videoMergeMap[key]
                val saveFilePathBean = key.saveMediaFilePath
                if (mp4List != null && saveFilePathBean != null) {

                    ZJLog.i(
                        TAG,
                        "合并 camId = " + key.camId + " 合并之后路径 = " + saveFilePathBean.filePath + " 包含的视频数量 = " + mp4List.size
                    )

                    // The target's parent folder is created with mkdir, which makes only the last
                    // level.
                    val mergeCompleteVideoIndex = saveFilePathBean.filePath.lastIndexOf("/")

                    val saveMergeVideoDirPath =
                        saveFilePathBean.filePath.substring(0, mergeCompleteVideoIndex)
                    val f = File(saveMergeVideoDirPath)
                    if (!f.exists()) f.mkdir()

                    // 如果有多通道时候，使用第一个通道的目录
                    if (key.camId == 0) {
                        // Channel 0's folder overrides any earlier choice; other channels set it
                        // only while it is still empty.
                        mergeCompleteVideoDir = saveMergeVideoDirPath
                    } else if (TextUtils.isEmpty(mergeCompleteVideoDir)) {
                        mergeCompleteVideoDir = saveMergeVideoDirPath
                    }

                    ZJLog.i(
                        TAG,
                        "mergeCompleteVideoIndex = $mergeCompleteVideoIndex saveMergeVideoDirPath = $saveMergeVideoDirPath mergeCompleteVideoDir = $mergeCompleteVideoDir"
                    )

                    // A return of 0 counts as a successful merge; any other value leaves
                    // mergeCompleteSize short of the key count.
                    val result: Int =
                        FileTools.mergeMediaFile(
                            mp4List,
                            saveFilePathBean
                        )

                    if (result == 0) {
                        ZJLog.i(
                            TAG,
                            "合并成功 camId = " + key.camId + " 合并之后的文件夹 = " + saveFilePathBean.filePath
                        )
                        mergeCompleteSize++
                    }
                }
            }
            // Temp files are removed and the result reported only when every channel group merged
            // with result 0; otherwise a failure is reported.
            if (mergeCompleteSize == keys.size) {
                ZJLog.i(TAG, "所有的都已经合并成功了")
                // The one-second delay runs on the main thread; temp files are deleted before
                // checkFileValid reads the merged folder.
                handler.postDelayed({
                    FileUtils.deleteFiles(getTempDir())
                    // 有可能，没有合成出来的
                    checkFileValid()
                }, 1000)
            } else {
                restore()
                callback?.onDownloadFail(ErrorEnum.ERR.intValue(), "Video merge failed")
            }
        } else {
            restore()
            callback?.onDownloadFail(ErrorEnum.ERR.intValue(), "No video file was downloaded")
        }
    }

    /**
     * Folder reported to the caller on success; chosen in onDownLoadCompleted and read in
     * checkFileValid.
     */
    private var mergeCompleteVideoDir: String? = null

    private fun checkFileValid() {
        // restore runs before the callback so a new download can start from inside it.
        // mergeCompleteVideoDir is cleared when the next merge starts, not by restore.
        restore()
        if (mergeCompleteVideoDir == null || mergeCompleteVideoDir!!.isEmpty()) {
            callback?.onDownloadFail(ErrorEnum.ERR.intValue(), "The merged folder is empty")
            return
        }

        // listFiles returns null when the path is not a readable folder, handled as a failure
        // next; on success every entry in the folder is passed on, including files from earlier
        // merges that share it.
        val files = File(mergeCompleteVideoDir!!).listFiles()

        if (files == null || files.isEmpty()) {
            callback?.onDownloadFail(ErrorEnum.ERR.intValue(), "There are no files in the folder")
            return
        }

        ZJLog.i(
            TAG, "查询到的合并之后的视频数量 = " + files.size +
                    " 查询的文件夹路径 = " + mergeCompleteVideoDir
        )
        callback?.onDownloadSuccess(mergeCompleteVideoDir!!, files)
    }

    /**
     * Cloud mode uses the cloud path and local mode the record path, each under temp/, so
     * getTempDir is the parent of every folder made here.
     */
    private fun getDefaultDownloadPath(downloadTime: String): File {
        return if (timeLineMode == 1003) {
            FileUtils.createFile(
                application,
                "$download_cloud_path/temp/$downloadTime${if (!isJpegEncType) "" else "_jpeg"}"
            )
        } else {
            FileUtils.createFile(
                application,
                "$download_record_path/temp/$downloadTime${if (!isJpegEncType) "" else "_jpeg"}"
            )
        }
    }

    /**
     * Parent of every per-request folder; emptied at construction and after a successful merge.
     */
    private fun getTempDir(): File {
        return if (timeLineMode == 1003) {
            FileUtils.createFile(application, "$download_cloud_path/temp/")
        } else {
            FileUtils.createFile(
                application,
                "$download_record_path/temp/"
            )
        }
    }

    /**
     * Progress listener for one request, keyed by its createTime in progressMap so repeated
     * reports overwrite that request's share.
     */
    inner class DownloadCallback(private val createTime: String) : IDownloadProgressCallback {
        override fun onDownloadProgress(progress: Int, total: Int) {
            ZJLog.i(
                TAG,
                "onDownloadMedia downloadLen:" + progress + ",totalLen:" + total + " createTime:" + createTime + "  progressMap = " + progressMap.toString()
            )
            // A zero total would divide by zero, so the report is ignored.
            if (total == 0) {
                return
            }
            // percent is this request's share scaled by countNum: with four events, 50 of 100
            // gives 12.5, and the sum over all entries gives the overall percent.
            val percent = progress.toFloat() / total * countNum
            progressMap[createTime] = percent

            var numpercent: Float = 0f
            val keys = progressMap.keys
            for (key in keys) {
                val per = progressMap[key] ?: 0f
                numpercent += per
            }

            // tmp is this request's own percent; each report at 100 or above counts toward the
            // batch total.
            val tmp = 100 * (progress.toFloat() / total)
            if (tmp >= 100) {
                endDownloadCount++
            }

            // The next batch starts only in event mode and only when finished reports equal
            // downloadCount, the count reached by the last batch.
            if (downloadCount == endDownloadCount && tmp >= 100 && mEventList.isNotEmpty()) {
                downloadCount++
                downloadVideoEventList()
            }

            ZJLog.i(
                TAG,
                "onDownloadMedia downloadLen11:  percent:" + percent + "  numpercent = " + numpercent
            )
            // The summed percent is reported on every call; once it reaches 100 the merge starts.
            if (numpercent < 100) {
                callback?.onProgress(numpercent.toInt())
            } else {
                callback?.onProgress(numpercent.toInt())
                ZJLog.i(
                    TAG,
                    " > 99  numpercent = " + numpercent + " countNum = " + countNum
                )
                if (countNum != 100f) {
                    onDownLoadCompleted()
                } else {
                    if (progress == total) {
                        onDownLoadCompleted()
                    } else {
                        onDownLoadCompleted()
                    }
                }
            }
        }

        /**
         * The failure ends this download: restore frees the helper for the next one.
         */
        override fun onError(errorCode: Int) {
            ZJLog.i(TAG, "onDownloadMedia downloadLen123: createTime:$createTime")
            // Remaining requests are cancelled before state is reset, and the SDK's error code
            // goes to the caller with an empty message.
            cancelAllTasks()
            restore()

            callback?.onDownloadFail(errorCode, "")
        }
    }

}
