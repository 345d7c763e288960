/*
 * Builds a six-entry action menu and runs one recording call from the device's record SDK for
 * whichever entry is picked, reporting results only through log lines tagged TAG. pageData assigns
 * the ids 0 to 5, and onItemClick matches on exactly those ids, so the two lists must change
 * together. Each click takes a fresh record instance for deviceId from the ZJViewerSdk singleton,
 * makes one call with hard-coded times, counts and paths, and keeps nothing. The only state the
 * branches share is deviceId and TAG.
 */
package com.belvador.oksee.video.record

import android.util.Log
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.RecordBean
import com.evlevio.smarthome.viewer.callback.IDownloadProgressCallback
import com.evlevio.smarthome.viewer.callback.IRecordCalendarCallback
import com.evlevio.smarthome.viewer.callback.IRecordListCallback
import com.belvador.oksee.ActionInfo
import com.belvador.oksee.BaseActivity

/**
 * Demo screen that runs the device and cloud recording queries and downloads against the device_id extra,
 * and only logs what comes back.
 */
class RecordApiActivity: BaseActivity() {

    /**
     * The entries go in id order: ids 0 to 2 are the device-side calendar, list and download, and
     * ids 3 to 5 are the same three operations on the cloud side.
     */
    override fun pageData(): List<ActionInfo> {
        val arr = ArrayList<ActionInfo>()

        arr.add(ActionInfo(0,"查询设备端录像日历"))
        arr.add(ActionInfo(1,"查询设备端录像列表"))
        arr.add(ActionInfo(2,"下载设备端录像"))
        arr.add(ActionInfo(3, "查询云端录像日历"))
        arr.add(ActionInfo(4,  "查询云端录像列表"))
        arr.add(ActionInfo(5,"下载云端录像"))
        return arr
    }

    override fun onItemClick(info: ActionInfo) {

        // The when has no else branch, so an id outside 0 to 5 does nothing and logs nothing.
        when(info.id){
            0 ->{

                // A new record instance is created for each click and not stored, so no query
                // result survives beyond its callback. The calendar query is given the fixed day
                // "1970-01-01".
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).getLocalRecordCalendar("1970-01-01", object : IRecordCalendarCallback {
                    /**
                     * 查询本地录像日历成功的回调
                     *
                     * @param calendarList 查询结果，已录像的日期列表
                     */
                    override fun onSuccess(calendarList: MutableList<String>?) {
                        // A null list still logs, because Kotlin's string template prints it as
                        // "null".
                        Log.i(TAG, "getLocalRecordCalendar onSuccess calendarList = $calendarList")
                    }

                    /**
                     * 查询本地录像日历失败的回调
                     *
                     * @param errorCode 错误码
                     */
                    override fun onError(errorCode: Int) {
                        Log.i(TAG, "getLocalRecordCalendar onError errorCode = $errorCode")
                    }

                })
            }
            1 ->{

                // The device list query takes a full timestamp plus a fixed count of 30, while the
                // cloud list query in branch 4 takes only a day.
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).getLocalRecordList("2023-08-17 00:00:00", 30, object : IRecordListCallback {
                    /**
                     * 查询本地录像列表成功回调
                     *
                     * @param recordList 录像列表，录像列表的实体类为[RecordBean]
                     */
                    override fun onSuccess(recordList: MutableList<RecordBean>?) {
                        Log.i(TAG, "getLocalRecordList onSuccess recordList = $recordList")
                    }

                    /**
                     * 查询本地录像列表失败回调
                     *
                     * @param errorCode 错误码
                     */
                    override fun onError(errorCode: Int) {
                        Log.i(TAG, "getLocalRecordList onError errorCode = $errorCode")
                    }

                })
            }
            2 ->{

                // The requested span is exactly 60 seconds, from 14:43:50 to 14:44:50. The target
                // file path ends with the start timestamp, spaces and colons included.
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).downloadLocalRecord(
                    "2023-08-17 14:43:50",
                    "2023-08-17 14:44:50",
                    0,
                    "/storage/emulated/0/Android/data/com.belvador.oksee/files/Care/app_cache/download/record/2023-08-17 14:43:50",
                    object : IDownloadProgressCallback {
                        /**
                         * 设备端录像下载回调
                         */
                        override fun onDownloadProgress(progress: Int, total: Int) {
                            // Progress and total are logged raw, with no percentage worked out. A
                            // call with 512 and 1024 logs those two numbers, not 50.
                            Log.i(TAG, "downloadLocalRecord onDownloadProgress progress = $progress  total = $total")
                        }

                        /**
                         * 设备端录像下载错误回调
                         *
                         * @param errorCode 错误码
                         */
                        override fun onError(errorCode: Int) {
                            // A failed download is only logged. There is no retry, and any partly
                            // written file is left in place.
                            Log.i(TAG, "downloadLocalRecord onError errorCode = $errorCode")
                        }

                    })
            }
            3 ->{
                // The cloud calendar query is given a single fixed day rather than the 1970 date
                // used by the device calendar query in branch 0.
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).getCloudRecordCalendar("2023-08-17", object : IRecordCalendarCallback {
                    /**
                     * 查询云录像日历成功的回调
                     *
                     * @param calendarList 查询结果，已录像的日期列表
                     */
                    override fun onSuccess(calendarList: MutableList<String>?) {
                        Log.i(TAG, "getCloudRecordCalendar onSuccess calendarList = $calendarList")
                    }

                    /**
                     * 查询云录像日历失败的回调
                     *
                     * @param errorCode 错误码
                     */
                    override fun onError(errorCode: Int) {
                        Log.i(TAG, "getCloudRecordCalendar onError errorCode = $errorCode")
                    }

                })
            }
            4 ->{

                // The cloud list query takes only the day string and has no count argument.
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).getCloudRecordList("2023-08-17", object : IRecordListCallback {
                    /**
                     * 查询云录像列表成功回调
                     *
                     * @param recordList 录像列表，录像列表的实体类为[RecordBean]
                     */
                    override fun onSuccess(recordList: MutableList<RecordBean>?) {
                        Log.i(TAG, "getCloudRecordList onSuccess recordList = $recordList")
                    }

                    /**
                     * 查询云录像列表失败回调
                     *
                     * @param errorCode 错误码
                     */
                    override fun onError(errorCode: Int) {
                        Log.i(TAG, "getCloudRecordList onError errorCode = $errorCode")
                    }

                })
            }
            5 ->{
                // Mirrors branch 2 with a 60-second span from 14:40:20 to 14:41:20, but writes
                // under a cloud folder instead of a record folder, so the two downloads never
                // share a path.
                ZJViewerSdk.getInstance().newRecordInstance(deviceId).downloadCloudRecord(
                    "2023-08-17 14:40:20",
                    "2023-08-17 14:41:20",
                    0,
                    "/storage/emulated/0/Android/data/com.belvador.oksee/files/Care/app_cache/download/cloud/2023-08-17 14:40:20",
                    object : IDownloadProgressCallback {
                        /**
                         * 云端录像下载回调
                         */
                        override fun onDownloadProgress(progress: Int, total: Int) {
                            Log.i(TAG, "downloadCloudRecord onDownloadProgress progress = $progress  total = $total")
                        }

                        /**
                         * 云端录像下载错误回调
                         *
                         * @param errorCode 错误码
                         */
                        override fun onError(errorCode: Int) {
                            // As with the device download, a cloud download error ends only in
                            // this log line.
                            Log.i(TAG, "downloadCloudRecord onError errorCode = $errorCode")
                        }

                    })
            }
        }
    }
}
