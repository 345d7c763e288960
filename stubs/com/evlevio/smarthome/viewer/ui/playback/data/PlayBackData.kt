// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): what the playback screen shows for one day.
package com.evlevio.smarthome.viewer.ui.playback.data

import com.evlevio.smarthome.viewer.bean.config.RecordBean

/** A recorded segment of the playback timeline. */
typealias RecordIdx = RecordBean

class PlayBackData {
    /** Where playback starts, yyyy-MM-dd HH:mm:ss. */
    var videoPlayTime: String = ""
    /** Days (yyyy-MM-dd) that have recordings. */
    var calendarTimeList: List<String> = emptyList()
    var requestDay: String = ""
    var hasCloudCharge: Boolean = false
    /** 0 none, 1 no TF card, 2 device offline. */
    var errorCode: Int = 0
    /** Event ids the device can report, see PlayBackDataHelper.filterSupportedEventType. */
    var filterEventTypeList: List<Int> = emptyList()
    var recordList: List<RecordIdx> = emptyList()
    var eventList: List<PlaybackEvent> = emptyList()
}
