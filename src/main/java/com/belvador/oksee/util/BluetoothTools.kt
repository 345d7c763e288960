package com.belvador.oksee.util

import android.bluetooth.BluetoothManager
import android.content.Context

object BluetoothTools {
    /** True when the device has Bluetooth and it is switched on. */
    @JvmStatic
    fun isOpenBluetooth(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.isEnabled == true
}
