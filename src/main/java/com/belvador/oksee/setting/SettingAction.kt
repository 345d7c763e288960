/*
 * Lists the device setting operations, pairing each with a numeric id and the Chinese text shown
 * as the loading message and used in the result toasts and logs.
 */
package com.belvador.oksee.setting

/**
 * The ids run from 0 to 20 in declaration order, so each constant's id equals its position in
 * values().
 */
enum class SettingAction(val id: Int, val desc: String) {
    SET_DEVICE_NAME(0, "修改设备名称"),
    SWITCH_CAMERA(1, "摄像头开关"),
    SWITCH_MICROPHONE(2, "麦克风开关"),
    SWITCH_CAMERA_FLIP(3, "摄像头翻转"),
    FIRMWARE_OTA(4, "固件升级"),
    REBOOT_DEVICE(5, "重启设备"),

    CHANGE_NETWORK(6, "切换网络"),

    GET_TF_INFO(7, "TF卡详情"),
    TF_FORMAT(8, "TF卡格式化"),

    SET_TIME_ZONE(9, "设置设备时区"),

    SET_DST_TIME_ZONE(10, "设置夏令时时区"),
    GET_DEVICE_TIME_ZONE(11, "获取设备时区"),

    SET_LIGHT_IR_MODE(12, "设置光源模式"),

    GET_SOUND_LIST(13, "获取设备端报警提示音列表"),

    PLAY_SOUND(14, "播放报警提示音"),

    DELETE_SOUND(15, "删除报警提示音"),

    PUSH_SOUND_TO_DEVICE(16, "上传报警提示音"),

    GET_VOLUME(17, "获取音量大小"),

    GET_DEVICE_ALARM_PARAM(18, "获取报警参数"),

    SET_DEVICE_ALARM_PARAM(19, "获取报警参数"),

    SET_DEVICE_GUN_BALL_CHECK(20, "抢球定位校正")
}
