/*
 * Reports whether location services and the location or Bluetooth permissions are currently
 * available. It only queries state and never requests a permission or changes a setting.
 */
package com.belvador.oksee.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object LocationPermissionTools {

    /**
     * 此方法用来判断系统的GPS定位开关是否打开
     * @return true 表示开启
     */
    @JvmStatic
    fun isOpenLocation(context: Context): Boolean {
        // A missing LocationManager counts as location switched off. Only the GPS provider is
        // checked, so network-only location reports false.
        val locationManager: LocationManager? =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        // 获取GPS信息
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }
    
	/**
	 * Only fine location is checked, so a grant of coarse location alone yields false.
	 */
	fun isOpenLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isBluetoothConnectPermission(context: Context): Boolean {
        // BLUETOOTH_CONNECT exists only from Android 12 (API S). Below that level the check
        // short-circuits to true without querying permissions.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun isScanBluetoothPermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED
    }
}
