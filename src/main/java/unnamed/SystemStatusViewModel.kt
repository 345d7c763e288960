/*
 * Keeps LiveData for whether Wi-Fi and Bluetooth are on and whether the two Bluetooth permissions
 * are granted. refresh reads all four and posts them. It runs once at construction and again on
 * every Wi-Fi or Bluetooth state broadcast, caught by a receiver registered on the application
 * context. onCleared unregisters that receiver.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.util.BluetoothTools
import com.belvador.oksee.util.LocationPermissionTools

/**
 * Wi-Fi and Bluetooth on/off state and the Bluetooth permissions, refreshed on each system
 * broadcast about Wi-Fi or Bluetooth.
 */
class SystemStatusViewModel : ViewModel() {
    /**
     * The application context, so the receiver lives as long as this view model and not as long as
     * any activity. onCleared must unregister it, or it stays registered.
     */
    private val context: Context = OkseeApplication.getInstance()

    private val _isWifiEnabled = MutableLiveData<Boolean>()
    val isWifiEnabled: LiveData<Boolean> = _isWifiEnabled
    private val _isBluetoothEnabled = MutableLiveData<Boolean>()
    val isBluetoothEnabled: LiveData<Boolean> = _isBluetoothEnabled
    private val _isBluetoothConnectPermissionGranted = MutableLiveData<Boolean>()
    val isBluetoothConnectPermissionGranted: LiveData<Boolean> = _isBluetoothConnectPermissionGranted
    private val _isBluetoothScanPermissionGranted = MutableLiveData<Boolean>()
    val isBluetoothScanPermissionGranted: LiveData<Boolean> = _isBluetoothScanPermissionGranted

    /**
     * Any matching broadcast triggers a full refresh. The intent's state extras are not read.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refresh()
    }

    init {
        // Run before registering, so observers get values even if no broadcast ever arrives.
        refresh()
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    fun refresh() {
        // A missing WifiManager counts as Wi-Fi off.
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // postValue lets refresh run on any thread. Values reach observers later on the main
        // thread, and two quick posts may deliver only the last.
        _isWifiEnabled.postValue(wifiManager?.isWifiEnabled == true)
        _isBluetoothEnabled.postValue(BluetoothTools.isOpenBluetooth(context))
        // Permission changes send neither of the two filtered actions. A grant is therefore seen
        // only on the next refresh call or the next Wi-Fi or Bluetooth change.
        _isBluetoothConnectPermissionGranted.postValue(LocationPermissionTools.isBluetoothConnectPermission(context))
        _isBluetoothScanPermissionGranted.postValue(LocationPermissionTools.isScanBluetoothPermission(context))
    }

    override fun onCleared() {
        context.unregisterReceiver(receiver)
    }
}
