/*
 * Receives the device time-zone query started by DeviceViewModel.getTimezone. Success writes a
 * TimezoneInfo into the view model's uiState, storing null strings as empty text, and failure only
 * shows a toast with the error code.
 */
package com.belvador.oksee.device

import android.util.Log

import com.evlevio.smarthome.viewer.callback.IGetTimeZoneCallback
import com.belvador.oksee.util.toast

import kotlinx.coroutines.flow.update

internal class TimezoneCallback(private val viewModel: DeviceViewModel) : IGetTimeZoneCallback {
    override fun onSuccess(
        autoSetTimeZone: Boolean,
        time: String?,
        timezone: Int,
        summerSection: String?,
        cityList: String?
    ) {
        viewModel._uiState.update {
            it.copy(
                timezoneInfo = TimezoneInfo(autoSetTimeZone, time ?: "", timezone, summerSection ?: "", cityList ?: "")
            )
        }
        Log.d("timezoneInfo", "${viewModel._uiState.value.timezoneInfo}")
    }

    override fun onError(errorCode: Int) {
        toast("时区获取失败$errorCode")
    }
}
