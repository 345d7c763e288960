/*
 * Shows one camera device's recordings on a timeline and downloads segments from it, switching
 * between cloud recordings (mode 1003) and memory-card recordings (mode 1002). onCreate reads the
 * device id, mode and start time from the intent and rejects a missing id or an unknown mode. It
 * then highlights the starting tab and runs the same two steps a tab click runs. checkPrecondition
 * only shows toasts, while initTimeLineView tears down any previous timeline and download helper
 * and builds new ones for the current mode. Download requests from the timeline's callback go to
 * the DownloadVideoHelper, which reports its results as toasts, and onDestroy releases whichever
 * of these objects exist.
 */
package com.belvador.oksee.video.record

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evlevio.smarthome.viewer.api.IZJViewerDevice
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.ChargePackageBean
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.bean.prop.MotionProp
import com.evlevio.smarthome.viewer.callback.IChargePackageCallback
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.ui.timeline.HMTimeLineView
import com.evlevio.smarthome.viewer.util.JsonSerializer
import com.belvador.oksee.OkseeApplication
import com.belvador.oksee.databinding.FragmentReplayVideoBinding
import java.io.File

class ReplayVideoActivity : AppCompatActivity() {

    private lateinit var mViewBinding: FragmentReplayVideoBinding
    private lateinit var deviceId: String
    private lateinit var playTime: String
    // 1003: 云录像, 1002: 卡录像
    private var timeLineMode: Int = 1003
    private lateinit var deviceInstance: IZJViewerDevice
    private lateinit var cloudReplayTextView: TextView
    private lateinit var cardReplayTextView: TextView
    /**
     * Replaced on every tab click; only the current instance is attached to timeLineRoot and
     * released in onDestroy.
     */
    private lateinit var hmTimeLineView: HMTimeLineView
    /**
     * Recreated together with each timeline, so it carries the current timeLineMode; the
     * timeline's download callbacks call whichever instance is current.
     */
    private lateinit var downloadHelper: DownloadVideoHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        intent?.apply {
            deviceId = getStringExtra("deviceId") ?: ""
            // Any int may arrive here; values other than 1003 and 1002 are rejected below.
            timeLineMode = getIntExtra("TIMELINE_MODE", 1003)
            playTime = getStringExtra("PLAY_TIME") ?: ""
        }

        mViewBinding = FragmentReplayVideoBinding.inflate(LayoutInflater.from(this))
        setContentView(mViewBinding.root)
        // The back listener is set before the checks below, so after an early return the screen is
        // still shown and can be closed.
        mViewBinding.videoBackIv.setOnClickListener {
            finish()
        }

        if (deviceId.isEmpty()) {
            Toast.makeText(this, "DeviceId为空", Toast.LENGTH_SHORT).show()
            // Returning here leaves deviceInstance, the tab views, the timeline and the download
            // helper uninitialized, which is why onDestroy checks isInitialized.
            return
        }

        if (timeLineMode != 1003 &&
            timeLineMode != 1002
        ) {
            Toast.makeText(this, "timeLineMode不符合规则", Toast.LENGTH_SHORT).show()
            return
        }
        val sdk = ZJViewerSdk.getInstance()
        // deviceInstance supplies the device name and card flag read in initTimeLineView and
        // checkPrecondition, so it must be set before either of them runs.
        deviceInstance = sdk.newDeviceInstance(deviceId)

        this.cloudReplayTextView = mViewBinding.cloudReplayTextView
        this.cardReplayTextView = mViewBinding.cardReplayTextView

        // Clicking the tab that is already selected still rebuilds the timeline and shows the
        // precondition toast again.
        cloudReplayTextView.setOnClickListener {
            timeLineMode = 1003
            setReplayModeHighlight(cloudReplayTextView, cardReplayTextView)
            checkPrecondition()
            initTimeLineView()
        }

        cardReplayTextView.setOnClickListener {
            timeLineMode = 1002
            setReplayModeHighlight(cardReplayTextView, cloudReplayTextView)
            checkPrecondition()
            initTimeLineView()
        }

        // The starting tab is highlighted and checked like a click on it.
        if (timeLineMode == 1003) setReplayModeHighlight(cloudReplayTextView, cardReplayTextView)
        else setReplayModeHighlight(cardReplayTextView, cloudReplayTextView)
        checkPrecondition()
        initTimeLineView()
    }

    private fun setReplayModeHighlight(
        selectedTextView: TextView,
        unselectedTextView: TextView
    ) {
        // Only the text color marks the selection; the mode itself is kept in timeLineMode, which
        // the caller sets.
        selectedTextView.setTextColor(resources.getColor(android.R.color.black))
        unselectedTextView.setTextColor(resources.getColor(android.R.color.darker_gray))
    }

    private fun initTimeLineDownloadManager() {
        // timeLineMode is an Int passed at construction, so the helper keeps the mode it was built
        // with; a tab switch needs a new helper, which initTimeLineView creates.
        downloadHelper = DownloadVideoHelper(
            OkseeApplication.app,
            deviceId,
            timeLineMode,
            object : DownloadTimeLineVideoCallback {
                override fun onDownloadSuccess(
                    mergeCompleteVideoDir: String,
                    fileArray: Array<File>
                ) {
                    Log.i("xxxxxx", "onDownloadSuccess mergeCompleteVideoDir = $mergeCompleteVideoDir fileArray = $fileArray")
                    // The toasts here use the application context, which does not depend on this
                    // activity still being alive.
                    Toast.makeText(OkseeApplication.app,"下载成功,输出目录:$mergeCompleteVideoDir 包含文件数量:${fileArray.size}",Toast.LENGTH_SHORT).show()
                }

                override fun onDownloadFail(errorCode: Int, msg: String) {
                    Log.i("xxxxxx", "onDownloadFail errorCode = $errorCode msg = $msg")
                    Toast.makeText(OkseeApplication.app,"下载失败,errorCode:${errorCode} msg:${msg}",Toast.LENGTH_SHORT).show()
                }

                override fun onProgress(percent: Int) {
                    Log.i("xxxxxx", "onProgress $percent")
                }

            })
    }

    /**
     * 检查回放前置条件
     *  1. 云录像：查询设备套餐，查询失败或没有有效套餐时提示。
     *  2. 卡录像：提示设备是否装载了存储卡。
     */
    private fun checkPrecondition() {
        // Neither branch blocks playback: both only show a toast, and initTimeLineView runs after
        // this whatever the result.
        if (timeLineMode == 1003) {
            val chargeInstance = ZJViewerSdk.getInstance().chargeInstance
            chargeInstance.getDeviceChargePackage(deviceId, object : IChargePackageCallback {
                override fun onSuccess(chargePackageList: List<ChargePackageBean>?, autoPayStatus: Int) {
                    // A null or empty package list counts as no cloud service and gives the same
                    // toast as packages outside the valid id or status ranges.
                    if (!hasCloudService(chargePackageList)) Toast.makeText(OkseeApplication.app,"未开通云服务",Toast.LENGTH_SHORT).show()
                }
                override fun onError(errorCode: Int) {
                    Toast.makeText(OkseeApplication.app,"查询套餐接口失败",Toast.LENGTH_SHORT).show()
                }
            })
        } else if (timeLineMode == 1002) {
            if (!deviceInstance.camInfo.isHasTFCard) {
                Toast.makeText(OkseeApplication.app,"设备没有装载存储卡,没有卡录像",Toast.LENGTH_SHORT).show()
            }else{
                Toast.makeText(OkseeApplication.app,"装载了存储卡,可以播放卡录像",Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initTimeLineView() {
        // An empty device name falls back to a fixed placeholder title.
        mViewBinding.videoTitleTv.text = deviceInstance.deviceInfo.deviceName.let {
            if (it.isEmpty()) "新设备" else it
        }

        // A tab switch replaces the timeline and the download helper, so both follow the mode.
        if (::hmTimeLineView.isInitialized) {
            // The old view is detached, its stream stopped and the view destroyed before a new one
            // is built, so the previous stream is not left playing.
            mViewBinding.timeLineRoot.removeView(hmTimeLineView)
            hmTimeLineView.stopStream()
            hmTimeLineView.destroy()
        }
        if (::downloadHelper.isInitialized) downloadHelper.onDestroy()
        // This must come before the timeline, because its download callbacks call downloadHelper.
        initTimeLineDownloadManager()
        // The timeline is bound to the device here; the mode and start time are only passed later,
        // in startTimeLine.
        hmTimeLineView = HMTimeLineView(this, deviceId)

        hmTimeLineView.let {
            it.showNavigationBar(false)
            //显示人面抓拍事件
            it.showFaceImage(true)

            //配置时间轴的筛选事件
            enableFilterEvent()
            // enableFilterEvent above writes to hmTimeLineView, which already holds the new
            // instance because it was assigned before this block.
            val timeLineRoot = mViewBinding.timeLineRoot
            timeLineRoot.addView(it)

            hmTimeLineView.setDownloadVideoCallback(object :
                HMTimeLineView.DownloadVideoCallback {
                override fun onPurchaseCloud(deviceId: String) {
                    Toast.makeText(OkseeApplication.app,"当前手机与设备未在同一局域网下,如想下载视频,请开通云存储套餐",Toast.LENGTH_SHORT).show()
                }

                /**
                 * 下载视频
                 */
                override fun onDownloadByTime(times: List<EventBean>?) {
                    // A null list is ignored, but an empty list still shows the toast and is
                    // passed to the helper.
                    times?.let { eventBeans: List<EventBean> ->
                        Toast.makeText(OkseeApplication.app,"开始下载视频,事件数量:${eventBeans.size}",Toast.LENGTH_SHORT).show()
                        downloadHelper.downloadVideo(eventBeans)
                    }
                }

                override fun onDownloadByRange(startTime: String?, endTime: String?) {
                    // Both bounds must be non-empty; otherwise the request is dropped without any
                    // message.
                    if (!startTime.isNullOrEmpty() && !endTime.isNullOrEmpty()) {
                        Toast.makeText(OkseeApplication.app,"开始下载视频,开始时间:${startTime} 结束时间:${endTime}",Toast.LENGTH_SHORT).show()
                        downloadHelper.downloadVideo(startTime, endTime)
                    }
                }

                override fun onDownloadByTime(downloadTime: String?) {
                }
            })
            // Started only after the filters, the layout and the download callback are in place.
            it.startTimeLine(deviceId, playTime, timeLineMode)
        }

    }

    private fun enableFilterEvent() {
        val sdk = ZJViewerSdk.getInstance()
        val innerIoTInfo = sdk.newIoTInstance(deviceId).innerIoTInfo
        // Only the first MOTION entry is used: the loop breaks after it, and if its prop does not
        // deserialize the method returns without enabling filters. With no MOTION entry the filter
        // is never enabled.
        for (dst in innerIoTInfo.ioTList) {
            if (dst.ioTType == AIIoTTypeEnum.MOTION) {
                val motionProp = JsonSerializer.deSerialize(dst.prop, MotionProp::class.java)
                motionProp?.let { prop ->
                    //动检不为空，返回基本上可以代表存在动检事件
                    val existMotionEvent = prop.motion != null
                    //人形不为空，返回基本上可以代表存在人形事件
                    val existHumanEvent = prop.human != null
                    //支持人面，在根节点也代表存在这个能力
                    val supportFaceAI =
                        sdk.newAIInstance(deviceId).aiInfo?.isSupportAIFace ?: false
                    // Example: a prop with motion set, human null and face AI supported gives
                    // enableFilterEvent(true, true, false, true).
                    hmTimeLineView.enableFilterEvent(
                        true,
                        existMotionEvent,
                        existHumanEvent,
                        supportFaceAI
                    )
                } ?: return
                break
            }
        }
    }


    protected override fun onDestroy() {
        super.onDestroy()
        // onCreate 提前返回时这些对象未初始化
        if (::hmTimeLineView.isInitialized) {
            hmTimeLineView.stopStream()
            hmTimeLineView.destroy()
        }
        if (::downloadHelper.isInitialized) {
            downloadHelper.onDestroy()
        }
    }

    /**
     * 是否有云服务
     * @param chargePackageList [ChargePackageBean]
     * @return boolean
     */
    fun hasCloudService(chargePackageList: List<ChargePackageBean>?): Boolean {
        // Null and empty lists both mean there is no service.
        if (chargePackageList == null || chargePackageList.size == 0) {
            return false
        }
        for (chargePackageBean in chargePackageList) {
            val packageId = chargePackageBean.packageId
            // Example: for packages (id 8, status 2), (id 3, status 4) and (id 5, status 2), the
            // first is skipped by its id, the second fails the status range and the third returns
            // true. The first match ends the search.
            if (1 <= packageId && packageId < 8) {
                // 1~7 的云存储套餐
                val activeStatus = chargePackageBean.status.toInt()
                //有效状态1~3
                if (activeStatus > 0 && activeStatus < 4) {
                    return true
                }
            }
        }
        return false
    }
}
