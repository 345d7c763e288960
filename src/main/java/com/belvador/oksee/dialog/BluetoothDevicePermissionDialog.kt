/*
 * Builds and drives a bottom-sheet checklist of what device discovery needs: Wi-Fi, Bluetooth
 * turned on, system location on, location permission and, on Android 12 and later, the Bluetooth
 * scan and connect permissions. showPermissionDialog inflates the layout once, then on each call
 * shows only the rows whose requirement is unmet. Each row's button goes through onClick to a
 * runtime permission request, a settings screen or the enable-Bluetooth prompt. Results come back
 * through permission callbacks, the two launchers registered in onCreate, or onStart for Wi-Fi;
 * each hides its row and rechecks isOpenSearchPermission, reporting true to the stored callback
 * once everything passes. onCreate must run before showPermissionDialog or onClick, because
 * requestPermission and both launchers are created there.
 */
package com.belvador.oksee.dialog

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.R
import com.belvador.oksee.util.BluetoothTools
import com.belvador.oksee.util.DialogUtil
import com.belvador.oksee.util.LocationPermissionTools
import com.belvador.oksee.util.RequestPermission
import com.belvador.oksee.util.RequestPermissionCallBack

/**
 * Bottom-sheet dialog listing each switch, permission and system setting still needed for device
 * discovery. Register it as an observer of activity's lifecycle before the activity starts,
 * or the result launchers cannot be registered.
 */
class BluetoothDevicePermissionDialog(private val activity: AppCompatActivity) :
    View.OnClickListener, DefaultLifecycleObserver {

    /**
     * Created by the first showPermissionDialog call; once it is non-null, the row fields below
     * are bound and later calls only show the dialog again.
     */
    private var bluetoothPermissionDialog: DialogUtil? = null
    /**
     * Row containers: VISIBLE means the requirement is still unmet and GONE means it is satisfied.
     * They stay null until the dialog is first built, so the safe calls make setWifiChange and the
     * result handlers do nothing before that.
     */
    private var system_wifi_layout: ViewGroup? = null
    private var bluetooth_layout: ViewGroup? = null
    private var bluetooth_search_permission_layout: ViewGroup? = null
    private var bluetooth_link_permission_layout: ViewGroup? = null
    private var system_positioning: ViewGroup? = null
    private var location_permission_layout: ViewGroup? = null
    private var requestPermission: RequestPermission? = null
    /**
     * Set through setPermissionCallback. Every path in this class passes true and none passes
     * false, so a refused or cancelled step sends the caller nothing.
     */
    private var callback: IResultCallback<Boolean>? = null
    /**
     * Launches the enable-Bluetooth prompt; its result is handled in registerForActivityResult.
     */
    private var startActivity: ActivityResultLauncher<Intent>? = null
    /**
     * Launches the system location settings screen. The handler ignores the result code and reads
     * the location state again.
     */
    private var systemLocation: ActivityResultLauncher<Intent>? = null

    /**
     * registerForActivityResult throws if the activity is already STARTED, so the launchers have
     * to be registered here in onCreate.
     */
    override fun onCreate(owner: LifecycleOwner) {
        registerForActivityResult()
        requestPermission = RequestPermission(activity)
        // Adding RequestPermission as an observer means it receives the same activity lifecycle
        // events as this class.
        activity.lifecycle.addObserver(requestPermission!!)
    }

    /**
     * Wi-Fi settings are opened without a result launcher, so a return from them is detected here.
     * A start with the Wi-Fi row showing and Wi-Fi now on hides that row; the dialog closes and
     * reports true only when every requirement is met.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (system_wifi_layout?.visibility == View.VISIBLE && isOpenSystemWifi()) {
            system_wifi_layout?.visibility = View.GONE
            if (isOpenSearchPermission()) {
                bluetoothPermissionDialog?.dismissDialog()
                callback?.onResult(true)
            }
        }
    }

    /**
     * Unregistering releases the launchers' registrations with the activity's result registry. A
     * launch after this point fails.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        startActivity?.unregister()
        systemLocation?.unregister()
    }

    /**
     * Only toggles the Wi-Fi row. Unlike onStart, it does not check the other requirements or call
     * the callback.
     */
    fun setWifiChange(isOpen: Boolean) {
        system_wifi_layout?.visibility = if (isOpen) View.GONE else View.VISIBLE
    }

    /**
     * Builds the dialog on the first call and re-shows it on later calls; both cases then refresh
     * every row's visibility from the current system state.
     */
    fun showPermissionDialog() {
        if (bluetoothPermissionDialog == null) {
            bluetoothPermissionDialog = DialogUtil.getInstances()
            // Inflated without a parent, because DialogUtil places the view inside the bottom
            // sheet.
            val view =
                activity.layoutInflater.inflate(
                    R.layout.bluetooth_permission_apply_layout,
                    null,
                    false
                )
            system_wifi_layout =
                view?.findViewById(R.id.system_wifi_layout)
            bluetooth_layout =
                view?.findViewById(R.id.bluetooth_layout)
            bluetooth_search_permission_layout =
                view?.findViewById(R.id.bluetooth_search_permission_layout)
            bluetooth_link_permission_layout =
                view?.findViewById(R.id.bluetooth_link_permission_layout)
            system_positioning =
                view?.findViewById(R.id.system_positioning)
            location_permission_layout =
                view?.findViewById(R.id.location_permission_layout)
            // The close button only dismisses the dialog; no result goes to the callback.
            view.findViewById<View>(R.id.close_dialog).setOnClickListener {
                bluetoothPermissionDialog?.dismissDialog()
            }
            val system_wifi_switch =
                view.findViewById<AppCompatButton>(R.id.system_wifi_switch)
            val bluetooth_switch =
                view.findViewById<AppCompatButton>(R.id.bluetooth_switch)
            val bluetooth_search_permission_switch =
                view.findViewById<AppCompatButton>(R.id.bluetooth_search_permission_switch)
            val bluetooth_link_permission_switch =
                view.findViewById<AppCompatButton>(R.id.bluetooth_link_permission_switch)
            val system_position_switch =
                view.findViewById<AppCompatButton>(R.id.system_position_switch)
            val location_permission_switch =
                view.findViewById<AppCompatButton>(R.id.location_permission_switch)
            // All six buttons share this object's onClick, which tells them apart by view id.
            system_wifi_switch.setOnClickListener(this@BluetoothDevicePermissionDialog)
            bluetooth_switch.setOnClickListener(this@BluetoothDevicePermissionDialog)
            bluetooth_search_permission_switch.setOnClickListener(this@BluetoothDevicePermissionDialog)
            bluetooth_link_permission_switch.setOnClickListener(this@BluetoothDevicePermissionDialog)
            system_position_switch.setOnClickListener(this@BluetoothDevicePermissionDialog)
            location_permission_switch.setOnClickListener(this@BluetoothDevicePermissionDialog)
            bluetoothPermissionDialog?.createBottomDialog(activity, view)
        } else {
            bluetoothPermissionDialog?.show()
        }
        // This refresh runs on every call, so a reopened dialog reflects changes the user made
        // elsewhere in the meantime.
        system_wifi_layout?.visibility = if (isOpenSystemWifi()) View.GONE else View.VISIBLE
        bluetooth_layout?.visibility =
            if (BluetoothTools.isOpenBluetooth(activity)) View.GONE else View.VISIBLE
        system_positioning?.visibility =
            if (LocationPermissionTools.isOpenLocation(activity)) View.GONE else View.VISIBLE
        location_permission_layout?.visibility =
            if (LocationPermissionTools.isOpenLocationPermission(activity)) View.GONE else View.VISIBLE
        // Scan and connect are runtime permissions only from API 31 (Android 12), so on older
        // versions both rows are always hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetooth_search_permission_layout?.visibility =
                if (LocationPermissionTools.isScanBluetoothPermission(activity)) View.GONE else View.VISIBLE
            bluetooth_link_permission_layout?.visibility =
                if (LocationPermissionTools.isBluetoothConnectPermission(activity)) View.GONE else View.VISIBLE
        } else {
            bluetooth_search_permission_layout?.visibility = View.GONE
            bluetooth_link_permission_layout?.visibility = View.GONE
        }
    }

    /**
     * Dispatches by the clicked view's id; an id that matches no branch is ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.bluetooth_switch) {
            val manager =
                OkseeApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            // A device with no Bluetooth adapter gets a toast, and the method returns without
            // changing any row.
            val adapter = manager.adapter
                ?: return Toast.makeText(v!!.context, "请打开蓝牙", Toast.LENGTH_LONG).show()
            // If Bluetooth is already enabled, nothing happens and the row keeps its current
            // visibility.
            if (!adapter.isEnabled) {
                // On Android 12 and later, asking to enable Bluetooth requires BLUETOOTH_CONNECT,
                // so that permission is requested first and the prompt is launched from the
                // success callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val message = arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
                    requestPermission?.requestPermission(message, "", object : RequestPermissionCallBack {
                        override fun onRequestSuccess() {
                            Log.d("BluetoothPermission", "蓝牙连接权限请求成功")
                            // 权限申请通过后，立刻执行蓝牙开启请求
                            val enableBtIntent =
                                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                           // The outcome arrives in the startActivity handler, which updates
                           // bluetooth_layout.
                           startActivity?.launch(enableBtIntent)
                        }

                        override fun onRequestFailed() {
                            Log.d("BluetoothPermission", "蓝牙连接权限请求失败")
                        }
                    })
                } else {
                    val enableBtIntent =
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivity?.launch(enableBtIntent)
                }
            }
        } else if (id == R.id.system_position_switch) {
            val intent = Intent()
            intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            // When the user returns, the systemLocation handler reads the actual location state.
            systemLocation?.launch(intent)
        } else if (id == R.id.bluetooth_search_permission_switch) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On success the row is hidden and the dialog closes even if other requirements
                // are still unmet; the callback fires only when the full check passes.
                requestPermission?.requestPermission(
                    arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH),
                    "",
                    object : RequestPermissionCallBack {
                        override fun onRequestSuccess() {
                            bluetooth_search_permission_layout?.visibility = View.GONE
                            bluetoothPermissionDialog?.dismissDialog()
                            if (isOpenSearchPermission()) {
                                callback?.onResult(true)
                            }
                        }

                        override fun onRequestFailed() {
                            bluetooth_search_permission_layout?.visibility = View.VISIBLE
                        }
                    })
            } else {
                bluetooth_link_permission_layout?.visibility = View.GONE
                bluetoothPermissionDialog?.dismissDialog()
                if (isOpenSearchPermission()) {
                    callback?.onResult(true)
                }
            }
        } else if (id == R.id.bluetooth_link_permission_switch) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Same pattern as the scan request: success hides the row and dismisses the
                // dialog, and failure shows the row again.
                requestPermission?.requestPermission(
                    arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH),
                    "",
                    object : RequestPermissionCallBack {
                        override fun onRequestSuccess() {
                            bluetooth_link_permission_layout?.visibility = View.GONE
                            bluetoothPermissionDialog?.dismissDialog()
                            if (isOpenSearchPermission()) {
                                callback?.onResult(true)
                            }
                        }

                        override fun onRequestFailed() {
                            bluetooth_link_permission_layout?.visibility = View.VISIBLE
                        }
                    })
            } else {
                bluetooth_link_permission_layout?.visibility = View.GONE
                bluetoothPermissionDialog?.dismissDialog()
                if (isOpenSearchPermission()) {
                    callback?.onResult(true)
                }
            }
        } else if (id == R.id.location_permission_switch) {
            // Fine and coarse location are requested together on every Android version; the same
            // hide, dismiss and recheck sequence follows on success.
            requestPermission?.requestPermission(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                "",
                object : RequestPermissionCallBack {
                    override fun onRequestSuccess() {
                        location_permission_layout?.visibility = View.GONE
                        bluetoothPermissionDialog?.dismissDialog()
                        if (isOpenSearchPermission()) {
                            callback?.onResult(true)
                        }
                    }

                    override fun onRequestFailed() {
                        location_permission_layout?.visibility = View.VISIBLE
                    }
                })
        } else if (id == R.id.system_wifi_switch) {
            // Opened from the application context, which is not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is needed. There is no launcher, and the return is noticed in
            // onStart.
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            OkseeApplication.getInstance().startActivity(intent)
        }
    }

    /**
     * Called only from onCreate, which keeps registration before the activity starts.
     */
    private fun registerForActivityResult() {
        // 蓝牙开关
        startActivity = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            Log.d("sdfsregisterForActivity", "resultCode:" + result.resultCode)
            // RESULT_OK from the enable prompt means the user agreed to turn Bluetooth on; any
            // other code shows the row again.
            if (result.resultCode == Activity.RESULT_OK) {
                bluetooth_layout?.visibility = View.GONE
                if (isOpenSearchPermission()) {
                    bluetoothPermissionDialog?.dismissDialog()
                    callback?.onResult(true)
                }
            } else {
                bluetooth_layout?.visibility = View.VISIBLE
            }
        }

        // 位置开关
        systemLocation =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                Log.d("sdf1registerForActivity", "resultCode:" + result.resultCode)
                // The settings screen returns no useful result code, so location is read directly.
                // Unlike the other success paths, this one reports without dismissing the dialog.
                if (LocationPermissionTools.isOpenLocation(activity)) {
                    system_positioning?.visibility = View.GONE
                    if (isOpenSearchPermission()) {
                        callback?.onResult(true)
                    }
                } else {
                    system_positioning?.visibility = View.VISIBLE
                }
            }
    }

    /**
     * Full readiness check. On API 31 and later it needs scan permission, location on, location
     * permission, connect permission, and Bluetooth or Wi-Fi on. For example, Bluetooth off with
     * Wi-Fi on and everything else granted gives true. Below API 31 it delegates to
     * isOpenBluetoothPermission. The two methods branch on the same SDK test, so they never call
     * each other in a loop.
     */
    fun isOpenSearchPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return LocationPermissionTools.isScanBluetoothPermission(activity)
                    && LocationPermissionTools.isOpenLocation(activity)
                    && LocationPermissionTools.isOpenLocationPermission(activity)
                    && LocationPermissionTools.isBluetoothConnectPermission(activity)
                    && (BluetoothTools.isOpenBluetooth(activity) || isOpenSystemWifi())
        } else {
            return isOpenBluetoothPermission()
        }
    }

    /**
     * Below API 31 it checks location permission, location on, and Bluetooth or Wi-Fi on. From API
     * 31 it returns isOpenSearchPermission's direct check.
     */
    fun isOpenBluetoothPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) isOpenSearchPermission()
        else (LocationPermissionTools.isOpenLocationPermission(activity)
                && LocationPermissionTools.isOpenLocation(activity)
                && (BluetoothTools.isOpenBluetooth(activity) || isOpenSystemWifi()))
    }

    /**
     * Reads Wi-Fi state through the application context's WifiManager, so it works without a live
     * activity.
     */
    fun isOpenSystemWifi(): Boolean {
        val wifiManager =
            OkseeApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * Replaces any previously set callback; only the most recent one is notified.
     */
    fun setPermissionCallback(callback: IResultCallback<Boolean>) {
        this.callback = callback
    }

    /**
     * Safe to call before the dialog exists, because the null dialog makes it a no-op.
     */
    fun dismissDialog() {
        bluetoothPermissionDialog?.dismissDialog()
    }
}
