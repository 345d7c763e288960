/*
 * A saved preset point for a device, with its watch state, poll time and UI selection flags.
 */
package com.belvador.oksee.video.live.model.bean

/**
 * <pre>
 *      desc   :收藏点集合
 * </pre>
 */
data class CollectPresetModel(
    var fileId: String = "",
    var deviceId: String = "",
    var name: String = "",
    var presetID: Int = 0,
    var isWatched: Int = 0,
    var watchPointPollTime: Int = 10,
    var isSelected: Boolean = false,
    var isMoving: Boolean = false,
) {
    /**
     * Only the value 1 counts as watched; any other integer reads as false.
     */
    fun isWatchedFlag() = isWatched == 1
}
