// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the smaller per-camera parts: charge
// packages, raw stream frames (drawn, not decoded), IoT parts, AI abilities and the policy factory.
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.api.IZJViewerAI
import com.evlevio.smarthome.viewer.api.IZJViewerCharge
import com.evlevio.smarthome.viewer.api.IZJViewerIoT
import com.evlevio.smarthome.viewer.api.IZJViewerPolicyFactory
import com.evlevio.smarthome.viewer.api.IZJViewerStream
import com.evlevio.smarthome.viewer.api.ZJMotionAlarmPolicy
import com.evlevio.smarthome.viewer.bean.config.ChargePackageBean
import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo
import com.evlevio.smarthome.viewer.callback.IChargePackageCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ZJViewerChargeImpl : IZJViewerCharge {
    override fun getDeviceChargePackage(deviceId: String, callback: IChargePackageCallback) {
        val known = StandInCloud.devices.containsKey(deviceId)
        val list = synchronized(StandInCloud) {
            StandInCloud.chargePackages[deviceId].orEmpty().map {
                ChargePackageBean().apply { packageId = it.packageId; status = it.status }
            }.toMutableList()
        }
        StandInCloud.post {
            if (!known) callback.onError(ErrorEnum.NO_DEVICE.intValue()) else callback.onSuccess(list, 0)
        }
    }
}

/** Frames of 640x360: an 8-byte header (width, height) and the I420 planes, as business.impl.HardDecoder reads them. */
class ZJViewerStreamImpl : IZJViewerStream {
    private val streams = ConcurrentHashMap<Int, String>()
    private val nextStream = AtomicInteger(100)
    private val index = AtomicInteger()

    private fun deviceOf(streamId: Int): String? = streams[streamId]

    override fun openLiveStreamEx(deviceId: String, type: Int, camId: Int, streamIndex: Int): Int {
        val d = StandInCloud.devices[deviceId] ?: return ErrorEnum.NO_DEVICE.intValue()
        if (!StandInCloud.isOnline(d)) return ErrorEnum.OFFLINE.intValue()
        return nextStream.incrementAndGet().also { streams[it] = deviceId }
    }

    override fun getVideoFrame(camId: Int, streamId: Int, frame: ByteArray, info: IntArray): Int {
        val w = 640
        val h = 360
        val len = 8 + w * h * 3 / 2
        if (frame.size < len || info.size < 2) return ErrorEnum.PARAM_ERR.intValue()
        val y = ByteArray(w * h)
        val u = ByteArray(w * h / 4)
        val v = ByteArray(w * h / 4)
        StandInMedia.fillI420(deviceOf(streamId), System.currentTimeMillis(), w, h, y, u, v)
        ByteBuffer.wrap(frame).putInt(w).putInt(h).put(y).put(u).put(v)
        fillInfo(info, len)
        return 0
    }

    override fun getVideoFrame(camId: Int, frame: ByteArray, info: IntArray): Int = getVideoFrame(camId, -1, frame, info)

    override fun getVideoDecodedFrame(camId: Int, streamId: Int, y: ByteArray, u: ByteArray, v: ByteArray, wh: IntArray, info: IntArray): Int {
        if (wh.size < 2 || info.size < 2) return ErrorEnum.PARAM_ERR.intValue()
        wh[0] = 640
        wh[1] = 360
        val len = StandInMedia.fillI420(deviceOf(streamId), System.currentTimeMillis(), 640, 360, y, u, v)
        fillInfo(info, len)
        return 0
    }

    override fun getVideoDecodedFrame(camId: Int, y: ByteArray, u: ByteArray, v: ByteArray, wh: IntArray, info: IntArray): Int =
        getVideoDecodedFrame(camId, -1, y, u, v, wh, info)

    /** 20 ms of silence (8 kHz, 16 bit). */
    override fun getAudioFrame(camId: Int, frame: ByteArray, info: IntArray): Int {
        val len = minOf(320, frame.size)
        java.util.Arrays.fill(frame, 0, len, 0)
        fillInfo(info, len)
        return 0
    }

    private fun fillInfo(info: IntArray, len: Int) {
        val i = index.incrementAndGet()
        info[0] = i
        info[1] = len
        if (info.size > 2) info[2] = i
        if (info.size > 3) info[3] = if (i % 25 == 1) 1 else 0
    }
}

class ZJViewerIoTImpl(private val deviceId: String?) : IZJViewerIoT {
    override fun getInnerIoTInfo(): InnerIoTInfo = StandInPolicies.innerIoTInfo(deviceId)
}

class ZJViewerAIImpl(private val deviceId: String?) : IZJViewerAI {
    override fun getAiInfo(): IZJViewerAI.AIInfo? =
        StandInCloud.devices[deviceId]?.let { IZJViewerAI.AIInfo(it.humanpart == 1) }
}

class ZJViewerPolicyFactoryImpl : IZJViewerPolicyFactory {
    override fun createMotionAlarmPolicy(deviceId: String): ZJMotionAlarmPolicy = ZJMotionAlarmPolicy(deviceId)
}
