// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the order of events and records (by time, oldest first).
package com.evlevio.smarthome.viewer.ui.playback.data

import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.bean.config.RecordBean

val eventComparison: Comparator<EventBean> = compareBy { it.createTime }

val recordComparison: Comparator<RecordBean> = compareBy { it.startTime }
