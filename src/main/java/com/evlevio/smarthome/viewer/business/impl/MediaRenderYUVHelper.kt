/*
 * Pulls video frames for one camera stream from the SDK and turns them into Y/U/V plane buffers
 * that are handed to a MediaRenderCallback. startDecodeData runs the polling block through
 * startTimer(25) on the IO dispatcher, and each tick calls decodeData and wraps the current
 * buffers in a RenderData. Frames first take the hard path: encoded data goes into frameData and
 * HardDecoder fills the plane arrays. After repeated failures the helper switches for good to the
 * SDK's already-decoded frames. checkWH reallocates the plane arrays whenever the reported size
 * changes.
 */
package com.evlevio.smarthome.viewer.business.impl

import android.util.Log

import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.business.impl.frame.RenderData
import com.evlevio.smarthome.viewer.callback.MediaRenderCallback
import com.evlevio.smarthome.viewer.util.startTimer
import com.evlevio.smarthome.viewer.util.toUnsignedInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaRenderYUVHelper(private val isH265: Boolean, private val camId: Int, private var streamId: Int): HardDecoder.MediaFormatChangeCallback {
    private val TAG = "RenderYUVHelper"

    // 帧信息：[0] 帧序号，[1] 数据长度
    private var frameInfo = IntArray(4)
    private val WIDTH_FHD = 1920
    private val HEIGHT_FHD = 1080
    /**
     * 1920 * 1080 * 3 / 2 = 3,110,400 bytes, the size of one 4:2:0 frame at 1080p; it sets the
     * capacity of frameData.
     */
    private val VIDEO_SIZE = WIDTH_FHD * HEIGHT_FHD * 3 / 2
    private lateinit var frameData: ByteArray
    private lateinit var bytes_y: ByteArray
    private lateinit var bytes_u: ByteArray
    private lateinit var bytes_v: ByteArray
    private lateinit var bytes_uv: ByteArray
    private var isSemiPlanarYUV = false

    /**
     * The decoder or SDK writes width into [0] and height into [1]; checkWH reads both.
     */
    private val getWH = IntArray(2)
    private var useSoftRender = false
    /**
     * Counts consecutive hard-decode failures and is reset to 0 on every success.
     */
    private var tryTime = 0
    private var yuvWidth = 0
    private var yuvHeight = 0
    private var yuvLen = 0
    private var yLen = 0
    private var u_vLen = 0

    // 硬解码器
    private var hardDecoder: HardDecoder? = HardDecoder(isH265, enableRGB = true, saveDecodeFile = true)

    private var decodeTimer: Job? = null

    init {
        frameData = ByteArray(VIDEO_SIZE)

        // These are only starting sizes for 640x360; checkWH replaces the arrays once a real frame
        // size is reported.
        bytes_y = ByteArray(640 * 360)
        bytes_u = ByteArray(640 * 360 / 4)
        bytes_v = ByteArray(640 * 360 / 4)
        bytes_uv = ByteArray(640 * 360 / 4 * 2)

        hardDecoder?.setMediaFormatChangeCallback(this)
        hardDecoder?.init(1920, 1080)
    }

    fun startDecodeData(mediaRenderCB: MediaRenderCallback) {
        // Cancels any earlier timer so that a single job polls the stream.
        if (decodeTimer != null && decodeTimer!!.isActive) {
            decodeTimer?.cancel()
            decodeTimer = null
        }

        decodeTimer = CoroutineScope(Dispatchers.IO).startTimer(25){
            // stopStream sets streamId to 0, so after a stop the ticks do nothing until the stream
            // changes.
            if (streamId == 0) {
                return@startTimer
            }
            val index = decodeData().toUnsignedInt()
            // Passes the array references held at this moment; checkWH may later swap in new
            // arrays.
            mediaRenderCB.onGetRenderData(
                RenderData(
                    camId,
                    bytes_y,
                    bytes_u,
                    bytes_v,
                    bytes_uv,
                    frameInfo,
                    isSemiPlanarYUV,
                    index,
                    getWH))
        }
    }

    fun stopStream(){
        if (streamId > 0) {
            Log.i(TAG, "stopStream streamId = $streamId")
            decodeTimer?.cancel()
            streamId = 0
            // The flush runs asynchronously, so the caller does not wait for the decoder.
            CoroutineScope(Dispatchers.IO).launch {
                hardDecoder?.flush()
            }
        }
    }

    fun release(){
        Log.i(TAG, "release")
        stopStream()
        // Runs after stopStream; once this finishes, hardDecoder is null and every later call
        // through it is skipped.
        CoroutineScope(Dispatchers.IO).launch {
            hardDecoder?.flush()
            hardDecoder?.release()
            hardDecoder = null
        }
    }

    private fun decodeData(): Int {
        var err: Int
        val length = if (useSoftRender) {
            // 软解码：直接获取解码后的 YUV 数据
            ZJViewerSdk.getInstance().streamInstance.getVideoDecodedFrame(camId, streamId, bytes_y,bytes_u, bytes_v, getWH, frameInfo)
        } else {
            ZJViewerSdk.getInstance().streamInstance.getVideoFrame(camId, streamId, frameData, frameInfo)
        }
        val index = frameInfo[0]
        val dataLen = frameInfo[1]
        // A frame is used only when the fetch returns 0 and the data length is positive; otherwise
        // the tick yields -1.
        if (dataLen > 0 && length == 0) {
            if (useSoftRender) {
                Log.i("$TAG$camId", "decodeFrame soft camId = $camId streamId = $streamId getWH = ${getWH.contentToString()} frameInfo = ${frameInfo.contentToString()}")
                err = if (checkWH()) index else -1
            } else {
                err = hardDecoder?.decodeFramesToImage(frameData, dataLen,index, bytes_y, bytes_u, bytes_v, bytes_uv, getWH) ?: -1
                // A successful decode with a changed size only reallocates the buffers and drops
                // this frame.
                if (!checkWH() && err >= 0) {
                    return -1
                }
                if (err < 0) {
                    // For example, the 100th straight failure, or any result of -2, makes the
                    // switch.
                    if (++tryTime == 100 || err == -2) {
                        // 硬解码失败，切换到软解码
                        frameInfo = IntArray(4)
                        Log.e("$TAG${"Error"}", " camId = $camId hardDecoder error, switch softDecoder!")
                        switchSoftDecoder()
                    }
                    err = -1
                } else {
                    Log.i("$TAG$camId", "decodeFrame hard size = $err camId = $camId streamId = $streamId getWH = ${getWH.contentToString()} frameInfo = ${frameInfo.contentToString()}")
                    tryTime = 0
                    err = index
                }
            }
        } else {
            err = -1
        }
        return err
    }

    private fun switchSoftDecoder() {
        useSoftRender = true
        mediaCodeRelease()
    }

    private fun mediaCodeRelease() {
        hardDecoder?.flush()
        hardDecoder?.release()
        hardDecoder = null
    }

    /**
     * Example: getWH = 1280x720 while yuvWidth is 0 gives yLen 921600, u_vLen 230400 and yuvLen
     * 1382400, and returns false. The next call with the same size returns true. A zero in getWH
     * returns false without reallocating.
     */
    private fun checkWH(): Boolean {
        if (getWH[0] != 0 && getWH[1] != 0 && (getWH[0] > 0 && getWH[0] != yuvWidth || getWH[1] > 0 && getWH[1] != yuvHeight || yLen != yuvWidth * yuvHeight)) {
            ZJLog.i(TAG,"hard reCheckWH getWH = ${getWH.contentToString()}")
            yuvWidth = getWH[0]
            yuvHeight = getWH[1]
            this.yLen = this.yuvWidth * this.yuvHeight
            this.u_vLen = this.yLen / 4
            this.yuvLen = this.yLen * 3 / 2
            bytes_y = ByteArray(this.yLen)
            bytes_u = ByteArray(this.u_vLen)
            bytes_v = ByteArray(this.u_vLen)
            bytes_uv = ByteArray(this.u_vLen * 2)
            return false
        }
        return getWH[0] != 0 && getWH[1] != 0
    }

    /**
     * Called by HardDecoder; the flag is passed along in every later RenderData.
     */
    override fun onMediaFormatChanged(isSemiPlanarYUV: Boolean) {
        this.isSemiPlanarYUV = isSemiPlanarYUV
    }
}
