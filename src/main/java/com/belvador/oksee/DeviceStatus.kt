/*
 * Ties a device and its group id to one status value.
 */
package com.belvador.oksee

import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum

data class DeviceStatus(val groupId:String, val deviceId:String, val status:DeviceStatusEnum)
