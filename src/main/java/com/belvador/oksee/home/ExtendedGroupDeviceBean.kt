package com.belvador.oksee.home

import android.graphics.Bitmap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A device of the account's groups as the home list shows it: the group entry's id and offline
 * time plus the name, model, pictures and the loading state of its live image.
 */
class ExtendedGroupDeviceBean {
    var deviceId: String = ""
    var lastOfflineTime: String? = null
    var deviceModel: String? = null
    var extraSnapInfo: String? = null
    var deviceImgUrl: String? = null
    var deviceImage: Bitmap? = null
    var imageLoadError: String? = null

    private val _deviceNameFlow = MutableStateFlow<String?>(null)
    val deviceNameFlow: StateFlow<String?> = _deviceNameFlow.asStateFlow()
    val deviceName: String? get() = _deviceNameFlow.value

    private val imageLoading = MutableStateFlow(true)

    fun updateDeviceName(name: String?) {
        _deviceNameFlow.value = name
    }

    fun isImageLoading(): MutableStateFlow<Boolean> = imageLoading

    override fun toString() = "ExtendedGroupDeviceBean(deviceId=$deviceId, deviceName=$deviceName, lastOfflineTime=$lastOfflineTime)"
}
