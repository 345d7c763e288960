// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the pictures a camera would send.
// There is no camera and no decoder: frames are drawn (device name, clock, a moving bar), snapshots are JPEGs of
// such frames, and recordings are MP4 files whose samples are those JPEGs ('jpeg' sample entry).
package com.evlevio.smarthome.viewer.api.impl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StandInMedia {
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    fun colorOf(deviceId: String?): Int {
        val h = (deviceId ?: "").hashCode()
        return Color.rgb(40 + (h and 0x5f), 40 + ((h shr 8) and 0x5f), 60 + ((h shr 16) and 0x5f))
    }

    /** Draws the frame of [deviceId] at time [timeMs] into [bitmap]. */
    @Synchronized
    fun draw(bitmap: Bitmap, deviceId: String?, timeMs: Long) {
        val canvas = Canvas(bitmap)
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        canvas.drawColor(colorOf(deviceId))
        paint.color = Color.argb(160, 255, 255, 255)
        val x = (timeMs / 20 % bitmap.width).toFloat()
        canvas.drawRect(x, 0f, x + w / 16, h, paint)
        paint.color = Color.WHITE
        paint.textSize = h / 10
        val name = StandInCloud.devices[deviceId]?.name?.ifEmpty { null } ?: (deviceId ?: "")
        canvas.drawText(name, w / 20, h / 6, paint)
        val clock = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeMs))
        canvas.drawText(clock, w / 20, h - h / 12, paint)
    }

    fun frame(deviceId: String?, width: Int, height: Int, timeMs: Long = System.currentTimeMillis()): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(it, deviceId, timeMs) }

    fun jpeg(bitmap: Bitmap, quality: Int = 70): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()

    fun snapshot(deviceId: String?, timeMs: Long = System.currentTimeMillis()): ByteArray {
        val bitmap = frame(deviceId, 640, 360, timeMs)
        return jpeg(bitmap).also { bitmap.recycle() }
    }

    /** Fills an I420 picture of [w]x[h] (as much as the planes hold); returns the frame length. */
    fun fillI420(deviceId: String?, timeMs: Long, w: Int, h: Int, y: ByteArray, u: ByteArray, v: ByteArray): Int {
        val bar = (timeMs / 20 % w).toInt()
        val base = 60 + (colorOf(deviceId) and 0x3f)
        val ySize = minOf(y.size, w * h)
        for (i in 0 until ySize) {
            val col = i % w
            y[i] = (if (col in bar until bar + w / 16) 235 else base + col * 60 / w).toByte()
        }
        val c = colorOf(deviceId)
        java.util.Arrays.fill(u, 0, minOf(u.size, w * h / 4), (128 + ((c shr 8) and 0x1f)).toByte())
        java.util.Arrays.fill(v, 0, minOf(v.size, w * h / 4), (128 + ((c shr 16) and 0x1f)).toByte())
        return w * h * 3 / 2
    }

    // ------------------------------------------------------------------ MP4

    /**
     * Writes an MP4 file (ftyp, moov with one video track, mdat) whose samples are the JPEG [frames],
     * each shown for 1/[fps] s.
     */
    fun writeMp4(file: File, frames: List<ByteArray>, width: Int, height: Int, fps: Int) {
        file.parentFile?.mkdirs()
        val timescale = 1000
        val delta = timescale / maxOf(fps, 1)
        val duration = delta * frames.size
        val ftyp = box("ftyp") { ascii("isom"); int(512); ascii("isom"); ascii("iso2"); ascii("mp41") }
        val mdatHeader = 8
        fun moov(chunkOffset: Int) = box("moov") {
            raw(box("mvhd") {
                int(0); int(0); int(0); int(timescale); int(duration); int(0x00010000); short(0x0100); short(0)
                int(0); int(0); matrix(); repeat(6) { int(0) }; int(2)
            })
            raw(box("trak") {
                raw(box("tkhd") {
                    int(0x00000003); int(0); int(0); int(1); int(0); int(duration); int(0); int(0)
                    short(0); short(0); short(0); short(0); matrix(); int(width shl 16); int(height shl 16)
                })
                raw(box("mdia") {
                    raw(box("mdhd") { int(0); int(0); int(0); int(timescale); int(duration); short(0x55c4); short(0) })
                    raw(box("hdlr") { int(0); int(0); ascii("vide"); int(0); int(0); int(0); ascii("Video"); byte(0) })
                    raw(box("minf") {
                        raw(box("vmhd") { int(1); short(0); short(0); short(0); short(0) })
                        raw(box("dinf") { raw(box("dref") { int(0); int(1); raw(box("url ") { int(1) }) }) })
                        raw(box("stbl") {
                            raw(box("stsd") {
                                int(0); int(1)
                                raw(box("jpeg") {
                                    repeat(6) { byte(0) }; short(1); short(0); short(0); int(0); int(0); int(0)
                                    short(width); short(height); int(0x00480000); int(0x00480000); int(0); short(1)
                                    byte(4); ascii("JPEG"); repeat(27) { byte(0) }; short(0x18); short(-1)
                                })
                            })
                            raw(box("stts") { int(0); int(1); int(frames.size); int(delta) })
                            raw(box("stsc") { int(0); int(1); int(1); int(frames.size); int(1) })
                            raw(box("stsz") { int(0); int(0); int(frames.size); frames.forEach { int(it.size) } })
                            raw(box("stco") { int(0); int(1); int(chunkOffset) })
                        })
                    })
                })
            })
        }
        val moovSize = moov(0).size
        val moovBytes = moov(ftyp.size + moovSize + mdatHeader)
        file.outputStream().buffered().use { out ->
            out.write(ftyp)
            out.write(moovBytes)
            val data = DataOutputStream(out)
            data.writeInt(mdatHeader + frames.sumOf { it.size })
            data.writeBytes("mdat")
            frames.forEach { data.write(it) }
            data.flush()
        }
    }

    /** Reads back the JPEG samples of an MP4 file written by [writeMp4]; null if it is not one. */
    fun readMp4Frames(file: File): List<ByteArray>? = try {
        val bytes = file.readBytes()
        val sizes = mutableListOf<Int>()
        var offset = -1
        fun find(type: String, from: Int): Int {
            val t = type.toByteArray(Charsets.US_ASCII)
            var i = from
            while (i + 4 <= bytes.size) {
                if (bytes[i] == t[0] && bytes[i + 1] == t[1] && bytes[i + 2] == t[2] && bytes[i + 3] == t[3]) return i
                i++
            }
            return -1
        }
        fun readInt(p: Int) = ((bytes[p].toInt() and 0xff) shl 24) or ((bytes[p + 1].toInt() and 0xff) shl 16) or
            ((bytes[p + 2].toInt() and 0xff) shl 8) or (bytes[p + 3].toInt() and 0xff)
        val stsz = find("stsz", 0)
        val stco = find("stco", 0)
        if (stsz < 0 || stco < 0) null else {
            val count = readInt(stsz + 12)
            for (k in 0 until count) sizes.add(readInt(stsz + 16 + 4 * k))
            offset = readInt(stco + 12)
            val frames = mutableListOf<ByteArray>()
            for (s in sizes) {
                frames.add(bytes.copyOfRange(offset, offset + s))
                offset += s
            }
            frames
        }
    } catch (e: Exception) {
        null
    }

    /** Duration in ms of an MP4 file, read from its mvhd box; -1 when it has none. */
    fun mp4DurationMs(file: File): Long = try {
        RandomAccessFile(file, "r").use { raf ->
            val bytes = ByteArray(minOf(raf.length(), 4096L).toInt())
            raf.readFully(bytes)
            val s = String(bytes, Charsets.ISO_8859_1).indexOf("mvhd")
            if (s < 0) -1 else {
                val b = java.nio.ByteBuffer.wrap(bytes)
                b.getInt(s + 20).toLong() * 1000 / b.getInt(s + 16)
            }
        }
    } catch (e: Exception) {
        -1
    }

    private class BoxWriter {
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun int(v: Int) = data.writeInt(v)
        fun short(v: Int) = data.writeShort(v)
        fun byte(v: Int) = data.writeByte(v)
        fun ascii(s: String) = data.writeBytes(s)
        fun raw(b: ByteArray) = data.write(b)
        fun matrix() {
            int(0x00010000); int(0); int(0); int(0); int(0x00010000); int(0); int(0); int(0); int(0x40000000)
        }
    }

    private fun box(type: String, body: BoxWriter.() -> Unit): ByteArray {
        val w = BoxWriter().apply(body)
        w.data.flush()
        val content = w.out.toByteArray()
        val result = ByteArrayOutputStream()
        DataOutputStream(result).apply {
            writeInt(content.size + 8)
            writeBytes(type)
            write(content)
            flush()
        }
        return result.toByteArray()
    }
}
