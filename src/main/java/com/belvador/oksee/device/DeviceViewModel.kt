/*
 * Holds the state of the device screens and runs their actions. Most results land in one UiState
 * held by _uiState and replaced through copy, with a few flags kept in separate StateFlows and
 * LiveData. Device adding goes through NetConfigSource over Bluetooth, QR code and AP direct.
 * Device and group data come from DeviceSource and GroupSource, and device settings go through a
 * SettingSource that exists only after updateDeviceId. Account, group and order requests use the
 * SDK user instance or are posted as JSON to paths under PaasAddress; their results are written
 * back into UiState or passed to callbacks.
 */
package com.belvador.oksee.device

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlevio.smarthome.viewer.api.IZJViewerUser
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean
import com.evlevio.smarthome.viewer.bean.config.ChargePackageBean
import com.evlevio.smarthome.viewer.bean.config.DeviceAlarmParam
import com.evlevio.smarthome.viewer.bean.config.GroupBean
import com.evlevio.smarthome.viewer.bean.config.TimePolicyBean
import com.evlevio.smarthome.viewer.bean.output.OutputBean
import com.evlevio.smarthome.viewer.callback.IAddDeviceCallback
import com.evlevio.smarthome.viewer.callback.IChargePackageCallback
import com.evlevio.smarthome.viewer.callback.IDeviceShareQRCallback
import com.evlevio.smarthome.viewer.callback.IGetTFCardInfoCallback
import com.evlevio.smarthome.viewer.callback.IGetTimeZoneCallback
import com.evlevio.smarthome.viewer.callback.IOwnerChangeQRCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum
import com.evlevio.smarthome.viewer.constant.IRModeEnum
import com.google.gson.Gson
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.common.MockNetworkService
import com.belvador.oksee.common.NetworkService
import com.belvador.oksee.data.DeviceInfoResponse
import com.belvador.oksee.data.PaymentResponse
import com.belvador.oksee.data.ResponseData
import com.belvador.oksee.data.TransferResponseData
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog
import com.belvador.oksee.group.GroupSource
import com.belvador.oksee.net.NetConfigSource
import com.belvador.oksee.setting.SettingSource
import com.belvador.oksee.util.DeviceHelper
import com.belvador.oksee.util.TestUtils
import com.belvador.oksee.util.toast
import com.belvador.oksee.util.qrcode
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 解析设备信息字符串
 */
fun parseDeviceInfo(info: String): Map<String, String> {
    val resultMap = mutableMapOf<String, String>()

    // 按逗号分割字符串
    val items = info.split(",")

    for (item in items) {
        // 按冒号分割每个键值对
        val keyValue = item.split(":")
        if (keyValue.size == 2) {
            val key = keyValue[0].trim()
            val value = keyValue[1].trim()
            resultMap[key] = value
        }
    }

    return resultMap
}

/**
 * 检查是否有云服务套餐
 */
fun hasCloudService(chargePackageList: List<ChargePackageBean>?): Boolean {
    // Example: a package with packageId 2 and status 3 makes this true, while packages with (2, 4)
    // or (8, 1) alone do not, since the status test is the strict 0 < status < 4.
    if (chargePackageList.isNullOrEmpty()) {
        return false
    }

    // packageId 在 1..7 且 status 在 1..3 之间
    return chargePackageList.any { packageBean ->
        packageBean.packageId in 1..7 &&
        packageBean.status > 0 && packageBean.status < 4
    }
}

/**
 * The permission dialog comes in through the constructor, so this ViewModel can only be created by
 * a factory that supplies it.
 */
class DeviceViewModel (
    private val bluetoothDevicePermissionDialog: BluetoothDevicePermissionDialog // 注入蓝牙权限弹窗管理器
): ViewModel() {

    /**
     * Null until updateDeviceId builds one for the chosen device. Every settings method below goes
     * through settingSource?., so until then each settings call does nothing and the getters store
     * null.
     */
    private var settingSource: SettingSource? = null

    private val _lightState = MutableLiveData<Boolean>()
    val lightState: LiveData<Boolean> get() = _lightState

    /**
     * Base address for every HTTP request here. It is read from the oksee.paas.address system
     * property and falls back to the default given in the call.
     */
    private val PaasAddress = System.getProperty("oksee.paas.address", "https://svr.smartcloudcon.com")

    private val networkService = NetworkService()
    /**
     * Only getPromotegoods sends through this service; all other HTTP calls use networkService.
     */
    private val MockNetworkService = MockNetworkService(OkseeApplication.app)

    /**
     * Looked up on first use, so the SDK's user instance is not fetched when the ViewModel is
     * created.
     */
    private val userInstance: IZJViewerUser by lazy {
        ZJViewerSdk.getInstance().userInstance
    }

    private var TAG = DeviceViewModel::class.simpleName
    private var mDetectAlarmPolicy = AlarmPolicyBean()

    // 在 ViewModel 中添加蓝牙设备列表的状态管理
    private val _bluetoothDeviceList = MutableLiveData<List<BLEModel>>()
    /**
     * Exposed as the same MutableLiveData object, so observers can also write to it;
     * updateBluetoothDeviceList is the method here that fills it.
     */
    val bluetoothDeviceList: MutableLiveData<List<BLEModel>> = _bluetoothDeviceList

    private val _deviceStatusInfo = MutableLiveData<Map<String, String>>()
    val deviceStatusInfo: LiveData<Map<String, String>> = _deviceStatusInfo


    private val _isDiscovering = MutableStateFlow(false)
    var isDiscovering = _isDiscovering.asStateFlow()

    private val _isDirectConnectionSuccess = MutableStateFlow(false)
    var isDirectConnectionSuccess = _isDirectConnectionSuccess.asStateFlow()

    // 用于同步 shouldShowBottomSheet 状态
    private val _shouldShowBottomSheet = MutableStateFlow(false)
    val shouldShowBottomSheet: StateFlow<Boolean> = _shouldShowBottomSheet.asStateFlow()

    private val _isConnectedToHotspot = MutableStateFlow(false)
    val isConnectedToHotspot = _isConnectedToHotspot.asStateFlow()
    /**
     * The JvmName annotations give these functions their own JVM names. Otherwise each would share
     * the JVM signature of the getter of the property with the same name.
     */
    @JvmName("hotspotFlow") fun isConnectedToHotspot() = isConnectedToHotspot
    @JvmName("directConnectionFlow") fun isDirectConnectionSuccess() = isDirectConnectionSuccess
    /**
     * Flips the current value, for example from false to true; apLinkNewAddDevices sets it from
     * the AP direct result instead.
     */
    fun toggleConnection() { _isDirectConnectionSuccess.value = !_isDirectConnectionSuccess.value }

    private val _bottomNavEnable = MutableStateFlow(true)
    val bottomNavEnable = _bottomNavEnable.asStateFlow()
    fun setBottomNavEnable(enable: Boolean) { _bottomNavEnable.value = enable }

    /**
     * Shared by the loading lambdas of all three sources and by getDeviceInfo, so the last write
     * from any of them decides the value.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // netConfigSource 是设备添加过程 数据层
    private val netConfigSource = NetConfigSource(
        showLoading = { _isLoading.value = true },
        hideLoading = { _isLoading.value = false }
    ).apply {
        // Runs once when the ViewModel is built. When a device configured by QR code activates,
        // isAddSuccess is set; for a non-null id, updateDeviceId then stores the id and builds the
        // SettingSource.
        setQRCodeActiveCallback(object : NetConfigSource.QRCodeActiveCallback {
            override fun onActiveSuccess(deviceId: String?) {
                getSuccessCallback(true)
                deviceId?.let { updateDeviceId(it) }
            }
        })
    }
    // deviceSource 是设备信息 数据层
    private val deviceSource = DeviceSource(
        showLoading = { _isLoading.value = true },
        hideLoading = { _isLoading.value = false }
    )
    private val groupSource = GroupSource(
        showLoading = { _isLoading.value = true },
        hideLoading = { _isLoading.value = false }
    )

    /**
     * A 100×100 placeholder shown wherever a QR string cannot be rendered, because qrcode() may
     * return null.
     */
    val blankBitmap: Bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
    /**
     * internal so that TimezoneCallback and updateAddListenerState can update it. Every change
     * replaces the whole UiState through copy.
     */
    internal val _uiState = MutableStateFlow(
        UiState(
            myNetConfigSource = netConfigSource,
            deviceId = "",
            ssid = "",
            pwd = "",
            bleModel = BLEModel(),
            qrcodeImg = blankBitmap
        )
    )
    val uiState = _uiState.asStateFlow()

    //    处理 Callback 参数
    fun handleCallbackMsg(msgCallback: String) : String {
        // For messages starting with "success deviceId", returns the text after the first colon;
        // anything else gives "". Example: "success deviceId:AB12" gives "AB12", while "success
        // deviceId:A:B" gives only "A", because result[1] is the part between the first and second
        // colon.
        if (msgCallback.startsWith("success deviceId")) {
            val result = msgCallback.split(":")
            val qrcode = result[1]
            return qrcode
        } else {
            return ""
        }
    }

    fun formatTFCard(callback: IResultCallback) {
        settingSource?.formatTFCard(callback)
    }

    /**
     * Formats the card and, on success, reloads the card info so that uiState.tfCardInfo shows the
     * new sizes. A failure passes the error code to onError, appended to the message.
     */
    fun goFormatTFCard(onError: (String) -> Unit) = formatTFCard(object : IResultCallback {
        override fun onSuccess() = getTFCardInfo()
        override fun onError(errorCode: Int) = onError.invoke("格式化失败$errorCode")
    })

    fun getTFCardInfo() {
        settingSource?.getTFCardInfo(object : IGetTFCardInfoCallback {
            override fun onError(errorCode: Int) {
                Log.d("卡信息错误", errorCode.toString())
            }

            // Replaces tfCardInfo as a whole; a failed query only logs and leaves the previous
            // value in place.
            override fun onSuccess(storageAbility: Int, totalSize: Int, remainSize: Int) {
                _uiState.value =  _uiState.value.copy(
                    tfCardInfo =  TFCardInfo(storageAbility, totalSize, remainSize)
                )
               Log.d("卡信息", totalSize.toString())
               Log.d("卡信息", storageAbility.toString())
                Log.d("卡信息", remainSize.toString())
            }


        })
    }
    /**
     * Turns the timed white-light policy on or off. It looks for TIME_WHITE_LAMP_CTRL_1 in
     * timePolicyInfo, which getLightPolicy fills, and builds a default policy if none is loaded.
     * Only that first policy is sent to the device.
     */
    fun setLightPolicy(deviceId: String, isOpen: Boolean, callback: IResultCallback) {
        var lightControlPolicyBean1Entity: TimePolicyBean? = null
        var lightControlPolicyBean2Entity: TimePolicyBean? = null
        uiState.value.timePolicyInfo?.forEach {
            if (it.policyId == DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue()) {
                lightControlPolicyBean1Entity = it
            }
            if (it.policyId == DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_2.intValue()) {
                lightControlPolicyBean2Entity = it
            }
        }
        if (lightControlPolicyBean1Entity == null) {
            // 全天、每周七天生效的默认白光灯策略
            lightControlPolicyBean1Entity = TimePolicyBean()
            // 0b01111111 sets the seven low bits, one per day of the week. The range 0 to 86399
            // covers seconds 0 through 24 × 3600 − 1 of the day.
            lightControlPolicyBean1Entity?.weekFlag = 0b01111111
            lightControlPolicyBean1Entity?.startTime = 0
            lightControlPolicyBean1Entity?.endTime = 86399
            lightControlPolicyBean1Entity?.policyId = 20
            // The single output carries {"CtrlType":"1"} with ioTType 1007, the same output type
            // that getAlarmPolicy stores as lightPolicy.
            val outputParam = mapOf("CtrlType" to "1")
            val param = Gson().toJson(outputParam)
            val outputBean = OutputBean().apply {
                this.param = param// 参数
                ioTType = 1007
                ioTId = 0L
            }
            lightControlPolicyBean1Entity?.outputList = mutableListOf(outputBean)
        }
        if (lightControlPolicyBean2Entity == null) {
            lightControlPolicyBean2Entity = TimePolicyBean()
        }
        // A policy found in the loop is the same object held in uiState.timePolicyInfo, so setting
        // the flag also changes that stored entry. The !! holds because the variable is either
        // found above or created, so it is never null here.
        lightControlPolicyBean1Entity!!.setOpenFlag(isOpen)
        var policy1 = lightControlPolicyBean1Entity!!
        viewModelScope.launch {
            // lightState takes the requested value before the SDK answers; only the passed
            // callback learns whether setTimerPolicy failed.
            _lightState.value = isOpen // 更新 LiveData 的状态
            ZJViewerSdk.getInstance().newPolicyInstance(deviceId ).setTimerPolicy(
                policy1,
                callback
            )
        }

    }
    fun getLightPolicy(deviceId: String) {
        // Read synchronously from the SDK on the calling thread; only the uiState update is posted
        // to viewModelScope.
        val timePolicyInfo = ZJViewerSdk.getInstance().newPolicyInstance(deviceId).timePolicyInfo
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                timePolicyInfo = timePolicyInfo
            )
        }
        Log.d("timePolicyInfo", timePolicyInfo.toString())

    }

    /**
     * Reads the policies for the device id held in uiState. Only MOTION_ALARM policies whose
     * ioTType is 1000 are applied: their outputs are scanned first, and then the alarm fields are
     * set from the policy and its prop JSON.
     */
    fun getAlarmPolicy(deviceId: String) {
        val policyList =
            ZJViewerSdk.getInstance().newPolicyInstance(_uiState.value.deviceId).alarmPolicyInfo
        Log.d(TAG, "alarmPolicyList:${policyList}")
        policyList?.forEach { alarmPolicyBean ->
            if (alarmPolicyBean.policyId == DefaultPolicyIDEnum.MOTION_ALARM.intValue()) {
                Log.d(TAG, "alarmPolicyBean.policyId:${alarmPolicyBean}")
                val gson = Gson()
                val prop = gson.fromJson(alarmPolicyBean.prop, TestUtils.Prop::class.java)
                if (alarmPolicyBean.ioTType == 1000) {
                    alarmPolicyBean.policyEventList.forEach { policyEventBean ->
                        policyEventBean.outputList.forEach { outputBean ->
                            if (outputBean.ioTType == 1009) {
                                // Parsed into a plain HashMap, so Gson turns a JSON number into a
                                // Double. For example, {"CtrlType":"1"} gives isSoundOn "1", while
                                // {"CtrlType":1} gives "1.0".
                                val test =
                                    gson.fromJson(outputBean.param, HashMap::class.java)
                                Log.d(TAG, test.toString())
                                test["CtrlType"]?.let { ctrlType ->
                                    _uiState.value = _uiState.value.copy(isSoundOn = ctrlType.toString())
                                }
                            }
                            // An output of ioTType 1007 is stored whole as lightPolicy; if several
                            // match, the last one wins.
                            if (outputBean.ioTType == 1007) {
                                _uiState.value = _uiState.value.copy(
                                    lightPolicy = outputBean
                                )
                            }
                        }
                    }
                    // Sensitive and Status come from prop.Motion as parsed, and Trace falls back
                    // to "" when it is null. If several policies match, the last one's values
                    // remain.
                    _uiState.value = _uiState.value.copy(
                        alarmPolicy = alarmPolicyBean,
                        isAlarmOpen = alarmPolicyBean.isOpenFlag,
                        alarmSensitive = prop.Motion.Sensitive,
                        alarmMotionStatus = prop.Motion.Status,
                        alarmMotionTrace = prop?.Motion?.Trace ?: ""
                    )
                }
            }
        }
    }

    // 侦测报警参数
    fun setDetectAlarmPolicy(
        alarmMotion: String,
        motionTrace: String,
        sensitive: String,
        sound: String,
        iResultCallback: IResultCallback
    ) {
        viewModelScope.launch {
            // This edits the policy object held in uiState in place and then sends it, so
            // getAlarmPolicy must have filled alarmPolicy first. The alarm is on while motion
            // detection is on.
            var policy = uiState.value.alarmPolicy
            var gson = Gson()
            // prop and each 1009 output param are decoded into TestUtils classes and encoded
            // again, so only the fields those classes declare reach the device.
            val prop = gson.fromJson(policy.prop, TestUtils.Prop::class.java)
            prop.Motion.Status = alarmMotion
            prop.Motion.Trace = motionTrace
            prop.Motion.Sensitive = sensitive
            policy.prop = gson.toJson(prop)
            policy.isOpenFlag = alarmMotion == "1"
            policy.policyEventList.forEach { policyEventBean ->
                policyEventBean.outputList.forEach { outputBean ->
                    if (outputBean.ioTType == 1009) {
                        val test =
                            gson.fromJson(outputBean.param, TestUtils.OutputParam::class.java)
                        test.CtrlType = sound
                        outputBean.param = gson.toJson(test)
                    }
                }
            }
            // The switches read these fields, so a toggle made before the refresh sends this
            // change along; a failed request reads the device's policy back.
            _uiState.value = _uiState.value.copy(alarmMotionStatus = alarmMotion, alarmMotionTrace = motionTrace, alarmSensitive = sensitive, isSoundOn = sound)
            ZJViewerSdk.getInstance().newPolicyInstance(_uiState.value.deviceId)
                .setAlarmPolicy(policy, object : IResultCallback by iResultCallback {
                    override fun onError(errorCode: Int) {
                        getAlarmPolicy(_uiState.value.deviceId)
                        iResultCallback.onError(errorCode)
                    }
                })
        }
    }

    // *********************** 在 ViewModel 中管理权限弹窗 ***********************

    /**
     * 显示权限设置弹窗
     */
    fun showPermissionDialog() {
        // The dialog is dismissed only when the result is true; on false it stays open.
        bluetoothDevicePermissionDialog.setPermissionCallback(object : com.belvador.oksee.dialog.IResultCallback<Boolean> {
            override fun onResult(result: Boolean) { if (result) bluetoothDevicePermissionDialog.dismissDialog() }
        })
        bluetoothDevicePermissionDialog.showPermissionDialog()
    }

    fun isOpenSearchPermission(): Boolean {
        return bluetoothDevicePermissionDialog.isOpenSearchPermission()
    }


    /**
     * Parses messages that start with "onP2PStatus=" into a key-value map; anything without that
     * prefix yields an empty map. Example: "onP2PStatus=state:1, addr:a:b, x:" gives {state=1,
     * addr=a:b}. The x entry is dropped because its value is blank, and a repeated key keeps its
     * last value.
     */
    fun parseP2PStatus(status:String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // 1. 检查字符串是否以指定前缀开头
        if (!status.startsWith("onP2PStatus=")) {
            return map // 返回空Map，因为格式不匹配
        }
        // 2. 获取除前缀之外的字符串部分
        val contentString = status.removePrefix("onP2PStatus=")
        // 3. 按逗号分割字符串，得到每个单独的 "标签:值" 对
        val pairs = contentString.split(",")
        for (pair in pairs) {
            if (pair.contains(":")) { // 确保每个 pair 都包含冒号，以便正确分割
                val parts = pair.split(":", limit = 2) // 限制分割为两部分，防止值中包含冒号导致分割错误
                if (parts.size == 2) {
                    val key = parts[0].trim() // 去除可能的空格
                    val value = parts[1].trim() // 去除可能的空格
                    // 确保 key 和 value 不是空字符串
                    if (key.isNotBlank() && value.isNotBlank()) {
                        map[key] = value
                    }
                }
            }
        }
        return map
    }

    /**
     * 解析设备信息并更新 LiveData
     */
    fun parseAndUpdateDeviceInfo(info: String) {
        // Unlike updateDeviceStatus, which keeps the raw text in uiState, this publishes the
        // parsed map through deviceStatusInfo.
        val deviceInfoMap =  parseDeviceInfo(info)
        _deviceStatusInfo.value = deviceInfoMap
    }


    // 设置时区
    fun setTimezone(timezone: TimezoneModel? = null) {
        // Only stores the chosen TimezoneModel in uiState; setTimeZone and setDSTTimeZone are the
        // calls that send a time zone to the device.
        viewModelScope.launch {
            Log.d("timezone", timezone.toString())
           _uiState.value =  _uiState.value.copy(
               timezone = timezone
           )
        }
    }

    // 更新 SSID
    fun updateSsid(ssid: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(ssid = ssid)
        }
    }

    // 更新密码
    fun updatePwd(pwd: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(pwd = pwd)
        }
    }

    fun deleteDevice(groupId: String, deviceId: String, callback: IResultCallback) {
        viewModelScope.launch {
            // Waits 100 ms, then asks GroupSource to remove the device from the group; the outcome
            // goes to callback.
            delay(100)
            val bleModel = uiState.value.bleModel
            groupSource.deleteDevice(groupId, deviceId, callback)


        }
    }
    fun updateBleModel(bleModel : BLEModel) {
        viewModelScope.launch {
            try {
                Log.d("DeviceViewModel", "Updating bleModel to: $bleModel")
                _uiState.value = _uiState.value.copy(bleModel = bleModel)
            } catch (e: Exception) {
                Log.e("DeviceViewModel", "复制状态时出现异常: ${e.message}", e)
            }
        }
    }

    fun resetAddSuccess() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isAddSuccess = false, // 重置状态为 false
            )
        }
    }

    /**
     * Builds a fresh SettingSource for the id, replacing any earlier one, so the settings methods
     * target this device from now on. Its loading lambdas are empty, so settings calls never touch
     * isLoading.
     */
    fun updateDeviceId(deviceId: String) {
        viewModelScope.launch {
            settingSource = SettingSource(deviceId,{
                // 加载中
            },{
                // 加载结束
            })
            _uiState.value = _uiState.value.copy(
                deviceId = deviceId
            )
        }
    }
    fun updateGroupId(groupId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                groupId = groupId
            )
        }
    }
    fun getDeviceChargePackage() {
        // Queries the device held in uiState. On success it stores only whether hasCloudService
        // finds a qualifying package; a failure shows a toast and leaves hasChargePackageList as
        // it was.
        ZJViewerSdk.getInstance().getChargeInstance().getDeviceChargePackage(
            _uiState.value.deviceId,
            object : IChargePackageCallback {
                override fun onError(errorCode: Int) {
                    Toast.makeText(
                        OkseeApplication.app,
                        "查询套餐接口失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onSuccess(
                    chargePackageList: MutableList<ChargePackageBean>?,
                    autoPayStatus: Int
                ) {
                    _uiState.value = _uiState.value.copy(
                        hasChargePackageList = hasCloudService(chargePackageList)
                    )
                }
            }
        )
    }

    fun getDeviceInfo(deviceId: String) {
        viewModelScope.launch {
            try {
                _isLoading.value = true
                // Reads the device id held in uiState through DeviceSource's cached handle.
                // isLoading brackets the read and is cleared in finally, even when the read
                // throws.
                val deviceInfo = deviceSource.getDeviceInfo(_uiState.value.deviceId)
                Log.d("isSaveEnergyDevice",DeviceHelper.isSaveEnergyDevice(_uiState.value.deviceId).toString())
                _uiState.value =  _uiState.value.copy(
                    deviceInfo = deviceInfo
                )
            } catch (e: Exception) {
                Log.e("DeviceViewModel", "获取设备信息时出现异常: ${e.message}", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun updateDiscovering(value: Boolean) {
        _isDiscovering.value = value
    }

    // 用于更新 shouldShowBottomSheet 状态
    fun updateShouldShowBottomSheet(value: Boolean) {
        _shouldShowBottomSheet.value = value
    }

    // 用于更新 bluetoothDeviceList 状态
    fun updateBluetoothDeviceList(deviceList: List<BLEModel>) {
        // toMutableList copies the list, so later changes to the caller's list do not reach
        // observers.
        _bluetoothDeviceList.value = deviceList.toMutableList()
    }
    fun startBluetoothSearch(
        activity: Activity,
        timeout: Long,
        callback: NetConfigSource.BluetoothSearchCallback
    ) {
        viewModelScope.launch {
            // Marks discovery as running before handing off to NetConfigSource; destroyBlue is the
            // call here that sets it back to false.
            _isDiscovering.value = true
            netConfigSource.startBluetoothSearch(activity, timeout, callback)
        }

    }

    fun setParams(
        timeout: Long,
        callback: IAddDeviceCallback
    ) {
        // ssid and pwd come from uiState, as set by updateSsid and updatePwd.
        viewModelScope.launch {
            val ssid = uiState.value.ssid
            val pwd = uiState.value.pwd
            netConfigSource.setParams(ssid, pwd, timeout, callback)
        }
    }
    // 直连配网
    fun apLinkAddDevices(
        context: Context,
        onAddedProgress: (String) -> Unit,
        callback: NetConfigSource.APDirectActiveCallback
    ) {
        viewModelScope.launch {
            val ssid = uiState.value.ssid
            val pwd = uiState.value.pwd
            val groupId = uiState.value.groupId
            // Needs both ssid and pwd to be non-blank; otherwise only onAddedProgress hears about
            // it. 600000 is passed as the startAPDirect timeout. Each message from startAPDirect
            // starts startAPDirectNetConfig with the ssid and pwd read at launch, while the Wi-Fi
            // list is only logged.
            if (ssid.isNotBlank() && pwd.isNotBlank()) {
                netConfigSource.startAPDirect(context, groupId,600000, { msg ->
                    Log.d("直连", msg)
                    netConfigSource.startAPDirectNetConfig(
                        ssid,
                        pwd,
                        callback
                    )
                }) { wifiList ->
                    Log.d("WIFI", wifiList.toString())
                }
            } else {
                onAddedProgress("SSID 或密码不能为空")
            }
        }
    }

    fun apLinkNewAddDevices(
        context: Context,
        onAddedProgress: (String) -> Unit
    ) {
        viewModelScope.launch {
            val groupId = uiState.value.groupId
                netConfigSource.startAPDirect(context, groupId,600000, { msg ->
                    Log.d("AP直连", msg)
                    // Any message other than "error" counts as a successful connection: "error"
                    // sets false and "ok" would set true. The message is then passed on.
                    _isDirectConnectionSuccess.value = msg != "error"
                    onAddedProgress(msg)
                }) { wifiList ->
                    Log.d("AP直连 WIFI", wifiList.toString())
                }
        }
    }

    fun apLinkAddDevices1(callback: NetConfigSource.APDirectActiveCallback
    ) {
        // Starts network configuration straight away with the current ssid and pwd, without
        // startAPDirect and without a blank check.
        val ssid = uiState.value.ssid
            val pwd = uiState.value.pwd
        netConfigSource.startAPDirectNetConfig(
            ssid,
            pwd,
            callback
        )
    }

    fun stopAPDirectNetConfig() {
        netConfigSource.stopAPDirectNetConfig()
    }

    fun groupAddDevice(deviceId: String) {
        val groupList = groupSource.getGroupList()
        // With no groups, a group named "NewGroup" is created and the device is added once its id
        // comes back; otherwise the device goes into the first group returned.
        if (groupList.isEmpty()) {
            groupSource.createGroup("NewGroup") { groupId ,_->
                Log.d("新建组信息 groupId", groupId)
                groupSource.addDevice(groupId, deviceId)
            }
        } else {
            val groupInfo = groupList.first()
            groupSource.addDevice(groupInfo.groupId, deviceId)
        }
    }
    fun addDevices(timeout: Long, onAddedProgress: (String) -> Unit){
        Log.d("bleModel",uiState.value.toString())
        viewModelScope.launch {
            // Reads the state after a 100 ms delay rather than at call time. Only pwd is checked
            // for blank; the ssid is passed on as it is, and every progress message is forwarded.
            delay(100)
            val bleModel = uiState.value.bleModel
            if (uiState.value.pwd.isBlank()) {
                onAddedProgress(
                    "密码不能为空"
                )
            } else {
                val ssid = uiState.value.ssid
                val pwd = uiState.value.pwd
                netConfigSource.addDevices(
                    bleModel,
                    ssid,
                    pwd,
                    timeout
                ) { msg ->
                    onAddedProgress(msg)
                }
            }
        }

    }

    fun handleExpanded(expanded: Boolean) {
        viewModelScope.launch {
            // Stores the negation of the argument, so passing true sets expanded to false.
            _uiState.value.copy(
                expanded = !expanded
            ).also {
               _uiState.value = it
            }
        }
    }

    fun updateDeviceStatus(statusMessage: String) {
        viewModelScope.launch {
            val data = parseDeviceInfo(statusMessage)
            Log.d("statusMessage ViewModel", statusMessage)
            Log.d("statusMessage ViewModel1", data.toString())
           _uiState.value =  _uiState.value.copy(
                statusMessage = statusMessage
            )
        }
    }

    fun getIsAddListener(deviceId: String) {
            viewModelScope.launch {
                // Delegates to updateAddListenerState: a non-empty id sets deviceId and sets
                // isAddSuccess to true, but unlike updateDeviceId it builds no SettingSource.
                updateAddListenerState(deviceId)
        }
    }

    fun hideBottomSheet() {
        _shouldShowBottomSheet.value = false
    }
    fun scanCallback(callback: String) {
       viewModelScope.launch {
        _uiState.value =  _uiState.value.copy(
            scanCallback = callback
        )
       }

    }

    fun handleQrCode(context: Context) {
        viewModelScope.launch {
            val ssid = uiState.value.ssid
            val pwd = uiState.value.pwd
            // Builds the QR code from ssid and pwd and renders it into qrcodeImg, using
            // blankBitmap if rendering gives null. It then starts QR network configuration;
            // activation is reported through the callback set on netConfigSource at construction.
            netConfigSource.createQRCodeNetConfig(context,ssid, pwd) { msg ->
                val bitmap = msg.qrcode() ?: blankBitmap
                _uiState.value = _uiState.value.copy(
                    qrcodeImg = bitmap
                )
                qrCodeAddDevice()
            }
        }

    }
    fun destroyBlue() {
        _isDiscovering.value = false
        netConfigSource.onDestroy()
    }


    fun qrCodeAddDevice() {
        viewModelScope.launch {
            netConfigSource.startQRCodeNetConfig()
        }

    }



    // 扫码添加成功后的回调
    fun getSuccessCallback(isAddSuccess: Boolean) {
        // Called with true by the QR activation callback; resetAddSuccess sets it back to false.
        viewModelScope.launch {
            _uiState.value=_uiState.value.copy(
                isAddSuccess = isAddSuccess
            )
        }

    }

    fun getDeviceAlarmParam() {
        viewModelScope.launch {
            // Stores null in alarmParam while no SettingSource exists yet.
            val alarmParam = settingSource?.getDeviceAlarmParam()
            Log.d("alarmParam", alarmParam.toString())
            _uiState.value =  _uiState.value.copy(
                alarmParam = alarmParam
            )
        }
    }

    fun setDeviceAlarmParam(alarmParam: DeviceAlarmParam, callback: IResultCallback) {
        viewModelScope.launch {
            settingSource?.setDeviceAlarmParam(alarmParam, callback)
        }
    }

     fun getCameraInfo() {
         viewModelScope.launch {
             // Like getDeviceAlarmParam, this stores null while settingSource is still null.
             val cameraInfo = settingSource?.getCameraInfo()
             Log.d("cameraInfo", cameraInfo.toString())
             _uiState.value =  _uiState.value.copy(
                 cameraInfo = cameraInfo
             )
         }
    }

    fun switchCamera(isOpenFlag: Boolean, callback: IResultCallback) {
        viewModelScope.launch {
            // The settings calls here pass 0 as the camera id; only setLightIRMode lets the caller
            // choose it.
            settingSource?.switchCamera(isOpenFlag, 0, callback)
        }
    }

    fun switchCameraFlash(isOpenFlag: Boolean, callback: IResultCallback) {
        viewModelScope.launch {
            settingSource?.switchCameraFlash(isOpenFlag, 0, callback)
        }
    }

    fun switchAudio(isOpen: Boolean, callback: IResultCallback) {
        viewModelScope.launch {
            settingSource?.switchAudio(isOpen, 0, callback)
        }
    }

    fun setCameraFlip(status: Int, callback: IResultCallback) {
        viewModelScope.launch {
            settingSource?.setCameraFlip(status, 0, callback)
        }
    }

    fun setLightIRMode(irModeEnum: IRModeEnum, camId: Int = 0, callback: IResultCallback) {
        viewModelScope.launch {
            settingSource?.setLightIRMode(irModeEnum, camId, callback)
        }
    }


    fun changeHotspot(b: Boolean) {
        _isConnectedToHotspot.value = b

    }

    fun setDeviceName(context: Context, newName: String) {
        viewModelScope.launch {
            settingSource?.setDeviceName(context, newName)
        }
    }

    fun setTimeZone(syncLocal: Boolean, baseTimeSeconds: String, timezoneInSeconds: Int, isOpenDST: Int, callback: IResultCallback) {
        viewModelScope.launch {
            settingSource?.setTimeZone(syncLocal, baseTimeSeconds, timezoneInSeconds, isOpenDST, callback)
        }
    }

    fun setDSTTimeZone(dstArea: String, timeMode: Int, callback: IResultCallback) {
        viewModelScope.launch {
            settingSource?.setDSTTimeZone(dstArea, timeMode, callback)
        }
    }

    fun rebootDevice(callback: IResultCallback) {
        settingSource?.rebootDevice(
            callback
        )
    }

    fun getTimezone() {
        viewModelScope.launch {
            // TimezoneCallback writes the result into uiState.timezoneInfo.
            settingSource?.getTimeZone(TimezoneCallback(this@DeviceViewModel))
        }
    }

    /**
     * Finds the first group that is owned by the current user and contains the device in uiState,
     * and returns its (groupId, groupToken). When there is none, it shows a toast and returns
     * null. The pair is set inside the search, at the first matching device of the first matching
     * group.
     */
    fun getGroupIdAndToken(): Pair<String, String>? {
        val groupList = groupSource.getGroupList()
        val userId = ZJViewerSdk.getInstance().userInstance.userId
        var groupInfo: Pair<String, String>? = null
        // 查找自己拥有且包含当前设备的组
        val groupInfoBean: GroupBean? = groupList.find { groupBean ->
            groupBean.ownerId == userId &&
                groupBean.deviceList.firstOrNull { deviceBean ->
                    deviceBean.deviceId == uiState.value.deviceId
                }?.also {
                    groupInfo = Pair(groupBean.groupId, groupBean.groupToken)
                } != null
        }
        if (groupInfoBean == null) { "该设备不属于自己的组".toast()}
        Log.d("groupInfo", groupInfo.toString())
        return groupInfo
    }


    // 获取转让二维码
    fun getTransferQrcode() {
        // Only the group id is used. The QR string and its bitmap, or blankBitmap if rendering
        // gives null, go into uiState. A missing group leads to a second toast after the one from
        // getGroupIdAndToken.
        val groupInfo = getGroupIdAndToken()
        if (groupInfo != null) {
            val (groupId, _) = groupInfo
            userInstance.createOwnerChangeQR(groupId, _uiState.value.deviceId, object : IOwnerChangeQRCallback{
                override fun onError(errorCode: Int) {
                   ("生成二维码失败$errorCode").toast()
                 }
                override fun onSuccess(qrcode: String?) {
                    if (qrcode != null) {
                        val bitmap = qrcode.qrcode() ?: blankBitmap
                        _uiState.value = _uiState.value.copy(
                            transferQrcodeUrl = qrcode,
                            transferQrcodeImg = bitmap
                        )
                    } else {
                        "获取二维码失败".toast()
                    }
                }
            })
        } else {
           "设备组信息获取失败".toast()
        }
    }
    fun changeShareQrcode() {
        val groupInfo = getGroupIdAndToken()
        if (groupInfo != null) {
            val (groupId, groupToken) = groupInfo
            // Builds a share QR from the group id and token rather than the device id, and stores
            // the string and bitmap the same way getTransferQrcode does.
            userInstance.createDeviceShareQR(groupId, groupToken, object : IDeviceShareQRCallback {
                override fun onError(errorCode: Int) {
                    "生成二维码失败".toast()
                }
                override fun onSuccess(qrcode: String?) {
                    if (qrcode != null) {
                        val bitmap = qrcode.qrcode() ?: blankBitmap
                        _uiState.value = _uiState.value.copy(
                            shareQrcodeUrl = qrcode,
                            shareQrcodeImg = bitmap
                        )
                    } else {
                        "获取二维码失败".toast()
                    }

                }
            })

        } else {
            "设备组信息获取失败".toast()
         }
    }
    /**
     * Takes the group id and token from the caller instead of searching for them. The bitmap is
     * replaced only when rendering succeeds, so a failed render keeps the previous shareQrcodeImg.
     * The code goes to success, or is shown as a toast when no success lambda is given.
     */
    fun getDeviceShareCode(groupId: String,groupToken: String, success: ((String) -> Unit)? = null) {
        userInstance.createDeviceShareQR(groupId, groupToken, object : IDeviceShareQRCallback {
            override fun onSuccess(qrcode: String?) {
                if (qrcode != null) {
                    val state = _uiState.value.copy(shareQrcodeUrl = qrcode)
                    val bitmap = qrcode.qrcode()
                    _uiState.value = if (bitmap != null) {
                        state.copy(shareQrcodeImg = bitmap)
                    } else {
                        state
                    }
                    if (success != null) {
                        success(qrcode)
                    } else {
                        qrcode.toast()
                    }
                } else {
                    "报错了".toast()
                }
            }
            override fun onError(errorCode: Int) {
                ("生成二维码失败$errorCode").toast()
            }
        })
    }

    // 服务推荐套餐
    fun getPromotegoods(): Job {
        // The body is a raw JSON template holding the current user id and fixed request fields. It
        // goes through MockNetworkService, and the returned Job lets a caller wait for it.
        val request =
            """
    {
        "companyid": "YOUR_COMPANY_ID",
        "appid": "YOUR_APP_ID",
        "countryid":"CN",
        "appver": "",
        "language": "1",
        "code": "25050601",
        "did": "",
        "uid": "${ZJViewerSdk.getInstance().userInstance.userId}",
        "sdkver": "3051380"
    }
""".trimIndent()
        Log.d("PaasAddress",PaasAddress.toString())
        return viewModelScope.launch {
            try {
            val rawData =
                MockNetworkService.sendPostRequest("$PaasAddress/carewebin/store/promotegoods", request)
                val responseData = Gson().fromJson(rawData, ResponseData::class.java)
                _uiState.value = _uiState.value.copy(mockResponseData = responseData)
            } catch (e: Exception) {
                // A failed request or parse only prints the stack trace, so mockResponseData keeps
                // its previous value.
                e.printStackTrace()
                // 可在此处理 JSON 转换失败的情况
            }
        }
    }

    // 创建套餐订单
    fun subOrder(actualAmountStr: String,frequency: String,pay: String,poId: String,subscription:Int, callback: (Result<PaymentResponse>) -> Unit) {
        // frequency "MONTH" gives frequency_interval 31, and any other value gives 1. pay equal to
        // "支付宝" selects platform "alipay", and anything else selects "weixin". Example: ("YEAR",
        // "微信") gives interval 1 and weixin.
        val frequencyInterval = if (frequency == "MONTH") 31 else 1
        Log.d("pay",pay)
        val platform = if (pay == "支付宝") "alipay" else "weixin"
        // 构建请求体
        val request = """
        {
            "actualAmountStr": "$actualAmountStr",
            "actualCountryCode": "CN",
            "actualCurrency": "￥",
            "appVersion": "",
            "app_id": "YOUR_APP_ID",
            "channelNum": "",
            "company_id": "YOUR_COMPANY_ID",
            "country_code": "CN",
            "currencyUnitCode": "CNY",
            "did": "${_uiState.value.deviceId}",
            "frequency": "$frequency",
            "frequency_interval": $frequencyInterval,
            "iccid": "",
            "language": "1",
            "nativeAppId": "",
            "platform": "$platform",
            "pm_id": "",
            "poid": "$poId",
            "return_url": "",
            "show_price": "0",
            "subscription": $subscription,
            "tradeType": "",
            "trade_type": "APP",
            "uid": "${ZJViewerSdk.getInstance().userInstance.userId}"
        }
    """.trimIndent()
        viewModelScope.launch {
            try {
                // On success, the order number is kept as paidOrderNo for getPaidCallback and the
                // whole response as PaymentResponse. Any exception from the request or from
                // parsing goes to the callback as Result.failure.
                val rawData =
                    networkService.sendPostRequest("$PaasAddress/carewebin/order/suborder", request)
                // 转换响应数据
                val paymentResponse = Gson().fromJson(rawData, PaymentResponse::class.java)
                // 更新 UI 状态
                _uiState.value = _uiState.value.copy(
                    paidOrderNo = paymentResponse.data.orderno,
                    PaymentResponse = paymentResponse
                )
                Log.d("创建订单",paymentResponse.toString())
                callback(Result.success(paymentResponse))
            } catch (e: Exception) {
                callback(Result.failure(e))
            }
        }
    }

    // 查询设备列表
    fun getDeviceListv2(): Job {
        // Unlike the hclink requests below, BODY here is a plain JSON object rather than a Base64
        // string. The parsed DeviceInfoResponse goes to deviceResponseData, and failures are only
        // printed.
        val request =
            """
    {
        "BODY": {
            "Language": "string",
            "Sort": "string",
            "UID": "${ZJViewerSdk.getInstance().userInstance.userId}"
        },
        "SEQID": "string"
    }
""".trimIndent()
        return viewModelScope.launch {
            try {
            val responseData =
                networkService.sendPostRequest("$PaasAddress/carewebin/getDeviceListv2", request)
                val deviceInfoResponse =
                    Gson().fromJson(responseData, DeviceInfoResponse::class.java)
                _uiState.value = _uiState.value.copy(deviceResponseData = deviceInfoResponse)
            } catch (e: Exception) {
                e.printStackTrace()
                // 可在此处理 JSON 转换失败的情况
            }
        }
    }

    fun resetPaymentResponse() {
       _uiState.value = _uiState.value.copy(
           PaymentResponse = null
       )
    }

    /**
     * Builds the paid-order body from the paidOrderNo that subOrder stored, embedding a JSON
     * string as payedid and always sending platform "alipay". The Deferred resolves to the
     * response text, or to the exception's toString() when the request fails.
     */
    fun getPaidCallback(productId : String): Deferred<String> {
        // 构建请求体
        val request = """
    {
        "orderno": "${uiState.value.paidOrderNo}",
        "payedid": "{\"productId\": \"$productId\", \"orderId\": \"${uiState.value.paidOrderNo}\"}",
        "platform": "alipay"
    }
""".trimIndent()
        return viewModelScope.async {
            val paidOrder = runCatching {
                networkService.sendPostRequest("$PaasAddress/carewebin/order/paidorder", request) }.getOrElse { it.toString() }
            Log.d("支付回调", paidOrder)
            paidOrder
        }
    }
    // 根据群组 id 获取成员列表
    fun getInviteUser() {
        // The group query is Base64-encoded with NO_WRAP, so the encoded body has no line breaks
        // and can sit inside the JSON string of BODY. The request asks for page 1 with 10 entries
        // per page.
        val payload =
            """
{
    "ChildFlag": "1",
    "CompanyID": "YOUR_COMPANY_ID",
    "GID": "${uiState.value.groupId}",
    "Item": "2",
    "PageNo": 1,
    "PageSize": 10
}
            """.trimIndent()
        val encodedBody =
            Base64.encodeToString(payload.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val request = """
{
    "BODY": "$encodedBody",
    "SEQID": "string"
}
""".trimIndent()
        // 启动协程
        viewModelScope.launch {
            // 发送请求
            try {
            val rawData = networkService.sendPostRequest("$PaasAddress/hclink/v1/group/getGroupInfo", request)
                // 解析响应
                val response = Gson().fromJson(rawData, TransferResponseData::class.java)
                // A CODE other than "0" ends the coroutine after logging and leaves
                // invitedUserList unchanged.
                if (response.CODE != "0") {
                    Log.e("shareInviteDevice", "处理响应失败")
                    return@launch
                }
                // 解码结果（启动一个 IO 协程）,
                //CoroutineDispatcher（协程调度器）参数会指定协程在哪个线程池中执行。
                val decodeResult = withContext(Dispatchers.IO) {
                 // Decoding runs on Dispatchers.IO; the result is then written to uiState back in
                 // the launching context.
                 decodeInviteUserResult(response, rawData)
                }
                // invitedUserList receives the decoded BODY text, or the raw response when
                // decoding fails.
                _uiState.value =  _uiState.value.copy(
                    invitedUserList = decodeResult
                )
            } catch (e: Exception) {
                // 处理 JSON 解析异常
                e.printStackTrace()
            }
        }
    }


    // 添加用户到指定组
    // hclink/v1/user/addUserToGroup
    fun shareInviteDevice(account: String,callback :IResultCallback) {
        // 构建请求体
        val jsonPayload =
            """
        {
            "Account": ${Gson().toJson(account)},
            "AccountType": 1,
            "GIDList": [
                {
                    "GID": "${uiState.value.groupId}"
                }
            ],
            "RoleID": 0,
            "UID": ""
        }
    """.trimIndent()
        // 对请求体进行 Base64 编码
        val encodedBody =
            Base64.encodeToString(jsonPayload.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // 构建最终请求体
        val finalRequest = """
        {
            "BODY": "$encodedBody",
            "SEQID": "string"
        }
    """.trimIndent()
        // 启动协程
        viewModelScope.launch {
            // 发送请求
            try {
            // The account is inserted with Gson().toJson, which adds the quotes and escapes the
            // text, so a"b becomes "a\"b"; the other values are inserted as they are. A non-zero
            // CODE and any exception both reach the callback as error code -1.
            val rawData = networkService.sendPostRequest(
                "$PaasAddress/hclink/v1/user/addUserToGroup",
                finalRequest
            )
                // 解析响应
                val response = Gson().fromJson(rawData, TransferResponseData::class.java)
                if (response.CODE != "0") {
                    Log.e("shareInviteDevice", "处理响应失败")
                    callback.onError(-1)
                    return@launch
                }
                // 解码结果（启动一个 IO 协程）,
                //CoroutineDispatcher（协程调度器）参数会指定协程在哪个线程池中执行。
                withContext(Dispatchers.IO) {
                    decodeShareInviteResult(response, rawData)
                }
                callback.onSuccess()

            } catch (e: Exception) {
                // 处理 JSON 解析异常
                e.printStackTrace()
                callback.onError(-1)
            }
        }
    }
    // 转让设备
    // hclink/v1/device/grouplink
    fun transferDevice(callback: IResultCallback) {
        // Needs a group owned by the user that contains the device; without one, a toast is
        // followed by onError(-1). The body carries the device id, that group id and the current
        // user token.
        val temp = getGroupIdAndToken()
        if (temp != null) {
            val (groupId, _) = temp
            // 构建请求体
            val jsonPayload =
                """
                {
                    "DID": "${uiState.value.deviceId}",
                    "GID": "$groupId",
                    "Role": "",
                    "UserToken": "${ZJViewerSdk.getInstance().userInstance.userToken}"
                }
            """.trimIndent()
            // base64 编码请求体
            val encodedBody =
                Base64.encodeToString(jsonPayload.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            // 构建最终请求体
            val finalRequest = """
                {
                    "BODY": "$encodedBody",
                    "SEQID": "string"
                }
            """.trimIndent()
            // 发送请求
            viewModelScope.launch {
                try {
                val rawData = networkService.sendPostRequest(
                    "$PaasAddress/hclink/v1/device/grouplink",
                    finalRequest
                )
                    // 解析响应
                    val response1 = Gson().fromJson(rawData, TransferResponseData::class.java)
                    if (response1.CODE != "0") {
                        Log.e("transferDevice", "处理响应失败")
                        callback.onError(-1)
                        return@launch
                    }
                    // 解码结果（启动一个 IO 协程）,
                    //CoroutineDispatcher（协程调度器）参数会指定协程在哪个线程池中执行。
                    val result = withContext(Dispatchers.IO) {
                        decodeTransferResult(response1, rawData)
                    }
                    // The decoded BODY, or the raw response if decoding failed, is stored as
                    // decodedResult before onSuccess is called.
                    _uiState.value = _uiState.value.copy(
                        decodedResult = result
                    )
                    callback.onSuccess()
                } catch (e: Exception) {
                    // 处理 JSON 解析异常
                    e.printStackTrace()
                    callback.onError(-1)
                }
            }
        }else{
            "设备组信息获取失败".toast()
            callback.onError(-1)
        }

    }
    // 查询设备详情 新版本
    // carewebin/getdeviceinfov2
    fun getDeviceInfoV2() {
        // Sends a fixed request body; the response text, or the failure's toString(), is only
        // logged.
        val request =
            """
    {
        "BODY": {
            "DID": "12000101811fe18a",
            "Language": 0,
            "Region": 0,
            "UID": "string"
        },
        "SEQID": "string"
    }
""".trimIndent()
        viewModelScope.launch {
            val rawData = runCatching {
                networkService.sendPostRequest("$PaasAddress/carewebin/getdeviceinfov2", request) }.getOrElse { it.toString() }
            Log.d("data", rawData.toString())
        }
    }
}
