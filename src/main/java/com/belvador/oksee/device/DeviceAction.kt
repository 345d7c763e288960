/*
 * Device operations with ids 1 to 15. DeviceSource exposes them as actions in this order and uses
 * each desc as the label of its loading, log and toast messages.
 */
package com.belvador.oksee.device

/**
 * Device 的常用操作
 */
enum class DeviceAction(val id: Int, val desc: String) {

    DEVICE_LIST(0x1, "设备列表"),
    DEVICE_DETAIL(0x2, "设备详情"),
    ENERGY_INFO(0x3, "功耗信息"),
    NETWORK_INFO(0x4, "网络信息"),
    LENSES_LIST(0x5, "镜头列表"),
    CAMERA_INFO(0x6, "Camera配置信息"),
    VIDEO_PLAYER(0x7, "视频播放器"),
    AI_FACE(0x8, "AI人脸"),
    MESSAGE(0x9, "消息"),
    POLICY(10, "策略"),
    SETTING(11, "设置"),
    QRCODE(12, "二维码"),
    LOG(13, "日志收集"),
    REFRESH_STATUS(14, "刷新设备状态"),
    LICENSE_TO_DEVICE_ID(15, "License换取DID"),

}
