/*
 * Runs the live camera screen. The view sends LiveVideoAction values to dispatchLiveVideoAction,
 * which keeps all screen state in one LiveVideoState StateFlow and emits one-off LiveVideoEvent
 * values on a SharedFlow for the view to carry out. The class is also the render view's frame,
 * play, talk-volume and channel callback, and the viewer SDK's device status and config listener;
 * InitStream registers those listeners and onDestroy removes them. PTZ, zoom, recording and preset
 * calls go to the SDK, and its asynchronous callbacks update the state, send events or post the
 * loading-dialog LiveData. The lateinit device fields must be assigned before any action that
 * reads them.
 */
package com.belvador.oksee.video.live.model

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.preset.PresetManager
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView
import com.evlevio.smarthome.viewer.bean.config.CameraBean
import com.evlevio.smarthome.viewer.bean.config.DeviceBean
import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo
import com.evlevio.smarthome.viewer.bean.config.PresetBean
import com.evlevio.smarthome.viewer.bean.config.PresetInfo
import com.evlevio.smarthome.viewer.bean.config.StreamBean
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener
import com.evlevio.smarthome.viewer.callback.IPTZStatusCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum
import com.evlevio.smarthome.viewer.constant.VODTypeEnum
import com.evlevio.smarthome.viewer.constant.VRMode
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum
import com.evlevio.smarthome.viewer.internal.dataModel.PresetModel
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.OkseeApplication.Companion.app
import com.belvador.oksee.util.DeviceHelper
import com.belvador.oksee.util.FileUtils
import com.belvador.oksee.util.SaveUtils
import com.belvador.oksee.video.live.VideoStreamIndex
import com.belvador.oksee.video.live.isJpegEncType
import com.belvador.oksee.video.live.secondToHMS
import com.belvador.oksee.video.live.startTimer
import com.belvador.oksee.video.live.model.bean.CollectPresetModel
import com.belvador.oksee.video.ui.defaultScreenMode
import com.belvador.oksee.video.ui.dialog.preset.collectposition.CollectPositionDialog
import com.belvador.oksee.video.ui.rocker.RockerView.Direction
import com.belvador.oksee.video.ui.rocker.SimpleShakeListener
import com.belvador.oksee.video.ui.status.VideoStatusListener
import com.belvador.oksee.video.ui.zoom.ChangeVideoZoomView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import kotlin.reflect.KProperty1
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LiveVideoViewModel : ViewModel(), ZJMediaRenderView.FirstVideoFrameShowCallback,
    ZJMediaRenderView.TalkVolumeCallback, ZJMediaRenderView.PlayCallback,
    ZJMediaRenderView.StreamChannelCreatedCallback, IDeviceStatusListener,
    IDeviceCfgUpdateListener {

    /**
     * Pending five-second hide of the portrait title bar. Each timer restart replaces it, and it
     * is cancelled when the title is hidden or in onDestroy.
     */
    private var portraitDelayJob: Job? = null
    /**
     * Pending five-second hide of the landscape bars. The joystick also cancels it when a shake
     * starts in landscape, and onShakeFinish starts it again.
     */
    private var landscapeDelayJob: Job? = null
    /**
     * Delayed reset of the zoom scale to 1.0, started at ratio 1.00 and cancelled when the ratio
     * goes above 1.
     */
    private var zoomScaleJob: Job? = null
    /**
     * Ticker that advances recordSecond once per second while a recording runs.
     */
    private var recordJob: Job? = null
    /**
     * Ten-second preset-move timeout started by startPresetTimeOut and cancelled by
     * stopPresetTimeOut.
     */
    private var ptzPresetJob: Job? = null
    var owner: LifecycleOwner? = null
    lateinit var groupId: String
    /**
     * Read by almost every SDK call here. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceId: String
    lateinit var deviceInfo: DeviceBean

    /**
     * Every write uses update with copy. update retries its compare-and-set, so writes from the
     * IO-scope timers and SDK callbacks do not overwrite each other's fields.
     */
    internal val _liveVideoState = MutableStateFlow<LiveVideoState>(LiveVideoState())
    val liveVideoState: StateFlow<LiveVideoState> = _liveVideoState.asStateFlow()
    /**
     * Created with no replay or buffer, so an event emitted while no collector is active is
     * dropped and never delivered later.
     */
    private val _liveVideoEvents = MutableSharedFlow<LiveVideoEvent>()
    val liveVideoEvents: SharedFlow<LiveVideoEvent> = _liveVideoEvents.asSharedFlow()

    /**
     * Set only by onDeviceStatusChange for this device. ONLINE or CANUSE lets a stream start,
     * SLEEP selects status 2 or 3, and any other non-online value gives status 7.
     */
    var deviceStatus: DeviceStatusEnum = DeviceStatusEnum.OFFLINE
    /**
     * Becomes true on the first rendered frame. It is cleared on OFFLINE or SLEEP and decides
     * whether ONLINE restarts the stream and whether a timeout shows status 6.
     */
    private var isVideoPlay: Boolean = false

    /**
     * When false, no stream is started and initLiveStreamPage reports status 4, unless the device
     * is asleep.
     */
    var cameraOpenFlag: Boolean = false
    lateinit var innerIoTInfo: InnerIoTInfo

    var deviceType: DeviceTypeEnum = DeviceTypeEnum.CAMERA
    var supportPreset: Boolean = false
    var supportPresetWatch: Boolean = false
    var isSupportHumanRegionAbility: Boolean = false
    var hasMultipleCamera: Boolean = false

    /**
     * Only DUPLEX keeps the speaker state unchanged during talk. Any other value mutes sound and
     * disables its button while talking.
     */
    var voicePlayAbility: VoicePlayAbilityEnum = VoicePlayAbilityEnum.UNKNOWN

    //设备唤醒能力集,具体看AwakeAbilityEnum
    var awakeAbility: AwakeAbilityEnum = AwakeAbilityEnum.UNKNOWN

    /**
     * This flag, supportPtz, supportSwitchStreamIndex and supportPreset are copied into
     * LiveStreamInitStatus on every stream start.
     */
    var supportDoubleScreenMode: Boolean = false
    var supportPtz: Boolean = false

    // 是否支持切换码流
    var supportSwitchStreamIndex: Boolean = false

    // 0:不支持变焦 1:双摄变焦 2:物理变焦
    var zoomMode: Int = 0

    /**
     * streamCount picks the default stream, lensList[0] supplies the lens id for physical zoom,
     * and isJpegEncType marks the recording file name.
     */
    lateinit var camInfo: CameraBean
    /**
     * Elapsed recording seconds. It resets to 0 when recording starts and again in recordOver.
     */
    private var recordSecond = 0

    /**
     * 1：竖屏 2：横屏
     */
    private var orientation = 1

    /**
     * 状态按钮点击监听
     */
    private val videoStatusBtnClickListener: VideoStatusListener =
        object : VideoStatusListener {
            // Reconnect uses the same path as a normal start, so the status checks in
            // initLiveStreamPage run again.
            override fun onClickReConnect() {
                dispatchLiveVideoAction(LiveVideoAction.StartRealTimeStream)
            }

            override fun onClickFaq() {
                Toast.makeText(app, "跳转到问题反馈页面", LENGTH_SHORT).show()
            }
        }

    /**
     * 摇杆监听
     */
    private val shakeListener: SimpleShakeListener = object : SimpleShakeListener() {

        // Keeps the landscape bars visible while the joystick is held by cancelling the pending
        // hide.
        override fun onShakeStart() {
            super.onShakeStart()
            if (orientation == 2 && landscapeDelayJob != null) {
                landscapeDelayJob?.cancel()
            }
        }

        override fun onShakeDirection(direction: Direction) {
            shakeDirectionChange(direction)
        }

        // Stops the PTZ motion and restarts the landscape hide timer. In portrait, that timer call
        // only cancels the old job.
        override fun onShakeFinish() {
            ZJViewerSdk
                .getInstance()
                .newDeviceInstance(deviceId)
                .stopCtrlPtz(
                    null
                )
            checkLandScapeZTopStatus(true)
        }

        // The joystick is blocked while a preset move or self-check has ptzMoving set.
        override fun canShake(): Boolean {
            liveVideoState.value.apply {
                return !ptzMoving
            }
        }
    }

    /**
     * 点击media_ui事件监听
     */
    private val onMediaClick = Runnable {
        // In portrait this fires only in screenMode 1, and landscape always fires. The second
        // argument here is -1, whereas the hide timers pass View.GONE.
        if (orientation == 1 && liveVideoState.value.screenMode == 1) {
            sendLiveVideoEvent(LiveVideoEvent.TitleUIChange(true, -1))
        } else if (orientation == 2) {
            sendLiveVideoEvent(LiveVideoEvent.TitleUIChange(false, -1))
        }
    }


    override fun onProgressChange(progress: Int) {

    }

    override fun onStreamChannelCreated() {

    }

    /**
     * A timeout before the first frame sets videoInitStatus 6. Once playback has started, timeouts
     * are ignored, and other error codes are never acted on.
     */
    override fun onPlayState(vodType: VODTypeEnum?, error: Int) {
        if (!isVideoPlay && error == ErrorEnum.TIME_OUT.intValue())
            _liveVideoState.update { it.copy(videoInitStatus = 6) }
    }

    /**
     * Handles only camera config changes for this device. It re-reads the streamer list and
     * compares the entry at the current index, using equals, with the stored bean. If they differ,
     * it stores the new bean and restarts the stream under the same open and online checks as
     * StartRealTimeStream. An identical bean does nothing.
     */
    override fun onDeviceConfigUpdate(deviceId: String?, deviceCfgItem: DeviceCfgItemEnum?) {
        if (this.deviceId == deviceId && deviceCfgItem == DeviceCfgItemEnum.CAMERA) {
            val streamerList =
                ZJViewerSdk.getInstance().newDeviceInstance(deviceId).camInfo.streamerList
            val streamIndex = liveVideoState.value.streamIndex
            val streamBean = liveVideoState.value.streamBean
            // An index beyond the list length throws IndexOutOfBoundsException.
            val selectStreamBean: StreamBean = streamerList[streamIndex.index]
            if (selectStreamBean != streamBean) {
                _liveVideoState.update { it.copy(streamBean = selectStreamBean) }
                if (cameraOpenFlag && (deviceStatus == DeviceStatusEnum.ONLINE || deviceStatus == DeviceStatusEnum.CANUSE)) {
                    _liveVideoState.update { it.copy(videoInitStatus = 1) }
                    sendLiveVideoEvent(LiveVideoEvent.StartRealTimeStream(streamIndex, this))
                }
            }
        }
    }

    /**
     * Reacts only to this device's id. ONLINE starts the stream if no frame is playing yet.
     * OFFLINE or SLEEP marks playback stopped and sends StopStream. Other statuses are only
     * stored.
     */
    override fun onDeviceStatusChange(
        groupId: String?,
        deviceId: String?,
        deviceStatusEnum: DeviceStatusEnum
    ) {
        // TextUtils.equals accepts a null id and returns false unless both ids are null.
        if (TextUtils.equals(deviceId, this.deviceId))
            deviceStatus = deviceStatusEnum
        if (deviceStatusEnum == DeviceStatusEnum.ONLINE && TextUtils.equals(
                deviceId,
                this.deviceId
            )
        ) {
            if (!isVideoPlay) {
                dispatchLiveVideoAction(LiveVideoAction.StartRealTimeStream)
            }
        } else if (TextUtils.equals(deviceId, this.deviceId)
            && (DeviceStatusEnum.OFFLINE.intValue() == deviceStatusEnum.intValue()
                    || DeviceStatusEnum.SLEEP.intValue() == deviceStatusEnum.intValue())
        ) {
            isVideoPlay = false
            sendLiveVideoEvent(LiveVideoEvent.StopStream)
        }
    }

    /**
     * Single entry point for view actions. It runs synchronously on the caller's thread. A failed
     * check returns early with a toast, which ends the whole dispatch.
     */
    fun dispatchLiveVideoAction(action: LiveVideoAction) {
        when (action) {
            is LiveVideoAction.ChangeOrientation -> {
                // orientation is stored first so that onMediaClick and the title timers already
                // see the new value.
                orientation = action.orientation
                sendLiveVideoEvent(
                    LiveVideoEvent.ChangeOrientation(
                        action.orientation,
                        _liveVideoState.value.screenMode
                    )
                )
            }
            is LiveVideoAction.InitVideoInfo -> {
                initVideoInfo(action)
            }
            is LiveVideoAction.InitStream -> {
                // The stream is always set up without VR mode, and this object serves as all three
                // callbacks passed in the event.
                val vrMode = VRMode.None
                sendLiveVideoEvent(
                    LiveVideoEvent.InitStreamEvent(
                        vrMode,
                        this,
                        this,
                        this
                    )
                )

                // These registrations are undone only in onDestroy.
                ZJViewerSdk.getInstance().registerDeviceStatusListener(this);
                ZJViewerSdk.getInstance().registerDeviceCfgUpdateListener(this);
            }
            is LiveVideoAction.StartRealTimeStream -> {
                // Runs first so that screenMode and the status code are reset. If the device is
                // asleep, closed or offline, that code stays, because the start below is skipped.
                initLiveStreamPage()
                // With streamCount 1 the FHD stream is used; any other count starts on HD. The
                // bean is then read from the SDK's list at that index.
                val tmpStreamIndex = if (camInfo.streamCount == 1) {
                    VideoStreamIndex.FHD
                } else {
                    VideoStreamIndex.HD
                }
                _liveVideoState.update {
                    it.copy(
                        streamIndex = tmpStreamIndex,
                        streamBean = ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
                            .camInfo.streamerList[tmpStreamIndex.index]
                    )
                }
                // Status 1 and the start event are sent only for an open camera that is ONLINE or
                // CANUSE.
                if (cameraOpenFlag && (deviceStatus == DeviceStatusEnum.ONLINE || deviceStatus == DeviceStatusEnum.CANUSE)) {
                    _liveVideoState.update { it.copy(videoInitStatus = 1) }
                    sendLiveVideoEvent(LiveVideoEvent.StartRealTimeStream(tmpStreamIndex, this))
                }
            }
            is LiveVideoAction.SwitchStreamIndex -> {
                if (!supportSwitchStreamIndex) {
                    Toast.makeText(app, "此设备不支持切换码流", LENGTH_SHORT).show()
                    return
                }
                // Toggles between HD and FHD; any index other than HD switches to HD.
                val tmpStreamIndex: VideoStreamIndex =
                    if (_liveVideoState.value.streamIndex == VideoStreamIndex.HD) VideoStreamIndex.FHD else VideoStreamIndex.HD
                _liveVideoState.update {
                    it.copy(
                        streamIndex = tmpStreamIndex,
                        streamBean = ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
                            .camInfo.streamerList[tmpStreamIndex.index]
                    )
                }
                sendLiveVideoEvent(LiveVideoEvent.SwitchStream(tmpStreamIndex))
            }
            is LiveVideoAction.ChangeScreenMode -> {
                _liveVideoState.update { it.copy(screenMode = action.screenMode) }
            }
            is LiveVideoAction.CheckTitleStatus -> {
                if (action.isPortrait) {
                    checkPortraitTitleStatus(action.titleShow)
                } else {
                    checkLandScapeZTopStatus(action.titleShow)
                }
            }
            is LiveVideoAction.ClickSoundBtn -> {
                _liveVideoState.update { it.copy(soundSwitch = !_liveVideoState.value.soundSwitch) }
            }
            is LiveVideoAction.ClickRecordAudioBtn -> {
                // Without duplex, starting talk (recordingAudio false) gives soundSwitch false,
                // soundEnable false and recordingAudio true. Stopping gives soundEnable true and
                // recordingAudio false, while sound stays off until the user turns it on. With
                // duplex, soundSwitch is kept and soundEnable stays true.
                val recordingAudio = _liveVideoState.value.recordingAudio
                val isDuplex = voicePlayAbility == VoicePlayAbilityEnum.DUPLEX
                // 非全双工时对讲期间关闭声音并禁用声音按钮
                _liveVideoState.update {
                    it.copy(
                        soundSwitch = if (isDuplex) _liveVideoState.value.soundSwitch else false,
                        soundEnable = recordingAudio || isDuplex,
                        recordingAudio = !recordingAudio
                    )
                }
            }
            is LiveVideoAction.InitZoom -> {
                initZoomInfo()
            }
            is LiveVideoAction.ClickZoomBtn -> {
                clickChangeVideoZoom()
            }
            is LiveVideoAction.ClickScreenPicture -> {
                // 0:截图保存 1:收藏预置位
                sendLiveVideoEvent(LiveVideoEvent.CapturePicture(0))
            }
            is LiveVideoAction.ClickRecordVideo -> {
                // JPEG-encoded devices only get a warning; recording still starts or stops.
                if (DeviceHelper.isJpegEncType(deviceId)) {
                    Toast.makeText(
                        app,
                        "该设备录像为jpeg流,可能有部分手机系统看不了,请使用LocalFilePlayView",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (!_liveVideoState.value.recordingVideo) {
                    startRecordVideo()
                } else {
                    stopRecordVideo()
                }
            }
            is LiveVideoAction.DeviceRestoration -> {
                deviceRestoration()
            }
            is LiveVideoAction.ClickCollectPreset -> {
                // The capture type matches the GetVideoBitmap branch: 0 saves the frame, and 1
                // opens the add-preset dialog.
                if (liveVideoState.value.ptzMoving) {
                    Toast.makeText(app, "ptz正在移动中...", LENGTH_SHORT).show()
                    return
                }
                // getAllPreset queries the SDK again on every call. Six or more stored presets
                // block a new one.
                if (getAllPreset().size >= 6) {
                    Toast.makeText(app, "最多收藏6个预置位", LENGTH_SHORT).show()
                    return
                }
                sendLiveVideoEvent(LiveVideoEvent.CapturePicture(1))
            }
            is LiveVideoAction.DeletePreset -> {
                deletePreset(action.models)
            }
            is LiveVideoAction.RenamePreset -> {
                renamePreset(action.position, action.model, action.newName)
            }
            is LiveVideoAction.AddPreset -> {
                addPreset(action.presetName, action.bitmap)
            }
            is LiveVideoAction.GetVideoBitmap -> {
                // A null bitmap is ignored, and types other than 0 and 1 do nothing.
                val bitmap = action.bitmap ?: return
                when (action.type) {
                    0 -> {
                        saveBitmapToLocal(bitmap)
                    }
                    1 -> {
                        sendLiveVideoEvent(LiveVideoEvent.ShowAddPresetDialog(bitmap))
                    }
                }
            }
            is LiveVideoAction.ShowDialog -> {
                // Unrecognised dialog type strings do nothing.
                when (action.type) {
                    "screenMode" -> {
                        sendLiveVideoEvent(
                            LiveVideoEvent.ShowScreenModeDialog(
                                _liveVideoState.value.screenMode,
                                supportDoubleScreenMode
                            )
                        )
                    }
                    "collectPosition" -> {
                        if (!supportPreset) {
                            Toast.makeText(
                                app,
                                "此设备不支持预置位功能,敬请期待~",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                        sendLiveVideoEvent(
                            LiveVideoEvent.ShowCollectPositionDialog(
                                supportPresetWatch,
                                getAllPreset()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The coroutine runs in the owner's lifecycleScope, so it is cancelled when that owner is
     * destroyed rather than when the view model is cleared.
     */
    private fun initVideoInfo(action: LiveVideoAction.InitVideoInfo) {
        action.owner.lifecycleScope.launch {
            loadVideoInfo(action)
        }
    }

    /**
     * Priority order is SLEEP first, then camera closed, then not ONLINE or CANUSE. When asleep,
     * status is 2 if awakeAbility has every REMOTE_AWAKE bit set, otherwise 3. A closed camera on
     * an offline device reports 4, not 7.
     */
    private fun initLiveStreamPage() {
        // 0:正常 2:休眠且支持远程唤醒 3:休眠 4:摄像头已关闭 7:设备不在线
        var statusFlag = 0
        if (deviceStatus == DeviceStatusEnum.SLEEP) {
            statusFlag =
                if ((awakeAbility.intValue() and AwakeAbilityEnum.REMOTE_AWAKE.intValue()) == AwakeAbilityEnum.REMOTE_AWAKE.intValue()) {
                    2
                } else {
                    3
                }
        } else if (!cameraOpenFlag) {
            statusFlag = 4
        } else if (deviceStatus != DeviceStatusEnum.ONLINE && deviceStatus != DeviceStatusEnum.CANUSE) {
            statusFlag = 7
        }

        // screenMode is also reset to deviceId.defaultScreenMode() on every stream start,
        // replacing any mode the user chose earlier.
        _liveVideoState.update {
            val status = LiveStreamInitStatus(
                supportDoubleScreenMode,
                supportPtz,
                supportSwitchStreamIndex,
                supportPreset
            )
            it.copy(
                screenMode = deviceId.defaultScreenMode(),
                liveStreamInitStatus = status,
                videoInitStatus = statusFlag,
            )
        }
    }

    fun getVideoStatusBtnClickListener(): VideoStatusListener {
        return videoStatusBtnClickListener
    }


    /**
     * Marks playback started, which stops ONLINE events from restarting the stream and makes later
     * timeouts be ignored. It then sets videoInitStatus to -1.
     */
    override fun onFirstVideoFrameShow() {
        isVideoPlay = true
        sendLiveVideoEvent(LiveVideoEvent.OnFirstVideoFrameShow)
        _liveVideoState.update { it.copy(videoInitStatus = -1) }
    }


    fun getShakeListener(): SimpleShakeListener {
        return shakeListener
    }

    /**
     * Unmapped directions are still sent, as UNKNOWN. The same fixed numeric arguments go with
     * every direction.
     */
    private fun shakeDirectionChange(direction: Direction) {
        val ptzCtrlType: PTZCtrlTypeEnum = when (direction) {
            Direction.DIRECTION_LEFT -> PTZCtrlTypeEnum.LEFT
            Direction.DIRECTION_RIGHT -> PTZCtrlTypeEnum.RIGHT
            Direction.DIRECTION_UP -> PTZCtrlTypeEnum.UP
            Direction.DIRECTION_DOWN -> PTZCtrlTypeEnum.DOWN
            else -> PTZCtrlTypeEnum.UNKNOWN
        }
        ZJViewerSdk.getInstance()
            .newDeviceInstance(deviceId)
            .startCtrlPtz(ptzCtrlType, 360, 10, null)
    }

    fun getOnMediaClick(): Runnable {
        return onMediaClick
    }

    /**
     * Showing the title starts the auto-hide countdown, and hiding it cancels the countdown.
     */
    private fun checkPortraitTitleStatus(titleShow: Boolean) {
        if (titleShow) {
            startPortraitTitleTimer()
        } else {
            portraitDelayJob?.cancel()
        }
    }

    /**
     * The job runs in a standalone IO scope, not viewModelScope, so only an explicit cancel or
     * onDestroy stops it. Orientation and screenMode are checked again after the delay because
     * either may change meanwhile.
     */
    private fun startPortraitTitleTimer() {
        portraitDelayJob?.cancel()
        if (orientation == 1 && _liveVideoState.value.screenMode == 1) {
            portraitDelayJob = CoroutineScope(Dispatchers.IO).launch {
                delay(5000)
                if (orientation == 1 && _liveVideoState.value.screenMode == 1) {
                    sendLiveVideoEvent(LiveVideoEvent.TitleUIChange(true, View.GONE))
                }
            }
        }
    }

    /**
     * 横屏标题状态检查
     */
    private fun checkLandScapeZTopStatus(landTitleShow: Boolean) {
        if (landTitleShow) {
            startLandscapeTitleTimer()
        } else {
            landscapeDelayJob?.cancel()
        }
    }

    /**
     * 启动横屏标题定时器
     */
    private fun startLandscapeTitleTimer() {
        // Same pattern as the portrait timer, gated only on orientation 2.
        landscapeDelayJob?.cancel()
        if (orientation == 2) {
            landscapeDelayJob = CoroutineScope(Dispatchers.IO).launch {
                delay(5000)
                if (orientation == 2) {
                    sendLiveVideoEvent(LiveVideoEvent.TitleUIChange(false, View.GONE))
                }
            }
        }
    }

    /**
     * Last slider ratio in zoom mode 1, starting at 1.00. It is passed into VideoZoomInfo and
     * ChangeVideoZoom so the UI reopens at the ratio last used.
     */
    private var doubleLensZoomVal = 1.00

    fun getDoubleLensZoomVal(): Double {
        return doubleLensZoomVal
    }

    fun setDoubleLensZoomVal(
        doubleLensZoomVal: Double
    ) {
        this.doubleLensZoomVal = doubleLensZoomVal;
    }

    private fun initZoomInfo() {
        // Zoom shows for any non-zero zoomMode. Mode 2 gets hold-to-zoom buttons with directions 2
        // and 1. Mode 1 gets the slider from 1x to 10x (animTime) with the ratio text. Other values
        // leave every option off with no listener.
        var showZoom: Boolean = zoomMode != 0
        var reductionZoom: Boolean = false;
        var showMeasure: Boolean = false;
        var animTime: Int = 0;
        var supportDoubleLenQuickZoom = false;
        var leftTouch: View.OnTouchListener? = null;
        var rightTouch: View.OnTouchListener? = null;
        var listener: ChangeVideoZoomView.ChangeVideoZoomListener? = null;
        when (zoomMode) {
            2 -> {
                listener = this.physicalZoomListener
                leftTouch = ZoomTouch(deviceId, 2)
                rightTouch = ZoomTouch(deviceId, 1);
            }
            1 -> {
                listener = this.changCamZoomListener
                showMeasure = true;
                reductionZoom = true;
                supportDoubleLenQuickZoom = true;
                animTime = 10;
            }
        }

        // VideoZoomInfo is rebuilt from scratch on each InitZoom. Two new ZoomTouch objects are
        // made in mode 2, each reading the lens id from the SDK.
        _liveVideoState.update {
            it.copy(
                videoZoomInfo = VideoZoomInfo(
                    showZoomIcon = showZoom,
                    showZoomText = reductionZoom,
                    minZoom = 1,
                    maxZoom = animTime,
                    hasProgress = supportDoubleLenQuickZoom,
                    leftTouch,
                    rightTouch,
                    listener,
                    doubleLensZoomVal
                )
            )
        }
    }

    /**
     * Forwards slider changes to the first lens, passing the view's direction and value unchanged,
     * with the same third argument 1 that ZoomTouch sends on press.
     */
    private var physicalZoomListener: ChangeVideoZoomView.ChangeVideoZoomListener =
        object : BaseChangeVideoZoomListener() {
            override fun onZoomChanged(zoomValue: Double, direction: Int) {
                ZJViewerSdk.getInstance()
                    .newDeviceInstance(deviceId).setLenFocalLenth(
                        deviceId,
                        camInfo.lensList[0].lensId,
                        1,
                        direction,
                        zoomValue,
                        null
                    )
            }
        }


    /**
     * Example: ratio 2.5 sends DeviceZoomScale with 2.5, cancels any pending reset and shows "2.5
     * X". Ratio 1.0 shows "1.0 X" and schedules the two-second reset. The flag is true in split
     * modes and false in screenMode 0.
     */
    private var changCamZoomListener: ChangeVideoZoomView.ChangeVideoZoomListener =
        object : BaseChangeVideoZoomListener() {
            override fun onZoomChanged(zoomValue: Double, direction: Int) {
                setDoubleLensZoomVal(zoomValue)
                if (liveVideoState.value.screenMode != 0) {
                    sendLiveVideoEvent(LiveVideoEvent.DeviceZoomScale(true, zoomValue))
                } else if (liveVideoState.value.screenMode == 0 && zoomMode == 1) {
                    sendLiveVideoEvent(LiveVideoEvent.DeviceZoomScale(false, zoomValue))
                }
                // Exact Double comparison; only a value of exactly 1.0 schedules the reset.
                if (zoomValue == 1.00) {
                    resetZoomScale()
                } else if (zoomValue > 1.00) {
                    zoomScaleJob?.cancel()
                }
                sendLiveVideoEvent(LiveVideoEvent.ShowZoomTv("$zoomValue X"))
            }
        }

    /**
     * No-op base so each listener overrides only onZoomChanged.
     */
    open class BaseChangeVideoZoomListener : ChangeVideoZoomView.ChangeVideoZoomListener {
        override fun onZoomChanged(
            zoomValue: Double,
            direction: Int
        ) {
        }

        override fun onClickOutSide() {
        }
    }

    /**
     * Hold-to-zoom button. Press sends the direction with third argument 1, and release or cancel
     * sends 0. The lens id is read once at construction, so an empty lensList throws there.
     */
    class ZoomTouch(
        private val deviceId: String,
        private val direction: Int
    ) : View.OnTouchListener {
        private val lenId: Int =
            ZJViewerSdk.getInstance().newDeviceInstance(deviceId).camInfo.lensList[0].lensId

        override fun onTouch(
            v: View?,
            event: MotionEvent?
        ): Boolean {
            var consume = false
            // A null event or any other action, such as ACTION_MOVE, returns false and sends
            // nothing.
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    consume = true
                    ZJViewerSdk.getInstance().newDeviceInstance(deviceId).setLenFocalLenth(
                        deviceId,
                        lenId,
                        1,
                        direction,
                        0.00,
                        null
                    )
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    consume = true
                    ZJViewerSdk.getInstance()
                        .newDeviceInstance(deviceId).setLenFocalLenth(
                            deviceId,
                            lenId,
                            0,
                            direction,
                            0.00,
                            null
                        )
                }
            }
            return consume
        }

    }

    /**
     * In mode 1 the stored ratio is sent as well, so the view restores it when the zoom panel
     * opens.
     */
    private fun clickChangeVideoZoom() {
        _liveVideoState.update { it.copy(zoomSwitch = !_liveVideoState.value.zoomSwitch) }
        if (zoomMode == 1) {
            sendLiveVideoEvent(LiveVideoEvent.ChangeVideoZoom(doubleLensZoomVal))
        }
    }

    // 变焦缩放 2s 后复位
    private fun resetZoomScale() {
        // Any earlier pending reset is replaced. After two seconds the scale returns to 1.0, only
        // when screenMode is not 0.
        zoomScaleJob?.cancel()
        zoomScaleJob = CoroutineScope(Dispatchers.IO).launch {
            delay(2000)
            if (liveVideoState.value.screenMode != 0) {
                sendLiveVideoEvent(LiveVideoEvent.DeviceZoomScale(true, 1.0))
            }
        }
    }

    /**
     * Saving runs in viewModelScope, so clearing the view model cancels it.
     */
    private fun saveBitmapToLocal(bitmap: Bitmap) {
        viewModelScope.launch {
            SaveBitmapLambda(bitmap, this@LiveVideoViewModel)()
        }
    }

    /**
     * Set by startRecordVideo, read by recordOver, then cleared to "".
     */
    private var recordVideoPath: String = ""


    /**
     * Waits 500 ms, then resets the recording state and timer. The success dialog is sent only
     * when saveVideoToAlbum returns true, and the path is cleared either way.
     */
    fun recordOver() {
        viewModelScope.launch {
            delay(500)
            _liveVideoState.update { it.copy(recordingVideo = false, recordingTime = "00:00:00") }
            recordJob?.cancel()
            recordSecond = 0

            if (SaveUtils.saveVideoToAlbum(app, recordVideoPath)) {
                sendLiveVideoEvent(LiveVideoEvent.ShowSaveSuccessDialog)
            }
            recordVideoPath = ""
        }
    }

    private fun startRecordVideo() {
        // Without an SD card, only a toast is shown and the state is unchanged.
        if (FileUtils.checkSDCard()) {
            val jpeg = camInfo.isJpegEncType()
            val dirFile: File =
                FileUtils.createCacheFile("Care/app_cache/local/video")
            // Produces "<cache dir>/<millis>_jpeg.mp4" for JPEG-encoded cameras and "<cache
            // dir>/<millis>.mp4" otherwise.
            recordVideoPath =
                dirFile.absolutePath + "/" + System.currentTimeMillis() + (if (jpeg) "_jpeg" else "") + ".mp4"

            // 0:开始录像 1:停止录像
            sendLiveVideoEvent(
                LiveVideoEvent.RecordVideo(
                    0,
                    recordVideoPath
                )
            )
            // The view is told to start before the state shows recording and the one-second timer
            // begins.
            _liveVideoState.update { it.copy(recordingVideo = true, recordingTime = "00:00:00") }
            startRecordTimer()
        } else {
            Toast.makeText(app, "未查询到SD卡", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Only asks the view to stop; recordingVideo stays true until recordOver runs.
     */
    private fun stopRecordVideo() {
        sendLiveVideoEvent(
            LiveVideoEvent.RecordVideo(
                1
            )
        )
        // recordOver runs once the render view reports the finished MP4 (LiveVideoActivity).
    }

    /**
     * The counter resets before the old ticker is cancelled and a new one starts. Each tick
     * rewrites recordingTime from the total seconds.
     */
    private fun startRecordTimer() {
        recordSecond = 0
        recordJob?.cancel()
        recordJob = CoroutineScope(Dispatchers.IO).startTimer(1000L) {
            recordSecond += 1
            _liveVideoState.update { it.copy(recordingTime = recordSecond.secondToHMS()) }
        }
    }

    /**
     * The preset id is the current Unix time in seconds converted to Int.
     */
    private fun addPreset(presetName: String, bitmap: Bitmap) {
        showLoadingDialog()
        val id: Int = (System.currentTimeMillis() / 1000L).toInt()
        ZJViewerSdk.getInstance().getPresetInstance(OkseeApplication.instance).addOnePreset(
            deviceId, id, presetName, bitmap,
            object : PresetManager.IAddPresetCallback {
                // An error only hides the loading dialog, with no message.
                override fun onError(errorCode: Int) {
                    dismissLoadingDialog()
                }

                override fun onSuccess(presetBean: PresetBean?) {
                    Toast.makeText(app, "添加收藏点位成功", Toast.LENGTH_SHORT)
                        .show()
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Reassigned on every getAllPreset call, before any read of it.
     */
    lateinit var presetInfo: PresetInfo

    /**
     * Builds one PresetModel per non-null SDK preset. A null or empty list gives an empty result.
     * A model is marked watched (1) only when its id equals presetInfo.watchPresetId, and every
     * model gets the same watch poll time.
     */
    private fun getAllPreset(): List<PresetModel> {
        presetInfo = ZJViewerSdk.getInstance().newDeviceInstance(deviceId).presetInfo
        val presetList: List<PresetBean?>? =
            ZJViewerSdk.getInstance().getPresetInstance(app).getPresetList(
                deviceId
            )
        val models: MutableList<PresetModel> = ArrayList()
        if (!presetList.isNullOrEmpty()) {
            for (bean in presetList.filterNotNull()) {
                val model = PresetModel()
                model.presetID = bean.presetId
                model.deviceID = deviceId
                model.fileID = bean.picId
                model.focalLength = bean.presetPoint.z.toString()
                model.name = bean.name
                model.setWatched(if (presetInfo.watchPresetId == bean.presetId) 1 else 0)
                model.watchPointPollTime = presetInfo.watchTime
                models.add(model)
            }
        }
        return models
    }

    private val collPresetListener: CollectPositionDialog.OnCollectPresetListener =
        object : CollectPositionDialog.OnCollectPresetListener {
            // Blocks while another move runs. Otherwise it sets ptzMoving before the SDK call,
            // marks the row moving, and hands the model, this view model and the row position to
            // the move callback.
            override fun moveToPresetPoint(position: Int, model: CollectPresetModel) {
                if (_liveVideoState.value.ptzMoving) {
                    Toast.makeText(app, "ptz正在移动中...", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                _liveVideoState.update { it.copy(ptzMoving = true) }
                model.isMoving = true
                Toast.makeText(app, "正在转向所选位置...", Toast.LENGTH_SHORT)
                    .show()

                sendLiveVideoEvent(LiveVideoEvent.UpdateOnePreset(position, model))
                ZJViewerSdk.getInstance().getPresetInstance(app).ctrlPtzToPresetPoint(
                    deviceId, model.presetID, MoveToPresetPointCallback(model, this@LiveVideoViewModel, position)
                )
            }

            override fun addWatchedPoint(model: CollectPresetModel) {
                addWatchedPtz(model)
            }

            // Removal of the watch point is blocked during a move, while addWatchedPoint is not.
            override fun deleteWatchedPoint(position: Int, model: CollectPresetModel) {
                if (_liveVideoState.value.ptzMoving) {
                    Toast.makeText(app, "ptz正在移动中...", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                deleteWatchedPtz(position, model)
            }

            override fun renamePresetName(position: Int, model: CollectPresetModel) {
                sendLiveVideoEvent(LiveVideoEvent.ShowRenamePresetDialog(position, model))
            }

            // For one preset the text names it. For several, it gives the count and adds a warning
            // if any is watched. An empty list leaves the text "" and still sends the dialog
            // event.
            override fun deletePresetPoint(models: List<CollectPresetModel>) {
                var tips = ""
                if (models.size == 1) {
                    tips = String.format("确定要删除'%s'收藏点吗？", models[0].name)
                } else if (models.size > 1) {
                    var watchedPresetIncluded = false
                    for (model in models) {
                        if (model.isWatchedFlag()) {
                            watchedPresetIncluded = true
                            break
                        }
                    }
                    tips = String.format(
                        if (watchedPresetIncluded) "确定要删除%d个收藏点吗？您删除的点位中包含看守位，被删除后看守位将被取消"
                        else "确定要删除%d个收藏点吗？", models.size
                    )
                }
                sendLiveVideoEvent(
                    LiveVideoEvent.ShowDeletePresetDialog(
                        models,
                        tips
                    )
                )
            }
        }

    /**
     * 获取预置位集合监听
     *
     */
    fun getCollPresetListener(): CollectPositionDialog.OnCollectPresetListener {
        return collPresetListener
    }

    /**
     * 添加看守位
     *
     */
    fun addWatchedPtz(model: CollectPresetModel) {
        // If several presets were flagged watched, the last one found is removed first. A removal
        // error only hides the loading dialog, and the new point is set only after a successful
        // removal.
        val allPresetList = getAllPreset()
        var watchedId = -1
        if (allPresetList.isNotEmpty()) {
            for (presetModel in allPresetList) {
                if (presetModel.isWatched) {
                    watchedId = presetModel.presetID
                }
            }
        }
        showLoadingDialog()
        if (watchedId > -1) {
            ZJViewerSdk.getInstance().getPresetInstance(app).deleteWatchedPtz(
                app, deviceId, watchedId, object : IResultCallback {
                    override fun onError(errCode: Int) {
                        dismissLoadingDialog()
                    }

                    override fun onSuccess() {
                        setWatchedPtz(
                            allPresetList, model.presetID, model.watchPointPollTime
                        )
                    }

                })
        } else {
            setWatchedPtz(allPresetList, model.presetID, model.watchPointPollTime)
        }
    }

    /**
     * On success the full list is read again and sent, as the existing note says. Both outcomes
     * dismiss the loading dialog opened by addWatchedPtz.
     */
    private fun setWatchedPtz(
        presetModels: List<PresetModel>, presetID: Int, watchedPollTime: Int
    ) {
        ZJViewerSdk.getInstance().getPresetInstance(app).setWatchedPtz(
            app,
            deviceId,
            presetID,
            watchedPollTime,
            object : IResultCallback {
                override fun onError(errCode: Int) {
                    Toast.makeText(app, "添加看守位失败", Toast.LENGTH_SHORT).show()
                    dismissLoadingDialog()
                }

                override fun onSuccess() {
                    Toast.makeText(app, "添加看守位成功", Toast.LENGTH_SHORT).show()
                    dismissLoadingDialog()
                    // Sends the list read after the change, so the new watch position shows.
                    sendLiveVideoEvent(LiveVideoEvent.UpdateAllPreset(getAllPreset()))
                }
            })
    }

    /**
     * 删除看守位置
     *
     */
    private fun deleteWatchedPtz(
        position: Int, model: CollectPresetModel
    ) {
        // Uses the model's own device id. The row is changed locally only after the SDK confirms.
        showLoadingDialog()
        ZJViewerSdk.getInstance().getPresetInstance(app).deleteWatchedPtz(
            app, model.deviceId, model.presetID, object : IResultCallback {
                override fun onError(errorCode: Int) {
                    dismissLoadingDialog()
                }

                override fun onSuccess() {
                    dismissLoadingDialog()
                    model.isWatched = 0
                    sendLiveVideoEvent(LiveVideoEvent.UpdateOnePreset(position, model))
                }
            })
    }

    /**
     * The loop runs in viewModelScope, so clearing the view model stops the remaining deletes.
     */
    private fun deletePreset(models: List<CollectPresetModel>) {
        viewModelScope.launch {
            showLoadingDialog()
            // Each delete is awaited, so the list read below no longer holds the deleted presets.
            for (model in models) suspendCoroutine { c ->
                ZJViewerSdk.getInstance().getPresetInstance(app).deletePreset(
                    deviceId, model.presetID, model.isWatched, DeletePresetCallback { c.resume(Unit) }
                )
            }
            sendLiveVideoEvent(LiveVideoEvent.UpdateAllPreset(getAllPreset()))
            dismissLoadingDialog()
        }
    }

    /**
     * Passes through to the SDK for any device id, not only this one.
     */
    fun getPtzStatus(deviceID: String?, ptzStatusCallback: IPTZStatusCallback?) {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceID).getPTZStatus(ptzStatusCallback)
    }

    /**
     * The new name is written to the model and its row only after the SDK reports success.
     */
    private fun renamePreset(
        position: Int, model: CollectPresetModel, newName: String
    ) {
        showLoadingDialog()
        ZJViewerSdk.getInstance().getPresetInstance(app).updataPreset(
            deviceId, model.presetID, newName, model.fileId, object : IResultCallback {
                override fun onError(errorCode: Int) {
                    dismissLoadingDialog()
                }

                override fun onSuccess() {
                    model.name = newName
                    sendLiveVideoEvent(LiveVideoEvent.UpdateOnePreset(position, model))
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * 设备归位
     *
     */
    private fun deviceRestoration() {
        // Blocks while PTZ is moving. Otherwise it sets ptzMoving before asking the device to run
        // a PTZ self-check, and the callback receives this view model.
        if (_liveVideoState.value.ptzMoving) {
            Toast.makeText(app, "ptz正在移动中...", Toast.LENGTH_SHORT)
                .show()
            return
        }
        viewModelScope.launch {
            _liveVideoState.update { it.copy(ptzMoving = true) }
            ZJViewerSdk
                .getInstance()
                .newDeviceInstance(deviceId)
                .setPTZSelfCheck(
                    DeviceRestorationCallback(this@LiveVideoViewModel)
                )
        }
    }

    /**
     * Each call restarts the ten-second countdown that sets presetTimeOut.
     */
    private fun startPresetTimeOut() {
        /**
         *  延时10秒后标记预置位移动超时
         */
        ptzPresetJob?.cancel()
        ptzPresetJob = CoroutineScope(Dispatchers.IO).launch {
            delay(1000 * 10)
            presetTimeOut = true
        }
    }

    private var presetTimeOut: Boolean = false;


    private fun stopPresetTimeOut() {
        ptzPresetJob?.cancel()
        presetTimeOut = false
    }

    /**
     * An active recording gets the stop event, and its state ends later in recordOver. Talk is
     * ended by clearing recordingAudio alone, without the sound flags that ClickRecordAudioBtn
     * sets.
     */
    fun onPause() {
        if (_liveVideoState.value.recordingVideo) {
            stopRecordVideo()
        }
        if (_liveVideoState.value.recordingAudio) {
            _liveVideoState.update { it.copy(recordingAudio = !_liveVideoState.value.recordingAudio) }
        }
    }

    /**
     * These jobs run in standalone IO scopes that viewModelScope does not own, so they are
     * cancelled here by hand.
     */
    fun onDestroy() {
        ZJViewerSdk.getInstance().unregisterDeviceStatusListener(this);
        ZJViewerSdk.getInstance().unregisterDeviceCfgUpdateListener(this);
        portraitDelayJob?.cancel()
        landscapeDelayJob?.cancel()
        zoomScaleJob?.cancel()
        recordJob?.cancel()
    }

    /**
     * Each event gets its own coroutine on viewModelScope's main dispatcher, so callers on any
     * thread return at once.
     */
    internal fun sendLiveVideoEvent(liveVideoEvent: LiveVideoEvent) {
        viewModelScope.launch {
            _liveVideoEvents.emit(liveVideoEvent)
        }
    }

    /**
     * The property is cast to Any for ObserveStateOnBlock, and each value is cast back to T before
     * action runs. Example: observeStateOn(owner, LiveVideoState::recordingTime) { text = it }.
     * The returned Job lets the caller stop observing early.
     */
    fun <T> observeStateOn(
        lifecycleOwner: LifecycleOwner,
        prop1: KProperty1<LiveVideoState, T>,
        action: (t: T) -> Unit,
    ):Job{
        return lifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            ObserveStateOnBlock(lifecycleOwner, this@LiveVideoViewModel, prop1 as KProperty1<LiveVideoState, Any>) { action(it as T) }.run()
        }
    }
    /**
     * Loading-dialog signals kept as LiveData. Each one is created lazily on first access.
     */
    inner class UiLoadingChange {// 弹窗
        val showDialog by lazy { MutableLiveData<String>() }
        val dismissDialog by lazy { MutableLiveData<Boolean>() }
    }

    private val loadingChange: UiLoadingChange = UiLoadingChange()

    fun getLoadingChange(): UiLoadingChange {
        return loadingChange
    }

    /**
     * postValue makes this callable from SDK callback threads. Several posts before the main
     * thread runs deliver only the last value.
     */
    fun showLoadingDialog(msg: String = "") {
        getLoadingChange().showDialog.postValue(msg)
    }

    // 隐藏弹内加载框
    fun dismissLoadingDialog() {
        getLoadingChange().dismissDialog.postValue(true)
    }

}
