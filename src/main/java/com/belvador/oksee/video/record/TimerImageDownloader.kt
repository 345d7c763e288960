/*
 * Downloads a device's timeline images one at a time on a worker thread and stores each local file
 * name in the caller's map, keyed by image time rounded down to the minute. The worker sends one
 * request, then polls the lastDownloadSuccess flag until a callback runs isDownloadComplete. That
 * method advances index, reports progress, and either reopens the gate or stops the thread once
 * totalSize reaches zero.
 */
package com.belvador.oksee.video.record

import android.util.Log
import com.evlevio.smarthome.viewer.api.ITask
import com.evlevio.smarthome.viewer.api.IZJViewerImage
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.ImageBean
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback
import com.evlevio.smarthome.viewer.util.ZJUtil

class TimerImageDownloader(deviceId: String) {
    internal val TAG = "TimerImageDownloader"
    private val lock = Any()
    private val zjViewerImage: IZJViewerImage = ZJViewerSdk.getInstance().newImageInstance(deviceId)
    /**
     * Holds the caller's list itself, not a copy, so destroy() clears the caller's list too.
     */
    private var timelineIconList: MutableList<ImageBean>? = mutableListOf()
    /**
     * This is also the caller's own map: startDownload empties it and the callbacks fill it, so
     * the caller reads results from it directly.
     */
    internal var timeImageMap: MutableMap<String, String>? = null
    private val imgTaskList: MutableList<ITask>? = mutableListOf()
    internal var index: Int = 0
    /**
     * Number of callbacks still expected; when it reaches zero the worker is stopped.
     */
    private var totalSize: Int = 0
    private var thread: Thread? = null
    private val pause = true
    /**
     * Gate between the worker and the callbacks: the worker sets it false before each request, and
     * isDownloadComplete sets it true again after both success and error.
     */
    private var lastDownloadSuccess = true
    private var downloadCallback: DownloadCallback? = null

    fun startDownload(
        timelineIconList: MutableList<ImageBean>?,
        timeImageMap: MutableMap<String, String>?,
        callback: DownloadCallback?
    ) {
        if (timelineIconList.isNullOrEmpty() || timeImageMap == null || callback == null) {
            return
        }
        this.timelineIconList = timelineIconList
        this.timeImageMap = timeImageMap
        this.downloadCallback = callback
        // Requests from a previous run are cancelled so their callbacks do not count against the
        // new run; the task list itself is not emptied here.
        if (imgTaskList != null && imgTaskList.size > 0) {
            for (task in imgTaskList) {
                task.cancelRequest()
            }
        }
        totalSize = timelineIconList.size
        timeImageMap.clear()
        index = 0
        ZJLog.e(TAG, "downloadImage: start ---------------------------- totalSize: $totalSize,index:$index")
        lastDownloadSuccess = true
        initThread()
    }

    private fun stop() {
        ZJLog.i(TAG, "stop")
        if (thread != null && thread!!.isAlive) {
            thread!!.interrupt()
            thread = null
        }
    }

    fun destroy() {
        try {
            ZJLog.i(TAG, "destroy")
            stop()
            if (imgTaskList != null && imgTaskList.size > 0) {
                for (task in imgTaskList) {
                    task.cancelRequest()
                }
                imgTaskList.clear()
            }
            timelineIconList?.clear()
            totalSize = 0
            index = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initThread() {
        if (thread != null) {
            return
        }
        thread = Thread(Runnable {
            try {
                // Each pass either sleeps 5 ms waiting for the gate or sends exactly one request,
                // so at most one download is outstanding.
                while (!Thread.currentThread().isInterrupted) {
                    if (!lastDownloadSuccess) {
                        Thread.sleep(5L)
                        continue
                    }
                    lastDownloadSuccess = false
                    if (index >= timelineIconList!!.size) {
                        isDownloadComplete()
                        return@Runnable
                    }
                    val bean = timelineIconList!!.get(index)

                    Log.d("imageBean123", "imageName = ${bean.imageName}")

                    val task =
                        zjViewerImage.downloadLocalImage(bean.imageName, object : IImageLocalCallback {
                            override fun onSuccess(filename: String) {
                                var key: String
                                // In right-to-left locales the key is made by slicing the string.
                                // For a yyyy-MM-dd HH:mm:ss value, the first 17 characters end
                                // with the colon after the minutes, so appending 00 gives the same
                                // minute key as the other branch.
                                if (ZJUtil.isRtl()) {
                                    try {
                                        val time1 = bean.getImageTime()

                                        // keep the minute part and zero the seconds
                                        var temp = time1.substring(0, 17)
                                        temp = temp + "00"
                                        key = temp
                                    } catch (exception: Exception) {
                                        exception.printStackTrace()
                                        key = ""
                                    }
                                } else {
                                    key = ZJUtil.dateString2dateString(
                                        bean.getImageTime(),
                                        "yyyy-MM-dd HH:mm:ss",
                                        "yyyy-MM-dd HH:mm:00"
                                    )
                                }
                                // Two images in the same minute share a key, so the later callback
                                // overwrites the earlier file name.
                                timeImageMap!![key] = filename
                                isDownloadComplete()
                            }

                            override fun onError(errorCode: Int) {
                                ZJLog.e(
                                    TAG,
                                    "downloadImage onError index: $index,errorCode:$errorCode"
                                )
                                // A failed image is counted and skipped, not retried, so progress
                                // still reaches the end.
                                isDownloadComplete()
                            }
                        })
                    imgTaskList!!.add(task!!)
                }
                ZJLog.e(TAG, "stop download thread")
            } catch (e: Exception) {
                stop()
                e.printStackTrace()
            }
        })
        thread!!.start()
        thread!!.name = "TimerDownloader"
    }

    internal fun isDownloadComplete() {
        // Example: with four images, the third call leaves index 3 and totalSize 1, and reports 3
        // / 4 * 100 = 75.
        totalSize--
        index++
        val progress = (index.toFloat() / timelineIconList!!.size * 100.toFloat()).toInt()
        downloadCallback!!.onDownloadComplete(progress)
        if (totalSize <= 0) {
            stop()
            ZJLog.e(
                TAG,
                "downloadImage: complete! ######################## index:$index,totalSize:$totalSize"
            )
        } else {
            lastDownloadSuccess = true
        }
    }

    // pause thread and wait
    private fun onPause() {
        synchronized(lock) {
            try {
                (lock as java.lang.Object).wait()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
    }

    fun pauseThread() {
    }

    fun resumeThread() {
    }

    /**
     * Receives the percentage of list positions passed after every image, whether it succeeded or
     * not.
     */
    interface DownloadCallback {
        fun onDownloadComplete(progress: Int)
    }
}
