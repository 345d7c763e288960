// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): pairing. There is no camera to read a QR
// code, open a hotspot or answer over Bluetooth: a camera of StandInCloud that is in no group yet plays that part,
// answers after a short delay, and is bound to the signed-in user's group.
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.api.IZJActivatorFactory
import com.evlevio.smarthome.viewer.api.IZJViewerBluetoothNewAddDev
import com.evlevio.smarthome.viewer.api.activator.IZJAPDirectActivator
import com.evlevio.smarthome.viewer.api.activator.IZJQRActivator
import com.evlevio.smarthome.viewer.api.activator.builder.APDirectActivatorBuilder
import com.evlevio.smarthome.viewer.api.activator.builder.QRActivatorBuilder
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.evlevio.smarthome.viewer.bean.config.WiFiBean
import com.evlevio.smarthome.viewer.callback.IAddDeviceCallback
import com.evlevio.smarthome.viewer.callback.ISearchBluetoothDeviceCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import java.net.URLEncoder
import java.util.Locale

/** Outcome of binding [deviceId] for the signed-in user: null when bound now, else who holds it. */
internal sealed class BindResult {
    class Bound(val deviceId: String) : BindResult()
    class BySelf(val deviceId: String, val ownerId: String) : BindResult()
    class ByOther(val deviceId: String, val ownerId: String) : BindResult()
    class Failed(val error: ErrorEnum) : BindResult()
}

internal fun bindForUser(deviceId: String?, groupId: String?): BindResult {
    val userId = StandInCloud.currentUserId ?: return BindResult.Failed(ErrorEnum.NOT_LOGIN)
    val id = deviceId ?: return BindResult.Failed(ErrorEnum.NO_DEVICE)
    synchronized(StandInCloud) {
        if (!StandInCloud.devices.containsKey(id)) return BindResult.Failed(ErrorEnum.NO_DEVICE)
        val holder = StandInCloud.groupOfDevice(id)
        if (holder != null) {
            return if (holder.ownerId == userId) BindResult.BySelf(id, userId) else BindResult.ByOther(id, holder.ownerId)
        }
        StandInCloud.bind(id, userId, groupId)
    }
    return BindResult.Bound(id)
}

class ZJActivatorFactoryImpl : IZJActivatorFactory {
    override fun newQRActivator(builder: QRActivatorBuilder): IZJQRActivator = QRActivator(builder)
    override fun newAPDirectActivator(builder: APDirectActivatorBuilder): IZJAPDirectActivator = APDirectActivator(builder)
}

private class QRActivator(private val builder: QRActivatorBuilder) : IZJQRActivator {
    private var qrText: String? = null
    private var running = false

    /** The QR text carries the Wi-Fi credentials and the user, as the camera would read them. */
    override fun createQRCode() {
        val listener = builder.listener
        val userId = StandInCloud.currentUserId
        StandInCloud.post {
            when {
                userId == null -> listener?.onError(ErrorEnum.NOT_LOGIN.intValue())
                builder.ssid.isNullOrBlank() -> listener?.onError(ErrorEnum.PARAM_ERR.intValue())
                else -> {
                    val text = "S=" + URLEncoder.encode(builder.ssid, "UTF-8") + "&P=" +
                        URLEncoder.encode(builder.password ?: "", "UTF-8") + "&U=" + userId + "&T=" + System.currentTimeMillis()
                    qrText = text
                    listener?.onQRCodeSuccess(text)
                }
            }
        }
    }

    /** A waiting camera "reads" the code, joins the Wi-Fi and is bound. */
    override fun startConfig() {
        val listener = builder.listener ?: return
        if (qrText == null) return StandInCloud.post { listener.onError(ErrorEnum.PARAM_ERR.intValue()) }
        running = true
        val device = StandInCloud.unpairedDevices().first()
        StandInCloud.post(800) {
            if (!running) return@post
            listener.onConnectWiFi(device.deviceId, device.license)
            StandInCloud.post(700) {
                if (!running) return@post
                running = false
                when (val r = bindForUser(device.deviceId, null)) {
                    is BindResult.Bound -> {
                        device.wifi = builder.ssid ?: ""
                        listener.onActiveSuccess(r.deviceId)
                    }
                    is BindResult.BySelf -> listener.onAddedBySelf(r.deviceId, r.ownerId)
                    is BindResult.ByOther -> listener.onAddedByOther(r.deviceId, r.ownerId)
                    is BindResult.Failed -> listener.onError(r.error.intValue())
                }
            }
        }
    }

    override fun stopConfig() {
        running = false
    }
}

private class APDirectActivator(private val builder: APDirectActivatorBuilder) : IZJAPDirectActivator {
    private var device: StandInCloud.Device? = null
    private var running = false

    /** Connects to the hotspot of a waiting camera. */
    override fun startDirect() {
        val listener = builder.listener ?: return
        running = true
        val d = StandInCloud.unpairedDevices().first()
        device = d
        StandInCloud.post(600) { if (running) listener.onDirectSuccess(d.deviceId) }
    }

    override fun getWiFiList() {
        val listener = builder.listener ?: return
        val list = synchronized(StandInCloud) { StandInCloud.nearbyWifi.map { WiFiBean().apply { wifiSSID = it } } }
        StandInCloud.post(300) {
            if (device == null) listener.onError(ErrorEnum.NO_DEVICE.intValue()) else listener.onGetWiFiList(list.toMutableList())
        }
    }

    override fun startConfig(ssid: String, password: String) {
        val listener = builder.listener ?: return
        val d = device ?: return StandInCloud.post { listener.onError(ErrorEnum.NO_DEVICE.intValue()) }
        if (ssid.isBlank()) return StandInCloud.post { listener.onError(ErrorEnum.PARAM_ERR.intValue()) }
        running = true
        StandInCloud.post(800) {
            if (!running) return@post
            listener.onConnectWiFi(d.deviceId, d.license)
            StandInCloud.post(700) {
                if (!running) return@post
                running = false
                when (val r = bindForUser(d.deviceId, builder.groupId)) {
                    is BindResult.Bound -> {
                        d.wifi = ssid
                        listener.onActiveSuccess(r.deviceId)
                    }
                    is BindResult.BySelf -> listener.onAddedBySelf(r.deviceId, r.ownerId)
                    is BindResult.ByOther -> listener.onAddedByOther(r.deviceId, r.ownerId)
                    is BindResult.Failed -> listener.onError(r.error.intValue())
                }
            }
        }
    }

    override fun stop() {
        running = false
    }
}

class ZJViewerBluetoothNewAddDevImpl : IZJViewerBluetoothNewAddDev {
    private var searching = false
    private var connected: BLEModel? = null
    private var pending: (() -> Unit)? = null
    private var destroyed = false

    private fun model(d: StandInCloud.Device) = BLEModel().apply {
        bluetoothDeviceName = "CAM-" + d.mac.replace(":", "").takeLast(4).uppercase(Locale.US)
        macAddress = d.mac
        status = 0
    }

    /** Cameras waiting to be paired answer the scan, in one batch after a short while. */
    override fun searchBluetoothDevice(maxCount: Int, timeoutMs: Long, callback: ISearchBluetoothDeviceCallback) {
        searching = true
        val found = StandInCloud.unpairedDevices().filter { StandInCloud.isOnline(it) }.take(maxOf(maxCount, 1)).map { model(it) }
        StandInCloud.post(minOf(800L, maxOf(timeoutMs / 2, 1L))) {
            if (searching && !destroyed) callback.onSearchResult(0, found.toMutableList())
        }
        StandInCloud.post(maxOf(timeoutMs, 1L)) { searching = false }
    }

    override fun stopSearchDevice() {
        searching = false
    }

    override fun connectBleDeviceByModel(mac: String?) {
        val d = synchronized(StandInCloud) { StandInCloud.devices.values.firstOrNull { it.mac.equals(mac, true) } }
        connected = d?.let { model(it).apply { status = 1 } }
        // A new connection brings a destroyed instance back; parameters set before it are sent now.
        if (connected != null) destroyed = false
        if (connected != null) pending?.also { pending = null }?.invoke()
    }

    override fun setWifiParameters(ssid: String, password: String, timeoutSec: Int, callback: IAddDeviceCallback) {
        val model = connected
        when {
            // Parameters set before the connection are sent once it is made.
            model == null -> pending = { setWifiParameters(ssid, password, timeoutSec, callback) }
            ssid.isBlank() -> StandInCloud.post { callback.onError(model, "wifi ssid is empty") }
            StandInCloud.currentUserId == null -> StandInCloud.post { callback.onError(model, "on get bind code failure: not signed in") }
            else -> {
                val d = synchronized(StandInCloud) { StandInCloud.devices.values.first { it.mac.equals(model.macAddress, true) } }
                StandInCloud.post(600) {
                    if (destroyed) return@post
                    model.deviceId = d.deviceId
                    model.status = 2
                    callback.onBleDeviceStatusChanged(model)
                    StandInCloud.post(900) {
                        if (destroyed) return@post
                        when (val r = bindForUser(d.deviceId, null)) {
                            is BindResult.Bound -> {
                                d.wifi = ssid
                                callback.onActiveSuccess(model, r.deviceId)
                            }
                            is BindResult.BySelf -> callback.onAddedBySelf(model, r.deviceId, r.ownerId)
                            is BindResult.ByOther -> callback.onAddedByOther(model, r.deviceId, r.ownerId)
                            is BindResult.Failed -> callback.onError(model, "bind failed: ${r.error.intValue()}")
                        }
                    }
                }
            }
        }
    }

    override fun closeGattConnection() {
        connected = null
    }

    override fun destory() {
        destroyed = true
        searching = false
        connected = null
    }
}
