// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the hardware decoder. There is no
// codec here: a stand-in frame is an 8-byte header (width, height, big-endian ints) followed by the
// I420 planes, and "decoding" copies those planes out.
package com.evlevio.smarthome.viewer.business.impl

import java.nio.ByteBuffer

class HardDecoder(
    private val isH265: Boolean,
    private val enableRGB: Boolean = false,
    private val saveDecodeFile: Boolean = false
) {
    interface MediaFormatChangeCallback {
        fun onMediaFormatChanged(isSemiPlanarYUV: Boolean)
    }

    private var callback: MediaFormatChangeCallback? = null
    private var width = 0
    private var height = 0
    private var released = false

    fun setMediaFormatChangeCallback(cb: MediaFormatChangeCallback) {
        callback = cb
    }

    fun init(width: Int, height: Int) {
        this.width = width
        this.height = height
        released = false
        callback?.onMediaFormatChanged(false)
    }

    fun flush() {
    }

    fun release() {
        released = true
    }

    /**
     * Fills y, u, v (planar) and uv (interleaved) and wh = [width, height]. Returns the number of
     * bytes written, -1 for a frame that does not parse or buffers too small for it (wh is still
     * set, so the caller can resize), -2 once released.
     */
    fun decodeFramesToImage(
        frame: ByteArray, len: Int, index: Int,
        y: ByteArray, u: ByteArray, v: ByteArray, uv: ByteArray, wh: IntArray
    ): Int {
        if (released) return -2
        if (len < 8 || len > frame.size) return -1
        val header = ByteBuffer.wrap(frame, 0, 8)
        val w = header.int
        val h = header.int
        val yLen = w * h
        val cLen = yLen / 4
        if (w <= 0 || h <= 0 || len < 8 + yLen + 2 * cLen) return -1
        wh[0] = w
        wh[1] = h
        if (y.size < yLen || u.size < cLen || v.size < cLen || uv.size < 2 * cLen) return -1
        System.arraycopy(frame, 8, y, 0, yLen)
        System.arraycopy(frame, 8 + yLen, u, 0, cLen)
        System.arraycopy(frame, 8 + yLen + cLen, v, 0, cLen)
        for (i in 0 until cLen) {
            uv[2 * i] = u[i]
            uv[2 * i + 1] = v[i]
        }
        return yLen + 2 * cLen
    }
}
