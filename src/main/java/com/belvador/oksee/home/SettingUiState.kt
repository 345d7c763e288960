/*
 * Holds the state for a settings screen: whether a device is being added, the available groups,
 * the chosen group id, and device statuses keyed by string.
 */
package com.belvador.oksee.home

import androidx.compose.runtime.MutableState
import com.evlevio.smarthome.viewer.bean.config.GroupBean
import com.belvador.oksee.DeviceStatus
import com.belvador.oksee.OkseeApplication

/**
 * If no deviceStatusMap is passed, it reads OkseeApplication.instance.deviceStatusMap at
 * construction time.
 */
data class SettingUiState(
    var isAddDevice:Boolean = false,
    var groupList:List<GroupBean> = mutableListOf(),
    var groupId: String = "",
    val deviceStatusMap: MutableState<Map<String, DeviceStatus>> = OkseeApplication.instance.deviceStatusMap
)
