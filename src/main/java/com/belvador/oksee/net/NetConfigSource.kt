/*
 * Runs device network setup through the ZJViewer SDK in four flows: LAN search, QR-code
 * activation, AP-direct activation and Bluetooth add. Each flow calls showLoading as it starts.
 * Results come back through a lazily created listener, one of the three inner classes, which hides
 * the loading state and forwards outcomes to caller callbacks. Those callbacks are reassigned with
 * apply on every start call, so a later call replaces the earlier one. Calls must follow the
 * flow's order: createQRCodeNetConfig before startQRCodeNetConfig, startAPDirect before the Wi-Fi
 * list and config calls, and startBluetoothSearch before addDevices and setParams, because the
 * later calls use the activator or handle the first one stores.
 */
package com.belvador.oksee.net

import android.app.Activity
import android.content.Context
import android.util.Log
import com.evlevio.smarthome.viewer.api.IZJViewerBluetoothNewAddDev
import com.evlevio.smarthome.viewer.api.IZJViewerUser
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.activator.IZJAPDirectActivator
import com.evlevio.smarthome.viewer.api.activator.IZJQRActivator
import com.evlevio.smarthome.viewer.api.activator.builder.APDirectActivatorBuilder
import com.evlevio.smarthome.viewer.api.activator.builder.QRActivatorBuilder
import com.evlevio.smarthome.viewer.api.activator.callback.IAPDirectActivatorListener
import com.evlevio.smarthome.viewer.api.activator.callback.IQRActivatorListener
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.evlevio.smarthome.viewer.bean.config.WiFiBean
import com.evlevio.smarthome.viewer.callback.IAddDeviceCallback
import com.evlevio.smarthome.viewer.callback.ILanSearchListener
import com.evlevio.smarthome.viewer.callback.ISearchBluetoothDeviceCallback
import com.belvador.oksee.util.logSuccess
import com.belvador.oksee.util.toast
import com.belvador.oksee.util.toastFailed
import com.belvador.oksee.util.toastSuccess

/**
 * showLoading and hideLoading are the only UI hooks; start methods call the first, and listener
 * callbacks or the suspending searches call the second.
 */
class NetConfigSource(private val showLoading: (msg: String) -> Unit, private val hideLoading: () -> Unit) {

    private val TAG = this::class.java.simpleName

    /**
     * Resolved on first use, so the SDK instance must already be usable when the first LAN search
     * starts.
     */
    private val userInstance: IZJViewerUser by lazy {
        ZJViewerSdk.getInstance().userInstance
    }

    /**
     * Stays null until createQRCodeNetConfig runs, and until then startQRCodeNetConfig and
     * stopQRCodeNetConfig do nothing on it.
     */
    private var qrActivator: IZJQRActivator? = null

    interface QRCodeActiveCallback {
        fun onActiveSuccess(deviceId: String?)
    }

    /**
     * Read by APDirectActivatorImpl.onActiveSuccess; it stays set until another callback replaces
     * it.
     */
    private var apDirectActiveCallback: APDirectActiveCallback? = null

    interface APDirectActiveCallback {
        fun onActiveSuccess(deviceId: String?)
    }

    /**
     * Replaced on each Bluetooth search after the previous handle is destroyed, and the add,
     * parameter and close calls act on whichever handle is current.
     */
    private var newViewerBluetoothAddDev: IZJViewerBluetoothNewAddDev? = null

    private var qrCodeActiveCallback: QRCodeActiveCallback? = null

    private var apActivator: IZJAPDirectActivator? = null

    val actions = NetConfigAction.values()

    fun setQRCodeActiveCallback(callback: QRCodeActiveCallback) {
        qrCodeActiveCallback = callback
    }

    fun setAPDirectActiveCallback(callback: APDirectActiveCallback) {
        apDirectActiveCallback = callback
    }

    /**
     * Device IDs reported by the LAN listener; emptied at the start of each startLanSearch.
     */
    private val lanSearchData = mutableSetOf<String>()

    /**
     * Lazy, so register and unregister always pass the same listener object.
     */
    private val lanSearchListener: ILanSearchListener by lazy {
        ILanSearchListener { license, deviceId, deviceIp, osType, deviceType ->
            if (deviceId != null) {
                lanSearchData.add(deviceId)
            }
            logSuccess(NetConfigAction.SEARCH.desc, desc = "--license = $license,deviceId = $deviceId,deviceIp = $deviceIp,osType = $osType,deviceType = $deviceType")
        }
    }

    fun registerLanSearchListener() {
        ZJViewerSdk.getInstance().registerLanSearchListener(lanSearchListener)
    }

    fun unregisterLanSearchListener() {
        ZJViewerSdk.getInstance().unregisterLanSearchListener(lanSearchListener)
    }

    /**
     * The timeout is in milliseconds, as passed to delay. searchEnd receives lanSearchData itself
     * rather than a copy, so holding it past the next search shows that search's results.
     */
    suspend fun startLanSearch(timeout: Long, searchEnd: ((deviceIds: Set<String>) -> Unit)? = null) {
        // Clearing first means each call reports only IDs found during this search. Because it is
        // a set, repeated announcements from one device count once.
        lanSearchData.clear()
        showLoading(NetConfigAction.SEARCH.desc)
        registerLanSearchListener()
        userInstance.startLanSearch()
        // On cancellation the listener is removed and loading hidden before rethrowing; searchEnd
        // is not called in that case.
        try {
            kotlinx.coroutines.delay(timeout)
        } catch (e: kotlinx.coroutines.CancellationException) {
            unregisterLanSearchListener()
            hideLoading()
            throw e
        }
        unregisterLanSearchListener()
        searchEnd?.invoke(lanSearchData)
        hideLoading()
    }

    private val qrActivatorListener by lazy {
        QRActivatorImpl()
    }

    /**
     * The QR URL arrives asynchronously in QRActivatorImpl.onQRCodeSuccess, which stores it and
     * hides loading; the activator is kept so that start and stop can use it.
     */
    fun createQRCodeNetConfig(context: Context, ssid: String, password: String, onCreateSuccess: (url: String) -> Unit) {
        showLoading("生成${NetConfigAction.QRCODE.desc}链接")
        val builder = QRActivatorBuilder()
            .set4GCamera(false)
            .setContext(context)
            .setSsid(ssid)
            .setPassword(password)
            .setListener(qrActivatorListener.apply {
                setOnCreateSuccessCallback(onCreateSuccess)
            })
        val activator = ZJViewerSdk.getInstance().activatorFactory.newQRActivator(builder)
        activator.createQRCode()
        qrActivator = activator
    }

    /**
     * configurable is true only once onQRCodeSuccess has delivered a non-empty URL, so calling
     * this before that shows a toast instead of starting.
     */
    fun startQRCodeNetConfig() {
        if (qrActivatorListener.configurable()) {
            showLoading("开始${NetConfigAction.QRCODE.desc}")
            qrActivator?.startConfig()
        } else {
            toast("${NetConfigAction.QRCODE.desc}链接为null")
        }
    }

    fun stopQRCodeNetConfig() {
        qrActivator?.stopConfig()
    }

    private val apActivatorListener by lazy {
        APDirectActivatorImpl()
    }

    /**
     * onDirect receives the device ID on a direct connection, but also the literal "error" when a
     * later Wi-Fi list comes back null or empty, so callers must tell the two apart.
     */
    fun startAPDirect(context: Context, groupId: String, timeout: Long, onDirect: (deviceId: String) -> Unit, onWiFiList: ((wiFiList: List<WiFiBean>?) -> Unit)) {
        showLoading("${NetConfigAction.AP.desc}直连")
        val builder = APDirectActivatorBuilder()
            .setContext(context)
            .setGroupId(groupId)
            .setTimeOut(timeout)
            .setListener(apActivatorListener.apply {
                setOnDirect(onDirect)
                setOnWifiList(onWiFiList)
            })
        val apActivator = ZJViewerSdk.getInstance().activatorFactory.newAPDirectActivator(builder)
        apActivator.startDirect()
        this.apActivator = apActivator
    }

    /**
     * The list is delivered to the onWiFiList callback registered in startAPDirect, through
     * onGetWiFiList.
     */
    fun getAPDirectWiFiList() {
        showLoading("${NetConfigAction.AP.desc}获取Wi-Fi列表")
        apActivator?.getWiFiList()
    }

    /**
     * The success callback is stored after startConfig is called and is read when the SDK reports
     * onActiveSuccess.
     */
    fun startAPDirectNetConfig(ssid: String, password: String, onSuccess: APDirectActiveCallback) {
        showLoading("开始${NetConfigAction.AP.desc}")
        apActivator?.startConfig(ssid, password)
        setAPDirectActiveCallback(onSuccess)
    }

    fun stopAPDirectNetConfig() {
        apActivator?.stop()
    }


    private val bluetoothAddDeviceListener by lazy {
        BluetoothAddDeviceImpl()
    }


    /**
     * Bluetooth results gathered across every callback batch of one search, deduplicated by MAC
     * address.
     */
    private val mutableList = mutableListOf<BLEModel>()

    // 扫描蓝牙
    interface BluetoothSearchCallback {
        fun onSearchEnd(deviceList: MutableList<BLEModel>)
    }

    suspend fun startBluetoothSearch(activity: Activity, timeout: Long, callback: BluetoothSearchCallback) {
        mutableList.clear()
        showLoading(NetConfigAction.SEARCH.desc)
        newViewerBluetoothAddDev?.destory()
        newViewerBluetoothAddDev = ZJViewerSdk.getInstance().newViewerBluetoothNewAddDev(activity)
        // The callback can fire several times; each time the list is non-empty, onSearchEnd
        // receives the same growing list object again, so callers may be called more than once.
        newViewerBluetoothAddDev?.searchBluetoothDevice(10, timeout, ISearchBluetoothDeviceCallback { resultCode, deviceList ->
            //resultCode：错误码或搜索成功;deviceList:扫描到的设备
            deviceList.forEach { newItem ->
                if (mutableList.all { it.macAddress != newItem.macAddress }) {
                    mutableList.add(newItem)
                }
            }
            if (mutableList.isNotEmpty()) {
                hideLoading()
                callback.onSearchEnd(mutableList)
            }
        })
        // 等待搜索超时后停止搜索设备
        kotlinx.coroutines.delay((timeout + 500))
        newViewerBluetoothAddDev?.stopSearchDevice()
        // The empty case is reported only here, so a search that finds nothing still ends with one
        // onSearchEnd call carrying an empty list.
        if (mutableList.isEmpty()) {
            hideLoading()
            callback.onSearchEnd(mutableList)
        }
    }

    /**
     * Only the MAC is used to connect; a null model passes a null MAC. The progress callback is
     * stored on the shared listener, which setParams later hands to the SDK.
     */
    suspend fun addDevices(bluetoothDeviceModel: BLEModel?, ssid: String, pwd: String, timeout: Long, onAddedProgress: ((status: String) -> Unit)) {
        showLoading("添加设备")
        bluetoothAddDeviceListener.setOnAddProgress(onAddedProgress)
        newViewerBluetoothAddDev?.connectBleDeviceByModel(bluetoothDeviceModel?.macAddress)
    }

    suspend fun setParams(ssid: String, pwd: String, timeout: Long, callback: IAddDeviceCallback) {
        // toInt keeps the low 32 bits, so a timeout above Int.MAX_VALUE wraps, for example
        // 2147483648 becomes -2147483648.
        newViewerBluetoothAddDev?.setWifiParameters(ssid, pwd, timeout.toInt(), bluetoothAddDeviceListener.apply { setCallback(callback) })
    }

    fun closeGattConnection() {
        newViewerBluetoothAddDev?.closeGattConnection()
    }

    /**
     * Only the Bluetooth handle is released here; the QR and AP activators are left as they are.
     */
    fun onDestroy() {
        newViewerBluetoothAddDev?.destory()
    }

    /**
     * Every SDK outcome below hides loading, since each one ends the operation the start call
     * began.
     */
    inner class QRActivatorImpl : IQRActivatorListener {

        private var onCreateSuccess: ((url: String) -> Unit)? = null
        private var qrCode: String? = null

        fun configurable() = !qrCode.isNullOrEmpty()

        fun setOnCreateSuccessCallback(callback: (url: String) -> Unit) {
            onCreateSuccess = callback
        }

        override fun onActiveSuccess(deviceId: String?) {
            hideLoading()
            toastSuccess("设备($deviceId)添加入组", "--请给设备设置时区")
            qrCodeActiveCallback?.onActiveSuccess(deviceId)
        }

        override fun onError(errorCode: Int) {
            hideLoading()
            toastFailed("${NetConfigAction.QRCODE.desc}添加设备", errorCode)
        }

        override fun onAddedBySelf(deviceId: String?, ownerId: String?) {
            hideLoading()
            toast("设备($deviceId)已被自己添加")
        }

        override fun onAddedByOther(deviceId: String?, userId: String?) {
            hideLoading()
            toast("设备($deviceId)已被他人添加")
        }

        override fun onConnectWiFi(deviceId: String?, license: String?) {
            hideLoading()
            toastSuccess("设备($deviceId)连接Wi-Fi", "--license = $license")
        }

        override fun onQRCodeSuccess(qrCodeUrl: String) {
            hideLoading()
            qrCode = qrCodeUrl
            logSuccess("生成${NetConfigAction.QRCODE.desc}链接", TAG, "--url = $qrCodeUrl")
            // invoke returns a non-null Unit, so the toast shows only when no create callback was
            // set.
            onCreateSuccess?.invoke(qrCodeUrl) ?: toastSuccess("生成${NetConfigAction.QRCODE.desc}链接")
        }
    }

    inner class APDirectActivatorImpl : IAPDirectActivatorListener {

        private var onDirect: ((deviceId: String) -> Unit)? = null

        private var onWiFiList: ((wiFiList: List<WiFiBean>?) -> Unit)? = null

        fun setOnDirect(callback: (deviceId: String) -> Unit) {
            onDirect = callback
        }

        fun setOnWifiList(callback: (wiFiList: List<WiFiBean>?) -> Unit) {
            onWiFiList = callback
        }

        /**
         * Forwards to the callback set through startAPDirectNetConfig or
         * setAPDirectActiveCallback, if there is one.
         */
        override fun onActiveSuccess(deviceId: String?) {
            Log.d("设备添加成功", deviceId.toString())
            hideLoading()
            toastSuccess("设备($deviceId)添加入组", "--请给设备设置时区")
            apDirectActiveCallback?.onActiveSuccess(deviceId)
        }

        override fun onError(errorCode: Int) {
            hideLoading()
            toastFailed("${NetConfigAction.AP.desc}添加设备", errorCode)
        }

        override fun onAddedBySelf(deviceId: String?, ownerId: String?) {
            hideLoading()
            toast("设备($deviceId)已被自己添加")
        }

        override fun onAddedByOther(deviceId: String?, userId: String?) {
            hideLoading()
            toast("设备($deviceId)已被他人添加")
        }

        override fun onConnectWiFi(deviceId: String?, license: String?) {
            hideLoading()
            toastSuccess("连接Wi-Fi", "--deviceId = $deviceId,license = $license")
        }

        override fun onDirectSuccess(deviceId: String) {
            hideLoading()
            logSuccess("${NetConfigAction.AP.desc}直连设备", TAG, "--设备ID = $deviceId")
            // Toasts only when startAPDirect supplied no onDirect callback.
            onDirect?.invoke(deviceId) ?: toastSuccess("${NetConfigAction.AP.desc}直连设备")
        }

        /**
         * A null list is treated as empty. A non-empty list goes to onWiFiList, or to a toast if
         * none is set. An empty one sends "error" to onDirect instead.
         */
        override fun onGetWiFiList(wifiList: List<WiFiBean>?) {
            hideLoading()
            val testWiFiList = wifiList.orEmpty()
            logSuccess("获取设备扫描到的Wi-Fi列表", TAG, "wifiList = $testWiFiList")
            testWiFiList.takeIf { it.isNotEmpty() }?.also { wiFiList ->
                onWiFiList?.invoke(wiFiList) ?: toastSuccess("获取设备扫描到的Wi-Fi列表")
            } ?: onDirect?.invoke("error")
        }
    }

    /**
     * The progress callback receives a success message, the SDK error text, or the device ID on a
     * status change. Every outcome is also passed on to the callback given to setParams.
     */
    inner class BluetoothAddDeviceImpl : IAddDeviceCallback {

        /**
         * Holds the progress callback from addDevices, not an AP-direct handler.
         */
        private var onDirect: ((status: String) -> Unit)? = null
        private var callback: IAddDeviceCallback? = null

        fun setOnAddProgress(callback: (status: String) -> Unit) {
            onDirect = callback
        }

        fun setCallback(callback: IAddDeviceCallback) {
            this.callback = callback
        }

        override fun onActiveSuccess(model: BLEModel?, deviceId: String?) {
            hideLoading()
            val message = "success deviceId:$deviceId"
            Log.d("BluetoothAddDeviceImpl", "onActiveSuccess message: $message, type: ${message::class.java}")
            // The progress text starts with "success deviceId:", followed by the ID or "null".
            onDirect?.invoke("success deviceId:$deviceId")
            callback?.onActiveSuccess(model, deviceId)
        }

        override fun onError(model: BLEModel?, errorMsg: String) {
            hideLoading()
            onDirect?.invoke(errorMsg)
            callback?.onError(model, errorMsg)
        }

        /**
         * Ownership outcomes go only to the setParams callback and never to the progress callback.
         */
        override fun onAddedBySelf(model: BLEModel?, deviceId: String?, ownerId: String?) {
            hideLoading()
            callback?.onAddedBySelf(model, deviceId, ownerId)
        }

        override fun onAddedByOther(model: BLEModel?, deviceId: String?, userId: String?) {
            hideLoading()
            callback?.onAddedByOther(model, deviceId, userId)
        }

        /**
         * Loading stays shown because a status change does not end the add. When the model or its
         * ID is null, the progress callback receives the string "null".
         */
        override fun onBleDeviceStatusChanged(model: BLEModel?) {
            onDirect?.invoke(model?.deviceId.toString())
            callback?.onBleDeviceStatusChanged(model)
        }
    }
}
