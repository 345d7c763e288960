/*
 * Holds the home screen's state: the user's groups, their devices with names and live snapshot
 * images, a device-loading flag and a scanned URL. It also sends two JSON POST requests, one to
 * move a device and one to receive a shared device. A device load runs getAllGroup, then
 * getAllDevices, then one loadDeviceImage per device, and publishes the result to allDevices. The
 * group id chosen during that load is stored in uiState, and getTransferDevice later reads it from
 * there. Both requests report back through the SDK's IResultCallback.
 */
package com.belvador.oksee.home

import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.GroupBean
import com.evlevio.smarthome.viewer.callback.ILiveImageCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.PictureTypeEnum
import com.google.gson.Gson
import com.belvador.oksee.common.NetworkService
import com.belvador.oksee.data.ResponseData
import com.belvador.oksee.group.GroupSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HomeScreenViewModel : ViewModel() {

    private val PaasAddress = "https://svr.cloud.example"
    private val networkService = NetworkService()

    //判断是否登录
    private val isLogin: Boolean by lazy { ZJViewerSdk.getInstance().userInstance.isLogin } // 懒加载

    /**
     * getAllGroup fills groupList and groupId here, so getTransferDevice sends whichever group id
     * the most recent group fetch stored.
     */
    private val _uiState = MutableStateFlow(SettingUiState())
    //ui状态数据流
    val uiState: StateFlow<SettingUiState> = _uiState.asStateFlow()

    /**
     * Holds the target URL for getShareDevice, so setScanUrl must be called before that request.
     */
    private val _scanUrl = MutableStateFlow<String?>(null)
    val scanUrl: StateFlow<String?>
        get() = _scanUrl

    fun setScanUrl(url: String) {
        _scanUrl.value = url
    }


    //转移设备
    fun getTransferDevice(url:String,callback: IResultCallback){



        //请求参数
        val postBody = "{" +
                "\"utoken\": \"${ZJViewerSdk.getInstance().userInstance.userToken}\", " +
                "\"gid\": \"${uiState.value.groupId}\"" +
                "}"


        //接受发送结果
        viewModelScope.launch {

            // Any exception in the request, parsing or field access ends in onError(-1).
            try {
                val responseBody = networkService.sendPostRequest(url, postBody)

                val responseData = Gson().fromJson(responseBody, ResponseData::class.java)

                // Success needs both the code "1000" and the exact desc "Success"; a "1000" code
                // with any other desc is reported as error 1000.
                if (responseData.code == "1000" && responseData.desc == "Success") {

                    callback.onSuccess()
                } else {
                    // The server code is passed on as a number; a code that is not an integer
                    // throws, which the catch below turns into -1.
                    callback.onError(Integer.parseInt(responseData.code))

                }

            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError(-1)
            }
        }

    }

    //接收分享设备
    fun getShareDevice(callback: IResultCallback){



        //请求参数
        val postBody = "{" +
                "\"uid\": \"${ZJViewerSdk.getInstance().userInstance.userId}\"" +
                "}"
        Log.d("scanUrl", scanUrl.value.toString())

        //接受发送结果
        viewModelScope.launch {

            try {
                // The URL is read when the coroutine runs, not when getShareDevice was called.
                val responseBody = networkService.sendPostRequest(scanUrl.value.toString(), postBody)

                val responseData = Gson().fromJson(responseBody, ResponseData::class.java)

                if (responseData.code == "1000" && responseData.desc == "Success") {

                    callback.onSuccess()
                } else {
                    callback.onError(Integer.parseInt(responseData.code))

                }

            } catch (e: Exception) {
                e.printStackTrace()
                callback.onError(-1)
            }
        }

    }

    /**
     * The show and hide callbacks are empty, so group calls give no loading feedback here.
     */
    private val groupSource = GroupSource(
        //创建组完成回调
        showLoading = { },
        //加入组
        hideLoading = { }
    )


    /**
     * The beans in this list are mutated in place by later loads and image callbacks, so holders
     * of an item see its new name and image without a new list being emitted.
     */
    private val _allDevices =
        MutableStateFlow<List<ExtendedGroupDeviceBean>>(emptyList())
    val allDevices: StateFlow<List<ExtendedGroupDeviceBean>> = _allDevices.asStateFlow()

    // 加载状态
    private val _isDeviceLoading = MutableStateFlow(false)
    val isDeviceLoading: StateFlow<Boolean> = _isDeviceLoading.asStateFlow()

    /**
     * Turns the loading flag on once at creation; only the finally block in loadInitialData turns
     * it off.
     */
    init {
        viewModelScope.launch {
            _isDeviceLoading.value = true // 开始加载
            delay(500)
            //判断是否是登录状态
            if (isLogin) {

                Log.d(
                    "userToken",
                    "user is logged in"
                )
            }
        }
    }


    //获取所有组
    private suspend fun getAllGroup(): List<GroupBean> {
        return withContext(Dispatchers.IO) {
            val groupList = groupSource.getGroupList()
            Log.d("组信息 设备信息", groupList.toString())
            val groupId = groupList.map { it.groupId }
            Log.d("组信息 组列表", groupId.toString())
            // With one or more groups, the first group's id becomes the current one. For example,
            // ids [a, b] select a.
            if (groupId.isNotEmpty()) {
                groupId[0].also {
                    Log.d("组信息 groupId", it)
                    _uiState.update { uiState ->
                        uiState.copy(groupList = groupList, groupId = it)
                    }
                }
            } else {
                // With no groups, a group named "NewGroup" is created, and its callback stores the
                // new id. groupList stays empty in that case.
                groupSource.createGroup("NewGroup") { newGroupId, _error ->
                    Log.d("新建组信息 groupId", newGroupId)

                    _uiState.update { uiState ->
                        uiState.copy(groupList = groupList, groupId = newGroupId)
                    }
                }
            }
            // Returns the fetched list, which is empty when a group had to be created.
            groupList // 返回groupList
        }
    }

    // Loads are numbered as they start (on the main thread); a load sets the list only if no
    // later-started load has set it already.
    private var loadsStarted = 0
    private var newestLoadSet = 0

    fun refreshDevices() {
        viewModelScope.launch { loadInitialData() }
    }

    /** Loads the groups, their devices and live images, and returns once the list is set. */
    suspend fun loadInitialData() {
            // Takes the number on the caller's thread. With loads 1 and 2 both started, if 2
            // finishes first it sets newestLoadSet to 2, and load 1 is dropped at the check below
            // because 1 > 2 is false.
            val load = ++loadsStarted
            try {
                val groupList = getAllGroup() // 使用挂起函数
                val allDevices = getAllDevices(groupList) // 获取设备信息
                var updatedDevices = withContext(Dispatchers.IO) {
                    val imageLoadingDeferred = allDevices.map { device ->
                        async {
                            // The per-device waits run concurrently, so this step takes about 1.8
                            // seconds whatever the device count.
                            delay(1800) // 添加一些耗时
                            loadDeviceImage(device)
                            device
                        }
                    }
                    // loadDeviceImage only starts the SDK request, so the list is published before
                    // images arrive; the callbacks fill in each bean afterwards.
                    imageLoadingDeferred.awaitAll()
                }
                withContext(Dispatchers.Main) {
                    // Both the check and the write run on Main, so two loads cannot interleave
                    // between them.
                    if (load > newestLoadSet) {
                        newestLoadSet = load
                        _allDevices.value = updatedDevices
                    }
                }
                Log.d("刷新设备信息 组信息", updatedDevices.toString())
            } finally {
                // Clears the flag even when a step throws, and clears it for a stale load as well.
                _isDeviceLoading.value = false // 结束加载
            }
    }

    private suspend fun getAllDevices(groupList: List<GroupBean>): List<ExtendedGroupDeviceBean> {
        return withContext(Dispatchers.IO) {
            // awaitAll keeps the order of groups and then of devices within each group. A device
            // that appears in two groups gives two entries, and they share one bean if that device
            // was already listed.
            val viewers = groupList.flatMap { groupId ->
                groupId.deviceList.map { device ->
                    async {
                        // 从 _allDevices 中获取现有的 ExtendedGroupDeviceBean 对象，如果不存在则创建一个新的
                        val eGdb = _allDevices.value.find { it.deviceId == device.deviceId } ?: ExtendedGroupDeviceBean()

                        // 获取设备基本信息
                        val deviceInfo = ZJViewerSdk.getInstance().newDeviceInstance(device.deviceId).deviceInfo
                        Log.d("设备详情", "$deviceInfo")

                        // 更新 ExtendedGroupDeviceBean 的属性
                        eGdb.deviceId = device.deviceId
                        // The id and offline time are always overwritten; the name changes only
                        // when the SDK returns device info.
                        eGdb.lastOfflineTime = device.lastOfflineTime

                        // 只有在 deviceInfo 不为 null 时才调用 updateDeviceName
                        deviceInfo?.let { eGdb.updateDeviceName(it.deviceName) }
                        eGdb
                    }
                }
            }.awaitAll()

            // Each entry is either the existing bean from allDevices or a new one.
            viewers
        }
    }

    /**
     * Returns right after the request is made, and the callback below updates the bean later.
     */
    fun loadDeviceImage(device: ExtendedGroupDeviceBean) {
        Log.e("getInstance","初始化状态：${device}")
        Log.e("getInstance","初始化状态：${device.deviceId}")

        ZJViewerSdk.getInstance().newImageInstance(device.deviceId)

            .getLiveStreamImage(PictureTypeEnum.NORMAL, object : ILiveImageCallback {
                override fun onError(errorCode: Int) {
                    Log.e("LiveStreamImage", "Error loading image for device ${device.deviceId}. Error code: $errorCode")
                    // The loading state is cleared on both error and success, so the item stops
                    // showing progress either way.
                    device.isImageLoading().value = false // 图片加载完成
                    device.imageLoadError = "Error loading image. Error code: $errorCode"
                }

                override fun onSuccess(bytes: ByteArray?) {
                    // 直接在回调中更新ExtendedGroupDeviceBean的图片
                    device.isImageLoading().value = false //图片加载完成
                    // A null or empty payload is recorded as an error and is never decoded.
                    if (bytes != null && bytes.isNotEmpty()) {
                        try {
                            val options = BitmapFactory.Options()
                            options.inJustDecodeBounds = false
                            // A sample size of 1 decodes at full resolution, and
                            // inJustDecodeBounds set to false makes the decoder return pixels
                            // rather than only the image size.
                            options.inSampleSize = 1 //设置为1以获取原始大小
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

                            device.deviceImage = bitmap
                        } catch (e: Exception) {
                            Log.e("LiveStreamImage", "Error decoding image for device ${device.deviceId}: ${e.message}", e)
                            device.imageLoadError = "Error decoding image: ${e.message}"
                        }
                    } else {
                        Log.e("LiveStreamImage", "Received empty image data for device ${device.deviceId}.")
                        device.imageLoadError = "Received empty image data."
                    }
                }
            })
    }

}
