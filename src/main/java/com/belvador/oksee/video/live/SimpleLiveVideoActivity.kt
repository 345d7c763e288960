/*
 * Full-screen activity that plays one device's real-time stream in a ZJMediaRenderView. onCreate
 * reads the deviceId extra, sets up the view and starts the stream. onStop stops the stream once
 * and sets the onStop flag. onStart restarts the stream only while that flag is set, so the first
 * onStart after onCreate does not start a second stream. onDestroy stops the stream and destroys
 * the view.
 */
package com.belvador.oksee.video.live

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evlevio.smarthome.viewer.api.ui.ZJMediaRenderView
import com.evlevio.smarthome.viewer.constant.VRMode
import com.belvador.oksee.R
import com.belvador.oksee.video.ui.hideSystemUI

open class SimpleLiveVideoActivity : AppCompatActivity() {
    private var onStop: Boolean = false
    private lateinit var deviceId: String
    private var mediaRenderView: ZJMediaRenderView? = null
    private var streamIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_live_video)
        hideSystemUI()
        intent?.let {
            // A missing extra becomes the text "null" through toString.
            deviceId = it.getStringExtra("deviceId").toString()
        }
        mediaRenderView = findViewById(R.id.mediaRenderView)
        mediaRenderView?.initStream(deviceId, VRMode.None, null, {
            mediaRenderView?.activateVoice()
        }, null)
        mediaRenderView?.videoRenderType = ZJMediaRenderView.VideoRenderType.FIT_XY
        startVideo()
    }

    override fun onStart() {
        super.onStart()
        if (onStop) {
            startVideo()
        }
    }

    private fun startVideo() {
        onStop = false
        // streamIndex is never reassigned here, so this always requests stream 0.
        mediaRenderView?.startRealTimeStream(streamIndex, null)
    }

    override fun onStop() {
        super.onStop()
        if (!onStop) {
            onStop = true
            mediaRenderView?.stopStream()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaRenderView?.stopStream()
        mediaRenderView?.destroy()
    }
}
