// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a row of the playback event list,
// an hour header (itemType 1) or an event (itemType 0).
package com.evlevio.smarthome.viewer.ui.playback.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evlevio.smarthome.viewer.bean.config.EventBean

class HourEventModel(
    override val itemType: Int,
    val hour: Int,
    val eventBean: EventBean = EventBean()
) : MultiItemEntity {
    var isSelected = false
}
