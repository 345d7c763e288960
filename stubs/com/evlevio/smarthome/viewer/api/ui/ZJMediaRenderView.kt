// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the live video view. No stream is decoded:
// while "playing" it draws a generated frame (device name, clock, moving bar) ten times a second, reports the
// stream states the app waits for, takes snapshots of the frame and records the frames to an MP4 file.
package com.evlevio.smarthome.viewer.api.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evlevio.smarthome.viewer.api.impl.BaseTask
import com.evlevio.smarthome.viewer.api.impl.StandInCloud
import com.evlevio.smarthome.viewer.api.impl.StandInMedia
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.evlevio.smarthome.viewer.constant.VRMode
import java.io.File

class ZJMediaRenderView : View {
    enum class VideoRenderType { FIT_XY, FIT_CENTER }

    fun interface FirstVideoFrameShowCallback {
        fun onFirstVideoFrameShow()
    }

    fun interface StreamChannelCreatedCallback {
        fun onStreamChannelCreated()
    }

    fun interface PlayCallback {
        fun onPlayState(vodType: com.evlevio.smarthome.viewer.constant.VODTypeEnum?, error: Int)
    }

    fun interface TalkVolumeCallback {
        fun onProgressChange(progress: Int)
    }

    /** Receives the stream's data rate in bytes per second, once a second. */
    fun interface VideoRateListener {
        fun onVideoRate(rate: Int)
    }

    private var deviceId: String? = null
    private val main = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var frame: Bitmap? = null
    private var playing = false
    private var firstShown = false
    private var streamIndex = 1
    private var tick = 0
    private var vrMode: VRMode? = null
    private var screenMode = 0
    private var orientation = 0
    private var zoom = 1.0
    private var voiceActive = false
    private var talkVolume: TalkVolumeCallback? = null
    private var channelCreated: StreamChannelCreatedCallback? = null
    private var firstFrameCallback: FirstVideoFrameShowCallback? = null
    private var playCallback: PlayCallback? = null
    private var rateListener: VideoRateListener? = null
    private var clickListener: Runnable? = null
    private var recordFrames: MutableList<ByteArray>? = null
    private var recordPath: String? = null
    private var recordListener: IRecordMP4Listener? = null
    private var recordId = 0

    var videoRenderType: VideoRenderType = VideoRenderType.FIT_CENTER
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, deviceId: String) : super(context) {
        this.deviceId = deviceId
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setBackgroundColor(Color.BLACK)
    }

    private val frameTick = object : Runnable {
        override fun run() {
            if (!playing) return
            val d = StandInCloud.devices[deviceId]
            if (d == null || !StandInCloud.isOnline(d) || !d.cameraOpen) {
                stopStream()
                playCallback?.onPlayState(null, ErrorEnum.OFFLINE.intValue())
                return
            }
            val (w, h) = if (streamIndex == 0) 1280 to 720 else 640 to 360
            val bitmap = synchronized(this@ZJMediaRenderView) {
                frame?.takeIf { it.width == w && !it.isRecycled } ?: Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    .also { frame?.recycle(); frame = it }
            }
            synchronized(this@ZJMediaRenderView) { StandInMedia.draw(bitmap, deviceId, System.currentTimeMillis()) }
            invalidate()
            if (!firstShown) {
                firstShown = true
                firstFrameCallback?.onFirstVideoFrameShow()
            }
            tick++
            if (tick % 5 == 0) recordFrames?.takeIf { it.size < 600 }?.add(StandInMedia.jpeg(Bitmap.createScaledBitmap(bitmap, 320, 180, true)))
            if (tick % 10 == 0) rateListener?.onVideoRate(w * h / 6 * 10 + (tick % 7) * 1024)
            if (tick % 10 == 0 && voiceActive) talkVolume?.onProgressChange(tick % 100)
            main.postDelayed(this, 100)
        }
    }

    fun initStream(
        deviceId: String,
        vrMode: VRMode?,
        created: StreamChannelCreatedCallback?,
        firstFrame: FirstVideoFrameShowCallback?,
        play: PlayCallback?,
    ) {
        this.deviceId = deviceId
        this.vrMode = vrMode
        channelCreated = created
        firstFrameCallback = firstFrame
        playCallback = play
        main.postDelayed({ channelCreated?.onStreamChannelCreated() }, 50)
    }

    fun switchVRMode(mode: VRMode?) {
        vrMode = mode
    }

    /** Starts the live picture; a camera that is unknown, offline or switched off times out instead. */
    fun startRealTimeStream(streamIndex: Int, talkVolume: TalkVolumeCallback?) {
        this.streamIndex = streamIndex
        this.talkVolume = talkVolume
        val d = StandInCloud.devices[deviceId]
        if (d == null || !StandInCloud.isOnline(d) || !d.cameraOpen) {
            main.postDelayed({ playCallback?.onPlayState(null, ErrorEnum.TIME_OUT.intValue()) }, 1000)
            return
        }
        if (playing) return
        playing = true
        firstShown = false
        main.postDelayed(frameTick, 300)
    }

    fun switchStream(streamIndex: Int) {
        this.streamIndex = streamIndex
    }

    fun activateVoice() {
        voiceActive = true
    }

    /** Talk and mute only switch state: the stand-in has no microphone or sound output. */
    var talking = false
        private set
    var muted = true
        private set

    fun startTalk() { talking = true }

    fun stopTalk() { talking = false }

    fun startMute() { muted = true }

    fun stopMute() { muted = false }

    fun stopStream() {
        playing = false
        main.removeCallbacks(frameTick)
        if (recordFrames != null) stopLocalRecord()
    }

    fun destroy() {
        stopStream()
        main.removeCallbacksAndMessages(null)
        synchronized(this) {
            frame?.recycle()
            frame = null
        }
    }

    fun orientationChanged(orientation: Int) {
        this.orientation = orientation
        requestLayout()
    }

    fun setVideoScreenMode(mode: Int) {
        screenMode = mode
        invalidate()
    }

    fun setZoomScale(isBottom: Boolean, zoom: Double) {
        this.zoom = zoom.coerceIn(1.0, 8.0)
        invalidate()
    }

    fun setOnVideoClickListener(r: Runnable) {
        clickListener = r
    }

    fun setVideoRateLisener(listener: VideoRateListener) {
        rateListener = listener
    }

    /** A copy of the picture now shown, or null while nothing is shown. */
    fun captureVideoImage(): Bitmap? = synchronized(this) {
        frame?.takeIf { playing && firstShown && !it.isRecycled }?.copy(Bitmap.Config.ARGB_8888, false)
    }

    /** Records the shown frames; [listener] gets the MP4 path once stopped, or null if nothing was playing. */
    fun startLocalRecord(filePath: String, listener: IRecordMP4Listener) {
        recordId++
        if (!playing) {
            main.post { listener.onRecordResult(recordId, null) }
            return
        }
        recordFrames = mutableListOf()
        recordPath = filePath
        recordListener = listener
    }

    fun stopLocalRecord() {
        val frames = recordFrames ?: return
        val path = recordPath
        val listener = recordListener
        val id = recordId
        recordFrames = null
        recordPath = null
        recordListener = null
        BaseTask.worker.execute {
            val ok = path != null && frames.isNotEmpty() && try {
                StandInMedia.writeMp4(File(path), frames, 320, 180, 2)
                true
            } catch (e: Exception) {
                false
            }
            main.post { listener?.onRecordResult(id, if (ok) path else null) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) performClick()
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        clickListener?.run()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = synchronized(this) { frame?.takeIf { !it.isRecycled } } ?: return
        val dst = if (videoRenderType == VideoRenderType.FIT_XY) {
            RectF(0f, 0f, width.toFloat(), height.toFloat())
        } else {
            val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            val w = bitmap.width * scale
            val h = bitmap.height * scale
            RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        }
        val z = zoom.toFloat()
        val cw = bitmap.width / z
        val ch = bitmap.height / z
        val src = Rect(((bitmap.width - cw) / 2).toInt(), ((bitmap.height - ch) / 2).toInt(),
            ((bitmap.width + cw) / 2).toInt(), ((bitmap.height + ch) / 2).toInt())
        canvas.drawBitmap(bitmap, src, dst, paint)
    }
}
