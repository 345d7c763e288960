// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): an event on the playback timeline.
package com.evlevio.smarthome.viewer.ui.playback.data

import com.evlevio.smarthome.viewer.bean.config.EventBean

class PlaybackEvent(val event: EventBean) {
    val eventId: Int get() = event.eventId
    val eventType: Int get() = event.eventType
    /** yyyy-MM-dd HH:mm:ss */
    val startTime: String get() = event.createTime
}

class EventListResult(val list: List<PlaybackEvent>)
