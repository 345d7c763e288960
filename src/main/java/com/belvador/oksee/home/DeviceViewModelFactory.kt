/*
 * Gives ViewModelProvider a DeviceViewModel built around the dialog passed in, whatever class is
 * asked for.
 */
package com.belvador.oksee.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog

/** Builds the activity's DeviceViewModel around its Bluetooth permission dialog. */
class DeviceViewModelFactory(
    private val bluetoothDevicePermissionDialog: BluetoothDevicePermissionDialog
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast holds only when DeviceViewModel is the class requested, so use this factory for
        // that class alone.
        return DeviceViewModel(bluetoothDevicePermissionDialog) as T
    }
}
