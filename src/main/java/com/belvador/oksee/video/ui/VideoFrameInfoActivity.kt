/*
 * Offers one menu action that opens a live stream for the device passed in the deviceId extra. It
 * then polls that stream for raw video frames every 40 ms, logging each frame's timestamp, length,
 * type and count. The stream id is opened once and reused; the Timer is replaced on each tap and
 * cancelled in onDestroy.
 */
package com.belvador.oksee.video.ui

import android.os.Bundle
import android.util.Log
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.belvador.oksee.ActionInfo
import com.belvador.oksee.BaseActivity
import java.util.Timer
import java.util.TimerTask

class VideoFrameInfoActivity : BaseActivity() {
    private lateinit var mDeviceId: String
    private var timer: Timer? = null
    // Kept across taps, so a new tap polls the stream that is already open.
    private var localMediaStreamId = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        intent?.let { intent ->
            val str = intent.getStringExtra("deviceId")
            // A missing extra leaves an empty device id, which is still passed to the SDK.
            mDeviceId = str ?: ""
        }
    }

    override fun pageData(): List<ActionInfo> {
        val items = mutableListOf<ActionInfo>()
        items.add(ActionInfo(0, "获取视频流"))
        return items
    }

    override fun onItemClick(info: ActionInfo) {
        if (info.id == 0) {
            getFrameInfo()
        }
    }

    private fun getFrameInfo() {
        // Both arrays are allocated once per tap and overwritten by every poll; frameInfo holds
        // timestamp, length, frame count and type at indices 0 to 3.
        val frameData = ByteArray(3110400)
        val frameInfo = IntArray(4)
        val sdkMediaStreamId = ZJViewerSdk.getInstance().newDeviceInstance(mDeviceId).getCameraID(true)
        // A non-positive id from openLiveStreamEx makes the next tap try to open the stream again.
        if (localMediaStreamId <= 0) {
            localMediaStreamId =
                ZJViewerSdk.getInstance().streamInstance.openLiveStreamEx(mDeviceId, 1, sdkMediaStreamId, 0)
        }
        Log.d("VideoFrameInfoActivity", "camId:$sdkMediaStreamId")
        Log.d("VideoFrameInfoActivity", "liveStreamId:$localMediaStreamId")

        // One poll at a time: a new click replaces the running timer.
        timer?.cancel()
        timer = Timer()
        // This first read runs on the calling thread, and only its return code is logged.
        var ret = ZJViewerSdk.getInstance().streamInstance.getVideoFrame(
            sdkMediaStreamId, localMediaStreamId, frameData, frameInfo
        )
        Log.d("VideoFrameInfoActivity", "ret :$ret")

        var streamLen = 0
        // A 40 ms period gives 25 polls a second; polls that report a zero length log only the
        // return code.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                ret = ZJViewerSdk.getInstance().streamInstance.getVideoFrame(
                    sdkMediaStreamId, localMediaStreamId, frameData, frameInfo
                )
                Log.d("VideoFrameInfoActivity", "ret/// :$ret")

                val timeStamp = frameInfo[0]
                streamLen = frameInfo[1]
                val frameType = frameInfo[3]
                //帧计数
                val concatFrameCount = frameInfo[2]
                if (streamLen > 0) {
                    Log.d("VideoFrameInfoActivity", "frameData :${frameData.toString()}")
                    Log.d("VideoFrameInfoActivity", "frameInfo timeStamp:$timeStamp,streamLen:$streamLen,frameType:$frameType,frame_buf_cnt:$concatFrameCount")

                }
            }
        }, 40, 40)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }
}
