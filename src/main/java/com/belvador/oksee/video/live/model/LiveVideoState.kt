/*
 * Live video screen state for one device, as one data class whose defaults start it offline,
 * uninitialised, muted and on the HD stream index.
 */
package com.belvador.oksee.video.live.model

import com.evlevio.smarthome.viewer.bean.config.StreamBean
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.belvador.oksee.video.live.VideoStreamIndex

/**
 * Every property except deviceName is var, so it can change in place. copy() is shallow and shares
 * the nested status, stream and zoom objects. equals and hashCode compare all fields.
 */
data class LiveVideoState(
    val deviceName: String = "",
    var deviceStatus: DeviceStatusEnum = DeviceStatusEnum.OFFLINE, // 设备状态
    var liveStreamInitStatus: LiveStreamInitStatus = LiveStreamInitStatus(), // 直播流初始化状态
    var screenMode: Int = 0, // 视频显示状态
    var soundSwitch: Boolean = false, // 声音播放开关, 默认关闭
    var soundEnable: Boolean = true, // 是否有声源
    var recordingAudio: Boolean = false, // 录制音频状态
    var videoInitStatus: Int = 0, // 播放器准备状态, 0未初始化
    var streamIndex: VideoStreamIndex = VideoStreamIndex.HD, // 设备直播流索引
    var streamBean: StreamBean = StreamBean(), // 设备直播流
    var videoZoomInfo: VideoZoomInfo = VideoZoomInfo(), // 视频拖动放大
    var zoomSwitch: Boolean = false, // 视频拖动放大状态
    var recordingVideo: Boolean = false, // 视频录制状态
    var recordingTime: String = "00:00:00", // 录制时长 00:00:00
    var ptzMoving: Boolean = false, // 是否正在PTZ动作中
    var supportTalk: Boolean = true, // 是否显示对讲按钮
)
