/*
 * Mutable per-stream frame state: a success count, a timestamp unset at -1, and a mode.
 */
package com.evlevio.smarthome.viewer.business.impl.frame

data class VideoFrameTime (
    /**
     * 请求成功的次数
     */
    var requestSuccessCount: Int = 0,
    /**
     * 当前帧的时间戳
     */
    var currTimeStamp: Long = -1,

    var requestMode:Int = 0

)
