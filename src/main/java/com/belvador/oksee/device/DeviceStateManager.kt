/*
 * Holds a single process-wide deviceName, which is empty until a caller assigns it.
 */
package com.belvador.oksee.device

/**
 * 设备管理器
 * 单例模式
 */
object DeviceStateManager {

    var deviceName: String = ""

}
