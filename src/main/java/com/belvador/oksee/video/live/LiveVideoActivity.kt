/*
 * Shows one device's live video and its controls: light, talk, sound, snapshot, local recording,
 * zoom, pan rocker, presets and screen mode. onCreate reads the device id from the intent, builds
 * the device and live-video view models, creates the render view and dispatches InitVideoInfo.
 * From there LiveVideoViewModel emits LiveVideoEvents that handleLiveVideoEvent turns into
 * render-view calls, view changes or dialogs, often dispatching the next action to move stream
 * setup forward. State flows back through observers bound to LiveVideoState properties, and the
 * jobs kept in a list are cancelled in onDestroy. The isStop flag pairs the stream stop in onStop
 * with the restart in onStart, and portrait is forced on resume, on pause and on back in
 * landscape.
 */
package com.belvador.oksee.video.live

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraph.Companion.findStartDestination

import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.belvador.oksee.MainActivity
import com.belvador.oksee.R
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.databinding.ActivityLiveVideoBinding
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog
import com.belvador.oksee.dialog.HmDialogUtils
import com.belvador.oksee.home.DeviceViewModelFactory
import com.belvador.oksee.util.DeviceHelper
import com.belvador.oksee.util.StartRequestCallback
import com.belvador.oksee.video.live.model.LiveVideoAction
import com.belvador.oksee.video.live.model.LiveVideoEvent
import com.belvador.oksee.video.live.model.LiveVideoState
import com.belvador.oksee.video.live.model.LiveVideoViewModel
import com.belvador.oksee.video.record.ReplayVideoActivity
import com.belvador.oksee.video.ui.RockerViewGroupExt
import com.belvador.oksee.video.ui.changeToLandScape
import com.belvador.oksee.video.ui.changeToPortrait
import com.belvador.oksee.video.ui.createHmTipDialogNoTitle
import com.belvador.oksee.video.ui.gone
import com.belvador.oksee.video.ui.handleVideoScreenMode
import com.belvador.oksee.video.ui.initRockerView
import com.belvador.oksee.video.ui.dialog.SingleEditCenterDialog
import com.belvador.oksee.video.ui.dialog.VideoSaveFileDialog
import com.belvador.oksee.video.ui.dialog.VideoScreenModeDialog
import com.belvador.oksee.video.ui.dialog.preset.AddPresetDialog
import com.belvador.oksee.video.ui.dialog.preset.collectposition.CollectPositionDialog

import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Activity for a single device's live stream; the lint suppression covers the requestedOrientation
 * changes it makes in its lifecycle methods and click handlers.
 */
@SuppressLint("SourceLockedOrientationActivity")
class LiveVideoActivity : AppCompatActivity() {

    /**
     * Coroutine jobs started in createObserver; onDestroy cancels and removes each job held here.
     */
    private val jobs = mutableListOf<Job>()
    /**
     * Built on the first showLoadingEx and reused while held, so a later title does not replace
     * the message of a popup already held; dismissLoadingEx drops it so the next show builds a new
     * one.
     */
    private var loadingDialog: LoadingPopupView? = null
    /**
     * Held only while the preset dialog is open, so UpdateAllPreset and UpdateOnePreset events can
     * refresh it; its dismiss listener sets it back to null.
     */
    private var collectPositionDialog: CollectPositionDialog? = null
    /**
     * True from onStop stopping the stream until the next onStart restarts it, so each stop and
     * each restart happens once per cycle.
     */
    private var isStop = false
    /**
     * Set in onCreate from the intent extra and used by the render view, the light calls and the
     * replay screen.
     */
    private lateinit var deviceId: String
    lateinit var mViewBind: ActivityLiveVideoBinding
    /**
     * Created by initMediaView inside videoRenderRoot; it stays null when onCreate returns early
     * on an empty device id.
     */
    var hmMediaRenderView: ZJMediaRenderView? = null   // 实时画面控件
    /**
     * Actions go in through dispatchLiveVideoAction and events come back through liveVideoEvents;
     * internal so the observer helpers next to this activity can read it.
     */
    internal lateinit var mViewModel: LiveVideoViewModel
    /**
     * Used by playVibration for a one-shot vibration.
     */
    private lateinit var vibrator: Vibrator
    /**
     * Portrait pan rocker, stored hidden; initListener gives it the model's shake listener after
     * the first frame.
     */
    lateinit var rockerGroup: RockerViewGroupExt
    /**
     * Landscape copy of the pan rocker, wired with the same shake listener as the portrait one.
     */
    lateinit var rockerGroupLand: RockerViewGroupExt
    /**
     * Device-level model, used here for the light state and light policy calls.
     */
    private lateinit var viewModel: DeviceViewModel
    
    // 录音权限请求码
    companion object {
        /**
         * Matched in onRequestPermissionsResult to resend the talk click once the microphone is
         * granted.
         */
        private const val REQUEST_RECORD_AUDIO = 1001
        private const val REQUEST_STORAGE_PERMISSION = 1002
    }
    /**
     * Maps each lightState value to the light button icon: true shows the on drawable, false the
     * off one.
     */
    private val lightStateObserver = Observer<Boolean> { isLightOn ->
        Log.d("LiveVideoActivity", "灯光状态已更新: $isLightOn")
        // 更新 lightBtn 的图标
        mViewBind.lightBtn.setImageResource(
            if (isLightOn) R.drawable.__1__copy else R.drawable.lightoff
        )
    }
    /**
     * Sets the light icon from a flag; onCreate calls it right after inflation so the icon is set
     * before any LiveData delivery, with an unset state shown as off.
     */
    private fun updateLightButtonUI(isLightOn: Boolean) {
        mViewBind.lightBtn.setImageResource(
            if (isLightOn) R.drawable.__1__copy else R.drawable.lightoff
        )
        Log.d("LiveVideoActivity", "灯光状态更新：$isLightOn")
    }

    /**
     * The light model and the binding are built before the device id check, so the light, settings
     * and mall buttons are wired even when setup stops early; all stream work comes after the
     * check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bluetoothPermissionDialog = BluetoothDevicePermissionDialog(this)
        // Ties the permission dialog to this activity's lifecycle before the factory hands it to
        // the device model.
        lifecycle.addObserver(bluetoothPermissionDialog)
        viewModel = ViewModelProvider(this, DeviceViewModelFactory(bluetoothPermissionDialog))[DeviceViewModel::class.java]
        // With this activity as owner, LiveData delivers only while it is at least started and
        // removes the observer on destroy.
        viewModel.lightState.observe(this, lightStateObserver)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        supportActionBar?.hide()
        mViewBind = ActivityLiveVideoBinding.inflate(LayoutInflater.from(this))
        setContentView(mViewBind.root)
        // 初始更新 UI
        updateLightButtonUI(viewModel.lightState.value ?: false) // 默认值，避免 NPE
        // The navController is a shared reference from MainActivity. It is null when no MainActivity
        // has resumed yet, and then these buttons do nothing.
        val navController = runCatching { MainActivity.navController }.getOrNull()
        // Navigates MainActivity's graph to device settings, popping to the start destination with
        // its state saved and reusing a top copy of the route; finish is called inside the options
        // builder, so it runs while the options are built.
        mViewBind.deviceSetting.setOnClickListener {
            navController?.navigate(HomeChildrenScreen.DeviceSetting.routeName) {
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                finish()
            }
        }
        // Same navigation pattern as device settings, for the mall route.
        mViewBind.videoCloud.setOnClickListener {
            navController?.navigate(HomeChildrenScreen.Mall.routeName) {
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                finish()
            }
        }
        // Requests the opposite of the last known light state; both callbacks are empty, so the
        // icon changes only when lightState changes.
        mViewBind.lightBtn.setOnClickListener {
            // 获取当前灯光的亮灭状态
            val currentState = viewModel.lightState.value ?: false

            // 目标状态与当前状态相反
            val newState = !currentState

            viewModel.setLightPolicy(
                deviceId = deviceId,
                isOpen = newState,
                callback = object : IResultCallback {
                    override fun onSuccess() {
                    }

                    override fun onError(errorCode: Int) {
                    }
                }
            )

        }
        intent?.run {
            // A missing extra gives an empty id, which the check below rejects.
            deviceId = getStringExtra("deviceId") ?: ""
        }
        // Made before the check, so onPause and onDestroy find it when setup stops early.
        mViewModel = ViewModelProvider(this)[LiveVideoViewModel::class.java]

        // On an empty id, setup stops here. The render view and the stream are not created.
        if (TextUtils.isEmpty(deviceId)) {
            Toast.makeText(this@LiveVideoActivity, "deviceId is NULL", Toast.LENGTH_SHORT).show()
            return
        }
        // Requests the light state for this device once the id is known to be non-empty.
        viewModel.getLightPolicy(deviceId)
        // Opens ReplayVideoActivity for the same device, passing the TIMELINE_MODE extra as given.
        mViewBind.videoWatchBack.setOnClickListener {
            val intent = Intent(this, ReplayVideoActivity::class.java)
            intent.putExtra("deviceId", deviceId)
            intent.putExtra("TIMELINE_MODE", 1003)
            startActivity(intent)
        }
        // Observers, including the event collector, are set up before InitVideoInfo is dispatched
        // below, so the events it triggers have a handler.
        createObserver()
        // Clicks on the status overlay go to a listener supplied by the model.
        mViewBind.videoStatusView.mStatusListener = mViewModel.getVideoStatusBtnClickListener()
        mViewBind.videoBackIv.setOnClickListener {
            finish()
        }
        // gone() returns the group, so the portrait rocker is stored already hidden.
        rockerGroup =
            RockerViewGroupExt(
            rockerView = mViewBind.videoRockerView,
            leftView = mViewBind.videoRockerLeft,
            topView = mViewBind.videoRockerUp,
            bottomView = mViewBind.videoRockerDown,
            rightView = mViewBind.videoRockerRight
        ).gone()
        // Landscape rocker, also stored hidden.
        rockerGroupLand =
            RockerViewGroupExt(
            rockerView = mViewBind.videoLandRockerView,
            leftView = mViewBind.videoRockerLandLeft,
            topView = mViewBind.videoRockerLandUp,
            bottomView = mViewBind.videoRockerLandDown,
            rightView = mViewBind.videoRockerLandRight
        ).gone()
        // The render view must exist before InitStreamEvent arrives, so it is created before the
        // InitVideoInfo dispatch starts the chain.
        initMediaView()
        mViewModel.dispatchLiveVideoAction(LiveVideoAction.InitVideoInfo(deviceId, "", this))
    }

    /**
     * Replaces any earlier render view: detaches it from its parent, destroys it and nulls the
     * field, then adds a full-size view for deviceId to videoRenderRoot.
     */
    private fun initMediaView() {
        if (hmMediaRenderView != null) {
            (hmMediaRenderView!!.parent as ViewGroup?)?.removeView(hmMediaRenderView)
            hmMediaRenderView?.destroy()
            hmMediaRenderView = null
        }
        hmMediaRenderView = ZJMediaRenderView(this, deviceId)
        hmMediaRenderView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mViewBind.videoRenderRoot.addView(hmMediaRenderView)
        // The rate is divided by 1024 and shown with a kb/s suffix in both the portrait and
        // landscape labels; for an integer rate, 5120 shows as 5kb/s.
        hmMediaRenderView?.setVideoRateLisener {
            val net = String.format("%skb/s", (it / 1024).toString())
            mViewBind.videoRateTv.text = net
            mViewBind.videoRateLandTv.text = net
        }
    }

    /**
     * Wires the loading popup to the model's LiveData, collects liveVideoEvents into
     * handleLiveVideoEvent, and binds LiveVideoState properties to views; the jobs added to jobs
     * are cancelled in onDestroy.
     */
    private fun createObserver() {
        // The emitted title becomes the popup message, or the default one when no popup is held
        // yet.
        mViewModel.getLoadingChange().showDialog.observe(this) { title ->
            showLoadingEx(title)
        }
        mViewModel.getLoadingChange().dismissDialog.observe(this) {
            dismissLoadingEx()
        }
        mViewModel.run {
            // This collector runs in the model's viewModelScope rather than the activity's
            // lifecycleScope, and its job is cancelled in onDestroy through jobs.
            jobs.add(viewModelScope.launch {
                liveVideoEvents.collect {
                    handleLiveVideoEvent(it)
                }
            })

            // 监听界面状态变化
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::soundSwitch) {
                mViewBind.videoSoundBtn.isSelected = it
                mViewBind.videoSoundLandBtn.isSelected = it
            })
            // The talk buttons show as selected while audio recording is on.
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::recordingAudio) {
                mViewBind.videoVoiceBtn.isSelected = it
                mViewBind.videoVoiceLandBtn.isSelected = it
            })
            // Only the portrait record button is bound to recordingVideo here.
            observeStateOn(this@LiveVideoActivity, LiveVideoState::recordingVideo) {
                mViewBind.videoRecordBtn.isSelected = it
            }
            // zoomSwitch marks the zoom button as selected.
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::zoomSwitch) {
                mViewBind.videoZoomBtn.isSelected = it
            })
            // The same zoomSwitch flag shows or hides the changeVideoZoom control.
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::zoomSwitch) {
                mViewBind.changeVideoZoom.visibility = if (it) View.VISIBLE else View.GONE
            })
            // The ratio label is shown only when showZoomText is set; its text comes from
            // ShowZoomTv events.
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::videoZoomInfo) {
                mViewBind.videoCurrZoomRatioBtn.visibility = if (it.showZoomText) View.VISIBLE else View.GONE
            })
            // supportPreset gates the restoration, collect and more buttons, one observer each.
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::liveStreamInitStatus) {
                mViewBind.videoRestorationBtn.visibility = if (it.supportPreset) View.VISIBLE else View.GONE
            })
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::liveStreamInitStatus) {
                mViewBind.videoCollectBtn.visibility = if (it.supportPreset) View.VISIBLE else View.GONE
            })
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::liveStreamInitStatus) {
                mViewBind.videoMoreBtn.visibility = if (it.supportPreset) View.VISIBLE else View.GONE
            })
            // supportDoubleScreen gates the screen mode icon.
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::liveStreamInitStatus) {
                mViewBind.videoScreenModeIv.visibility = if (it.supportDoubleScreen) View.VISIBLE else View.GONE
            })
            // supportTalk shows or hides both talk buttons together.
            jobs.add(observeStateOn(this@LiveVideoActivity, LiveVideoState::supportTalk) {
                mViewBind.videoVoiceBtn.visibility = if (it) View.VISIBLE else View.GONE
                mViewBind.videoVoiceLandBtn.visibility = if (it) View.VISIBLE else View.GONE
            })
            // A videoInitStatus of -1 hides the status overlay; any other value shows it.
            observeStateOn(this@LiveVideoActivity, LiveVideoState::videoInitStatus) {
                mViewBind.videoStatusView.visibility = if (it != -1) View.VISIBLE else View.GONE
            }
        }
        // Title, record timer, sound, talk, resolution, status overlay, zoom, screen mode and
        // capability-based buttons follow the state through the observers beside this activity.
        observeLiveStreamStatus(this, mViewModel, LiveVideoState::liveStreamInitStatus)
        observeRecordTime(this, mViewModel, LiveVideoState::recordingVideo)
        // Each helper runs in its own lifecycleScope coroutine; lifecycleScope ends them on
        // destroy, and jobs cancels them as well.
        jobs.add(lifecycleScope.launch { observeRecordTimeState(this@LiveVideoActivity, mViewModel, LiveVideoState::recordingTime) })
        jobs.add(lifecycleScope.launch { observeResolution(mViewModel, LiveVideoState::streamIndex, this@LiveVideoActivity) })
        jobs.add(lifecycleScope.launch { observeVideoSoundState(mViewModel, LiveVideoState::soundSwitch) })
        jobs.add(lifecycleScope.launch { observeStateOn9(mViewModel, LiveVideoState::soundEnable, this@LiveVideoActivity) })
        jobs.add(lifecycleScope.launch { VoiceCollectBlock(mViewModel, LiveVideoState::recordingAudio, this@LiveVideoActivity).run() })
        jobs.add(lifecycleScope.launch { TitleLifecycleBlock(this@LiveVideoActivity, mViewModel, LiveVideoState::deviceName, this@LiveVideoActivity).run() })
        jobs.add(lifecycleScope.launch { observeZoomInfo(mViewModel, LiveVideoState::videoZoomInfo) })
        jobs.add(lifecycleScope.launch { ObserveStateOn2(LiveVideoState::videoInitStatus) })
        jobs.add(lifecycleScope.launch { observeStateOn10(mViewModel, LiveVideoState::screenMode, ObserveStateOn3Collector(this@LiveVideoActivity)) })
    }

    /**
     * Vibrates once for the given time, 50 ms by default, at the default amplitude, and does
     * nothing on a device without a vibrator.
     */
    private fun playVibration(milliseconds: Long = 50) {
        if (!vibrator.hasVibrator()) {
            return
        }

        val effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
        vibrator.vibrate(effect);

    }
    /**
     * Turns each event from the model into render-view calls, view changes or dialogs. Stream
     * setup is chained: InitVideoInfoCompleted dispatches InitStream, InitStreamEvent initialises
     * the view and dispatches StartRealTimeStream, and OnFirstVideoFrameShow wires the controls
     * and dispatches InitZoom.
     */
    internal fun handleLiveVideoEvent(liveVideoEvent: LiveVideoEvent) {
        when (liveVideoEvent) {
            is LiveVideoEvent.InitVideoInfoCompleted -> {
                mViewModel.dispatchLiveVideoAction(LiveVideoAction.InitStream)
            }

            is LiveVideoEvent.InitStreamEvent -> {
                // The callbacks come from the event, so results of channel creation, the first
                // frame and playback go back to the model.
                hmMediaRenderView?.initStream(
                    deviceId,                                          //   --当前播放设备的ID (必填)
                    liveVideoEvent.vrMode,                             //   --VR 播放标识位
                    liveVideoEvent.streamChannelCreatedCallBack,    //   --通道创建结果回调
                    liveVideoEvent.firstVideoFrameShowCallback,     //   --首帧视频显示结果回调
                    liveVideoEvent.playCallback,                       //   --播放结果回调
                )
                // The VR mode is applied right after initStream with the same flag.
                hmMediaRenderView?.switchVRMode(liveVideoEvent.vrMode)
                mViewModel.dispatchLiveVideoAction(LiveVideoAction.StartRealTimeStream)
            }

            is LiveVideoEvent.StartRealTimeStream -> {
                // The stream starts only when DeviceHelper calls startRequest, using the stream
                // index and talk volume callback chosen by the model.
                DeviceHelper.lowPowerConsumption(deviceId, object : StartRequestCallback() {
                    override fun startRequest() {
                        hmMediaRenderView?.startRealTimeStream(
                            liveVideoEvent.stream.index,
                            liveVideoEvent.talkVolumeCallback
                        )
                    }
                })
            }

            is LiveVideoEvent.OnFirstVideoFrameShow -> {
                // Controls get listeners only after the first frame shows, so earlier clicks do
                // nothing; a later first frame, such as after a restart in onStart, sets the same
                // listeners again.
                initListener()
                hmMediaRenderView?.activateVoice()
                mViewModel.dispatchLiveVideoAction(LiveVideoAction.InitZoom)
            }

            is LiveVideoEvent.StopStream -> {
                hmMediaRenderView?.stopStream()
            }

            is LiveVideoEvent.SwitchStream -> {
                hmMediaRenderView?.switchStream(liveVideoEvent.stream.index)
            }

            is LiveVideoEvent.ShowScreenModeDialog -> {
                // Opens with the current mode and double-screen support; a chosen mode goes back
                // to the model as ChangeScreenMode.
                val screenModeDialog = VideoScreenModeDialog(
                    this,
                    liveVideoEvent.screenMode,
                    liveVideoEvent.supportDoubleScreen,
                    object : VideoScreenModeDialog.OnVideoScreenModeChangedListener {
                        override fun onVideoScreenModeChanged(screenMode: Int) {
                            mViewModel.dispatchLiveVideoAction(
                                LiveVideoAction.ChangeScreenMode(
                                    screenMode
                                )
                            )
                        }
                    }
                )
                HmDialogUtils.showCustomDialog(this, screenModeDialog)
            }

            is LiveVideoEvent.TitleUIChange -> {
                // The portrait title group or the landscape top bar is chosen by orientation.
                val targetView = if (liveVideoEvent.isPortrait) {
                    mViewBind.videoTitleGroup
                } else {
                    mViewBind.videoLandZTopRoot
                }
                // VISIBLE and GONE are applied directly, -1 toggles the view and reports its new
                // visibility through CheckTitleStatus, and any other value changes nothing.
                when (liveVideoEvent.operationAction) {
                    View.VISIBLE -> {
                        targetView.visibility = View.VISIBLE
                    }

                    View.GONE -> {
                        targetView.visibility = View.GONE
                    }

                    // 切换显示/隐藏
                    -1 -> {
                        targetView.visibility =
                            if (targetView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        mViewModel.dispatchLiveVideoAction(
                            LiveVideoAction.CheckTitleStatus(
                                liveVideoEvent.isPortrait,
                                targetView.visibility == View.VISIBLE
                            )
                        )
                    }
                }
            }

            is LiveVideoEvent.ChangeOrientation -> {
                // The render view gets the new orientation and mapped screen mode first, then the
                // window and layout switch, and the model is told whether that orientation's title
                // is shown.
                hmMediaRenderView?.orientationChanged(liveVideoEvent.orientation)
                hmMediaRenderView?.setVideoScreenMode(liveVideoEvent.screenMode.handleVideoScreenMode())
                if (liveVideoEvent.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    window.changeToPortrait()
                    mViewBind.changeToPortrait(liveVideoEvent.screenMode)
                    mViewModel.dispatchLiveVideoAction(
                        LiveVideoAction.CheckTitleStatus(
                            true, mViewBind.videoTitleGroup.visibility == View.VISIBLE
                        )
                    )
                } else if (liveVideoEvent.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    window.changeToLandScape()
                    mViewBind.changeToLandScape()
                    mViewModel.dispatchLiveVideoAction(
                        LiveVideoAction.CheckTitleStatus(
                            false, mViewBind.videoLandZTopRoot.visibility == View.VISIBLE
                        )
                    )
                }
            }

            is LiveVideoEvent.CapturePicture -> {
                // Capture runs on the RxJava io scheduler, off the main thread; a bitmap goes to
                // the model as GetVideoBitmap with the event type, and a null result shows a toast
                // back on the UI thread.
                Schedulers.io().scheduleDirect {
                    val bitmap =
                        hmMediaRenderView!!.captureVideoImage()
                    bitmap?.let {
                        mViewModel.dispatchLiveVideoAction(
                            LiveVideoAction.GetVideoBitmap(
                                liveVideoEvent.type,
                                it
                            )
                        )
                    } ?: kotlin.run {
                        runOnUiThread {
                            Toast.makeText(
                                this, "截取图片失败", Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            is LiveVideoEvent.RecordVideo -> {
                // Type 0 starts a local recording to the event's file path, type 1 stops it, and
                // other types are ignored.
                when (liveVideoEvent.type) {
                    0 -> {
                        // 本地录制

                        hmMediaRenderView?.startLocalRecord(liveVideoEvent.filePath,
                            object :
                                IRecordMP4Listener {
                                // Results that arrive after the activity is finishing or destroyed
                                // are dropped, so no toast or state reset runs on a dead screen.
                                override fun onRecordResult(requestId: Int, filePath: String?) {
                                    if (isDestroyed || isFinishing) {
                                        return
                                    }

                                    // A null or empty path counts as a failed recording. Either way
                                    // the recording state is reset once.
                                    if (TextUtils.isEmpty(filePath)) {
                                        Toast.makeText(
                                            this@LiveVideoActivity, "录制视频失败", Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    mViewModel.recordOver()
                                }
                            })
                    }

                    1 -> {
                            hmMediaRenderView?.stopLocalRecord()

                    }

                    else -> {

                    }
                }
            }

            is LiveVideoEvent.ShowSaveSuccessDialog -> {
                // The dialog's action opens the photo album through jumpToPhotoAlbum.
                val saveFileDialog = VideoSaveFileDialog(
                    this,
                    Runnable {
                        jumpToPhotoAlbum(this)
                    }
                )
                HmDialogUtils.showCustomDialog(this, saveFileDialog, false)
            }

            is LiveVideoEvent.DeviceZoomScale -> {
                // isBottom and zoomVal from the model are passed to the render view as they are.
                hmMediaRenderView?.setZoomScale(liveVideoEvent.isBottom, liveVideoEvent.zoomVal)
            }

            is LiveVideoEvent.ShowZoomTv -> {
                mViewBind.videoCurrZoomRatioBtn.text = liveVideoEvent.zoomStr
            }

            is LiveVideoEvent.ChangeVideoZoom -> {
                // Keeps the zoom control in step with the zoom value the model reports.
                mViewBind.changeVideoZoom.setZoom(liveVideoEvent.zoom)
            }

            is LiveVideoEvent.ShowAddPresetDialog -> {
                // The event's bitmap is shown in the dialog and sent back with the entered name as
                // AddPreset.
                val addPresetDialog = AddPresetDialog(this, liveVideoEvent.bitmap,
                    object : AddPresetDialog.OnAddPresetListener {
                        override fun addPreset(presetName: String) {
                            mViewModel.dispatchLiveVideoAction(
                                LiveVideoAction.AddPreset(
                                    presetName,
                                    liveVideoEvent.bitmap
                                )
                            )
                        }
                    })
                HmDialogUtils.showCustomDialog(this, addPresetDialog)
            }

            is LiveVideoEvent.ShowCollectPositionDialog -> {
                // Stored in the field so later preset updates reach this dialog while it is open.
                collectPositionDialog = CollectPositionDialog(
                    this,
                    liveVideoEvent.supportWatch, liveVideoEvent.presetModels,
                    mViewModel.getCollPresetListener()
                )
                collectPositionDialog!!.setOnDismissListener {
                    collectPositionDialog = null
                }
                HmDialogUtils.showCustomDialog(this, collectPositionDialog!!)
            }

            is LiveVideoEvent.RestorationStatus -> {

            }

            is LiveVideoEvent.ShowRenamePresetDialog -> {
                // The new name goes back with the list position and model from the event as
                // RenamePreset.
                val singleEditCenterDialog = SingleEditCenterDialog(
                    this,
                    "重命名",
                    "输入名字（1～6个字符）",
                    6,
                    object : SingleEditCenterDialog.OnRightClickListener {
                        override fun onRightClick(newName: String) {
                            mViewModel.dispatchLiveVideoAction(
                                LiveVideoAction.RenamePreset(liveVideoEvent.position, liveVideoEvent.model, newName)
                            )
                        }
                    }
                )
                HmDialogUtils.showCustomDialog(this, singleEditCenterDialog)
            }

            is LiveVideoEvent.ShowDeletePresetDialog -> {
                // Confirming sends DeletePreset for the event's models; the delete action is sent
                // only from this confirm handler.
                val dialog = createHmTipDialogNoTitle(
                    this,
                    liveVideoEvent.title
                ) {
                    mViewModel.dispatchLiveVideoAction(LiveVideoAction.DeletePreset(liveVideoEvent.models))
                }
                HmDialogUtils.showCustomDialog(this, dialog)
            }

            is LiveVideoEvent.UpdateAllPreset -> {
                // Safe call: a full preset list that arrives while no preset dialog is open is
                // dropped.
                collectPositionDialog?.updateAllData(liveVideoEvent.models)
            }

            is LiveVideoEvent.UpdateOnePreset -> {
                // Single-item updates are likewise dropped when the dialog is closed.
                collectPositionDialog?.updateData(liveVideoEvent.position, liveVideoEvent.model)
            }
        }
    }

    /**
     * Sets click handling for the video surface and every control; portrait and landscape twins
     * share one listener, so both send the same action.
     */
    private fun initListener() {
        hmMediaRenderView?.setOnVideoClickListener(mViewModel.getOnMediaClick())
        mViewBind.videoBackLandIv.setOnClickListener {
            // Back in landscape asks for portrait and full screen asks for landscape; when the
            // activity handles the change itself, onConfigurationChanged then dispatches
            // ChangeOrientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mViewBind.videoToggleFullScreenBtn.setOnClickListener {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        mViewBind.videoScreenModeIv.setOnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ShowDialog("screenMode"))
        }

        // Both rockers send movements through the same shake listener from the model.
        rockerGroup.initRockerView(mViewModel.getShakeListener())
        rockerGroupLand.initRockerView(mViewModel.getShakeListener())

        // The model chooses the next stream index; both resolution buttons send the same action.
        mViewBind.videoSwitchResolutionBtn.setOnClickListener(View.OnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.SwitchStreamIndex)
        })

        mViewBind.videoSwitchResolutionLandBtn.setOnClickListener(View.OnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.SwitchStreamIndex)
        })

        // 录音按钮点击事件
        val recordAudioClickListener = View.OnClickListener {
            // 检查权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) 
                != PackageManager.PERMISSION_GRANTED) {
                // 检查是否需要显示权限说明
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO)) {
                    // 显示权限说明
                    Toast.makeText(this, "需要麦克风权限进行语音通话", Toast.LENGTH_SHORT).show()
                }
                // 请求权限
                requestPermissions(arrayOf(android.Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            } else {
                // 权限已授予，直接执行录音按钮点击逻辑
                mViewModel.dispatchLiveVideoAction(LiveVideoAction.ClickRecordAudioBtn)
            }
        }
        // Without the microphone permission a click only requests it, with a toast first when a
        // rationale is due; the action is sent later from onRequestPermissionsResult. With it,
        // ClickRecordAudioBtn goes out at once.
        mViewBind.videoVoiceLandBtn.setOnClickListener(recordAudioClickListener)

        mViewBind.videoVoiceBtn.setOnClickListener(recordAudioClickListener)

        // Sound toggling is left to the model; the selected state comes back through soundSwitch.
        val soundClickListener = View.OnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ClickSoundBtn)
        }
        mViewBind.videoSoundLandBtn.setOnClickListener(soundClickListener)

        mViewBind.videoSoundBtn.setOnClickListener(soundClickListener)

        // A snapshot request comes back as a CapturePicture event handled above.
        val screenShoClickListener = View.OnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ClickScreenPicture)
        }
        mViewBind.videoScreenShotBtn.setOnClickListener(screenShoClickListener)
        mViewBind.videoScreenShotLandBtn.setOnClickListener(screenShoClickListener)

        // Start and stop of recording are decided by the model and come back as RecordVideo events
        // of type 0 or 1.
        val recordBtnClickListener = View.OnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ClickRecordVideo)
        }
        mViewBind.videoRecordBtn.setOnClickListener(recordBtnClickListener)
        mViewBind.videoRecordLandBtn.setOnClickListener(recordBtnClickListener)


        mViewBind.videoZoomBtn.setOnClickListener {
            // 放大功能
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ClickZoomBtn)
        }
        // The more button opens the collect-position dialog through the model.
        mViewBind.videoMoreBtn.setOnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ShowDialog("collectPosition"))
        }
        mViewBind.videoRestorationBtn.setOnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.DeviceRestoration)
        }
        mViewBind.videoCollectBtn.setOnClickListener {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ClickCollectPreset)
        }
    }

    /**
     * A denial, or an empty result from a cancelled request, sends nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted microphone starts the talk the click asked for.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.ClickRecordAudioBtn)
        }
    }

    /**
     * Restarts the stream only after onStop stopped it; on the first start the InitVideoInfo chain
     * starts the stream instead.
     */
    override fun onStart() {
        super.onStart()
        if (isStop) {
            mViewModel.dispatchLiveVideoAction(LiveVideoAction.StartRealTimeStream)
            isStop = false
        }
    }

    /**
     * Leaving landscape on resume means the screen always returns in portrait.
     */
    override fun onResume() {
        super.onResume()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Portrait is forced here too, then the model gets its pause hook.
     */
    override fun onPause() {
        super.onPause()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        mViewModel.onPause()
    }

    /**
     * Stops the stream once and marks it, so onStart knows to restart it.
     */
    override fun onStop() {
        super.onStop()
        if (!isStop) {
            isStop = true
            hmMediaRenderView?.stopStream()
        }
    }

    /**
     * Model cleanup comes first, then every stored job is cancelled and removed through the
     * iterator, which allows removal while iterating, then the render view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDestroy()
        jobs.listIterator().apply {
            while (hasNext()) {
                next().cancel()
                remove()
            }
        }
        hmMediaRenderView?.destroy()
    }

    /**
     * Back in landscape rotates to portrait instead of leaving; in portrait it finishes. Both
     * cases consume the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return true
            } else {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Any orientation other than portrait, including undefined, is sent to the model as landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Configuration.ORIENTATION_PORTRAIT
            } else {
                Configuration.ORIENTATION_LANDSCAPE
            }
        mViewModel.dispatchLiveVideoAction(LiveVideoAction.ChangeOrientation(orientation))
    }

    /**
     * Does nothing while finishing; otherwise shows the held popup or builds one that back presses
     * cannot close.
     */
    private fun showLoadingEx(message: String = "请求网络中...") {
        if (!isFinishing) {
            loadingDialog = loadingDialog ?: XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .isLightNavigationBar(true)
                .asLoading(message, LoadingPopupView.Style.ProgressBar)
            loadingDialog?.show()
        }
    }

    /**
     * Dismisses and drops the popup, so the next showLoadingEx builds one with its own message.
     */
    private fun dismissLoadingEx() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
