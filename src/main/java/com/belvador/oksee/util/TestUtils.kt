/*
 * Exercises the viewer SDK singleton by hand. It reads video, decoded and audio frames into
 * caller-sized buffers, reads charge flags, queries calendars and network info, and probes the
 * platform's AVC/HEVC decoders. Most methods get a per-device helper from
 * ZJViewerSdk.getInstance() with a fixed or passed device ID, make one call, and pass an anonymous
 * callback that is empty or only logs. buzzer and setLightBuss follow a read, edit, send pattern:
 * they fetch a policy, change its flags and outputs (buzzer also calls completeOutput to append
 * missing defaults), then send it back. The nested Prop and Motion classes give Gson a typed view
 * of the policy prop JSON.
 */
package com.belvador.oksee.util

import android.app.Activity
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.bean.config.AIAlbumPicBean
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean
import com.evlevio.smarthome.viewer.bean.config.ChargePackageBean
import com.evlevio.smarthome.viewer.bean.config.ChargePackageInfoV2
import com.evlevio.smarthome.viewer.bean.config.EventBean
import com.evlevio.smarthome.viewer.bean.config.InnerIoTBean
import com.evlevio.smarthome.viewer.bean.config.NetworkBean
import com.evlevio.smarthome.viewer.bean.config.TimePolicyBean
import com.evlevio.smarthome.viewer.bean.output.BuzzerOutputParam
import com.evlevio.smarthome.viewer.bean.output.OutputBean
import com.evlevio.smarthome.viewer.bean.prop.MotionProp
import com.evlevio.smarthome.viewer.callback.IChargePackageCallback
import com.evlevio.smarthome.viewer.callback.ICurNetWorkCallback
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener
import com.evlevio.smarthome.viewer.callback.IEventCalendarCallback
import com.evlevio.smarthome.viewer.callback.IEventListCallback
import com.evlevio.smarthome.viewer.callback.IImageCalendarCallback
import com.evlevio.smarthome.viewer.callback.IRecordCalendarCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum
import com.evlevio.smarthome.viewer.function.queryCloudPackage.CloudChargePackageManager
import com.evlevio.smarthome.viewer.tools.DeviceAbilityTools
import com.evlevio.smarthome.viewer.ui.playback.data.PlayBackDataHelper
import com.evlevio.smarthome.viewer.util.JsonSerializer
import com.google.gson.Gson
import com.belvador.oksee.R
import java.io.File
import java.io.FileWriter
import java.text.ParseException
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TestUtils {

    private var eventIdList = mutableListOf<Int>()

    /**
     * Fills one video frame buffer twice, once through the three-argument and once through the
     * four-argument getVideoFrame overload. It then fills the Y, U and V planes through both
     * getVideoDecodedFrame overloads, and finally one audio frame. Every call reuses the same
     * buffers and ext-info array, so each call overwrites what the one before wrote. Nothing is
     * returned or read here.
     */
    fun getStreamInfo() {
        //get video frame
        val videoFrame = ByteArray(3110400)
        val videoFrameExtInfo = IntArray(5)
        ZJViewerSdk.getInstance().streamInstance.getVideoFrame(
            0,
            videoFrame,
            videoFrameExtInfo
        )
        ZJViewerSdk.getInstance().streamInstance.getVideoFrame(0,
            0,
            videoFrame,
            videoFrameExtInfo
        )

        val decodedY = ByteArray(1920 * 1080)
        // The U and V planes are each a quarter of the Y plane: 1920 * 1080 / 4 = 518400 bytes,
        // against 2073600 for Y.
        val decodedU = ByteArray(1920 * 1080 / 4)
        val decodedV = ByteArray(1920 * 1080 / 4)
        val videoSize = IntArray(2)
        ZJViewerSdk.getInstance().streamInstance.getVideoDecodedFrame(
            0,
            decodedY,
            decodedU,
            decodedV,
            videoSize,
            videoFrameExtInfo
        )

        ZJViewerSdk.getInstance().streamInstance.getVideoDecodedFrame(
            0,
            0,
            decodedY,
            decodedU,
            decodedV,
            videoSize,
            videoFrameExtInfo
        )

        // get audioFrame
        val audioFrame = ByteArray(512 * 4)
        val audioFrameExtInfo = IntArray(4)

        ZJViewerSdk.getInstance().streamInstance.getAudioFrame(
            0,
            audioFrame,
            audioFrameExtInfo
        )
    }

    /**
     * Keeps the last policy whose IoT type equals MOTION and opens it on the way. Each match
     * overwrites motionAlarmPolicyBean, so with two motion entries the second one is sent. With no
     * match, a freshly constructed AlarmPolicyBean is sent instead.
     */
    fun testALB() {
        val list: List<AlarmPolicyBean> =
            ZJViewerSdk.getInstance().newPolicyInstance("12000101c11fcf8f").getAlarmPolicyInfo()
        var motionAlarmPolicyBean = AlarmPolicyBean()
        list.forEach {
            if (it.getIoTType() == AIIoTTypeEnum.MOTION.intValue()) {
                it.setOpenFlag(true)
                val faceBean = it.getPropObj(MotionProp.FaceBean::class.java)
                faceBean.getStatus()
                motionAlarmPolicyBean = it
            }
        }

        // setAlarmPolicy receives the very object taken from the list, so the setOpenFlag(true)
        // made in the loop is part of what is sent.
        ZJViewerSdk.getInstance().newPolicyInstance("12000101c11fcf8f")
            .setAlarmPolicy(motionAlarmPolicyBean, object : IResultCallback {
                override fun onError(errorCode: Int) {
                }

                override fun onSuccess() {
                }
            })
    }

    /**
     * Reports a new paid order to the user instance with fixed string arguments, the third one
     * empty; both callback branches ignore the result.
     */
    fun testPaidOrder() {
        ZJViewerSdk.getInstance().userInstance.userPaidNewOrder(
            "google",
            "test",
            "",
            object :
                IResultCallback {
                override fun onError(errorCode: Int) {
                }

                override fun onSuccess() {
                }
            })
    }

    /**
     * Maps the day and event expire flags of one device's charge info to a code from 0 to 4. The
     * when branches are tested top to bottom, so the first match wins. Day -1 and event 0 give 3;
     * both 0 give 0; day 3 and event -1 give 4. Day 1 and event 3 give 2, because the third branch
     * needs the other flag to be -1, 0 or 3. Day 2 and event 1 give 2, because flag 1 is tested
     * before flag 2. Day 2 and event -1 give 1.
     */
    fun testNewCharge(): Int {
        val info: ChargePackageInfoV2 =
            ZJViewerSdk.getInstance().newDeviceInstance("12000101c11bcd1b").getDeviceChargeInfo()
        val dayServiceExpireFlag: Int = info.getDayExpireFlag()
        val eventServiceExpireFlag: Int = info.getEventExpireFlag()
        return when {
            (dayServiceExpireFlag == -1 && eventServiceExpireFlag == -1) ||
                    (dayServiceExpireFlag == -1 && eventServiceExpireFlag == 0) ||
                    (eventServiceExpireFlag == -1 && dayServiceExpireFlag == 0)
            -> {
                //免费Free
                3
            }

            dayServiceExpireFlag == 0 && eventServiceExpireFlag == 0 -> {
                /**
                 * 关闭云服务CloseService
                 * 只有当前两种云服务类型mCloudServiceDayExpireFlag、
                 * mCloudServiceEventExpireFlag都为0时，才展示关闭云服务
                 */
                0
            }

            (dayServiceExpireFlag == 3 && (eventServiceExpireFlag == -1 ||
                    eventServiceExpireFlag == 0 || eventServiceExpireFlag == 3)) ||
                    (eventServiceExpireFlag == 3 && (dayServiceExpireFlag == -1 ||
                            dayServiceExpireFlag == 0 || dayServiceExpireFlag == 3))
            -> {
                //服务过期ExpiredService
                4
            }

            // This branch is reached only when no combination above matched, so a 1 on either side
            // wins over a 2 on the other.
            dayServiceExpireFlag == 1 || eventServiceExpireFlag == 1 -> {
                //服务过期ExpiredService
                2
            }

            dayServiceExpireFlag == 2 || eventServiceExpireFlag == 2 -> {
                //购买服务BuyService
                1
            }

            else -> {
                // Any pair not covered above, such as a flag outside -1 to 3, falls back to 0, the
                // same code as both flags being 0.
                0
            }
        }
    }

    /**
     * True only when the release string is non-null and starts with the prefix below; any other
     * release string gives false.
     */
    fun isHarmonyOS(): Boolean {
        val version = Build.VERSION.RELEASE
        return version != null && version.startsWith("HarmonyOS")
    }

    /**
     * Scans every codec in the ALL_CODECS list and skips encoders. It collects the decoders that
     * list at least one type containing the AVC or HEVC MIME string, then logs each collected
     * codec with its name and full type list.
     */
    fun getSupportCodec(): String {
        val supportedMIMEs = ""


        val arrayList: ArrayList<MediaCodecInfo> = arrayListOf()
        val mediaCodecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        for (codecInfo in mediaCodecList.codecInfos) {
            if (codecInfo.isEncoder) {
                continue
            }
            val types = codecInfo.supportedTypes
            var isSupported = false
            // The test uses contains rather than equality, so any type string that includes either
            // MIME string matches. The break stops at the first match, so a codec listing both
            // types is added only once.
            for (type in types) {
                //只将支持 MIME_TYPE_AVC 或者 MIME_TYPE_HEVC 的 CodecInfo 添加进列表
                if (type.contains(MediaFormat.MIMETYPE_VIDEO_AVC) || type.contains(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                    isSupported = true
                    break
                }
            }
            if (isSupported) {
                arrayList.add(codecInfo)
            }
        }
        arrayList.forEach { codecInfo ->
            ZJLog.i("xxxxxx", "CodecInfoInstance " +
                    "codecInfo ${"" + codecInfo.name + " encoder = " + codecInfo.isEncoder + " SupportTypes = " + Arrays.toString(codecInfo.supportedTypes)}")
        }


        return supportedMIMEs
    }

    /**
     * Walks the REGULAR_CODECS list, skipping encoders. For each AVC or HEVC type a decoder lists,
     * it asks for that type's capabilities, so a decoder listing both types logs twice. A
     * successful lookup logs a support line. An exception from the lookup is caught and logged
     * with an Exception prefix and is not rethrown.
     */
    fun isCodeCAvailable(mineType: String) {
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)

        val infos = mediaCodecList.codecInfos

        for (mediaCodecInfo in infos) {
            if (mediaCodecInfo.isEncoder) {
                continue
            }
            for (type in mediaCodecInfo.supportedTypes) {
                if (!type.contains(MediaFormat.MIMETYPE_VIDEO_AVC) && !type.contains(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                    continue
                }
                try {
                    // The returned capabilities are discarded; only whether this call throws
                    // decides which log line is written.
                    mediaCodecInfo.getCapabilitiesForType(type)
                    ZJLog.i("xxxxxx", "support" +
                            " codecInfo = ${"" + mediaCodecInfo.name + " SupportTypes = " + Arrays.toString(mediaCodecInfo.supportedTypes)}")
                } catch (e: Exception) {
                    ZJLog.i("xxxxxx", "Exception support" +
                            " codecInfo = ${"" + mediaCodecInfo.name + " SupportTypes = " + Arrays.toString(mediaCodecInfo.supportedTypes)}")
                }
            }
        }
    }

    /**
     * Requests the current network info of a fixed device; both callback branches ignore the
     * result.
     */
    fun testGetIp() {
        ZJViewerSdk.getInstance().newDeviceInstance("12000101c10cfbc3")
            .getCurNetworkInfo(object : ICurNetWorkCallback {
                override fun onError(errorCode: Int) {
                }

                override fun onSuccess(netWorkInfo: NetworkBean) {
                }
            })
    }

    /**
     * Fetches a fixed device's local event list for one day. On success with a non-null list, it
     * writes the list as Gson JSON to eventList.json inside the directory that
     * FileUtils.createCacheFile returns for the event cache path. A null list writes nothing.
     */
    fun testRecord() {
        ZJViewerSdk.getInstance().newMessageInstance("1200010100fd7fe8")
            .getLocalEventList("2024-09-10", object : IEventListCallback {
                override fun onError(errorCode: Int) {
                }

                override fun onSuccess(needTryAgain: Boolean, eventList: List<EventBean>?) {
                    if (eventList != null) {
                        val eventString = Gson().toJson(eventList)
                        var fw: FileWriter? = null
                        try {
                            val file = File(FileUtils.createCacheFile("Care/app_cache/event"), "eventList.json")
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            // FileWriter(file) opens in overwrite mode, so each run replaces the
                            // file's earlier contents rather than appending.
                            fw = FileWriter(file)
                            fw.write(eventString)
                        } catch (e: Exception) {
                            // Write errors are printed and swallowed, and the callback still
                            // returns normally.
                            e.printStackTrace()
                        } finally {
                            // fw stays null when opening failed, so flush and close run only for a
                            // writer that was actually created. Their own failures are printed,
                            // not rethrown.
                            if (fw != null) {
                                try {
                                    fw.flush()
                                    fw.close()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Requests the charge package list of a fixed device; a null list skips the loop, and onError
     * ignores the code.
     */
    fun testCloudCharge() {
        ZJViewerSdk.getInstance().chargeInstance.getDeviceChargePackage("12000101011919dc",
            object : IChargePackageCallback {
                override fun onSuccess(
                    chargePackageList: MutableList<ChargePackageBean>?,
                    currentAutoPayStatus: Int,
                ) {
                    if (chargePackageList != null) {
                        for (i in chargePackageList.indices) {
                            val item = chargePackageList[i]
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                }
            })
    }

    /**
     * Runs the playback event request on the IO dispatcher and collects the resulting flow there.
     * Each emitted value starts a child coroutine on the Main dispatcher, so the collecting itself
     * stays on IO.
     */
    fun testPlayBackData() {
        CoroutineScope(Dispatchers.IO).launch {
            PlayBackDataHelper().requestEventRecordData("1200010100ab70f8", "2024-05-28", false, 1)
                .collect {
                    launch(Dispatchers.Main) {

                    }
                }
        }

    }

    @Throws(ParseException::class)
    fun testCloudChargeInfo() {
        CloudChargePackageManager.getInstance().getCloudPackageAboutToExpired("1200010101015bd0");
    }

    /**
     * Builds a new list on every call, so a caller can change it without affecting later calls.
     * The IDs keep the order shown, ending with 0.
     */
    fun getTestEventIdList(): MutableList<Int> {
        return arrayListOf<Int>().apply {
            add(100010)
            add(100011)
            add(100001)
            add(200002)
            add(200003)
            add(108300)
            add(102900)
            add(100400)
            add(109900)
            add(701)
            add(100020)
            add(300002)
            add(100021)
            add(101)
            add(201)
            add(301)
            add(100002)
            add(100100)
            add(101500)
            add(101600)
            add(3400)
            add(3401)
            add(101201)
            add(103401)
            add(103701)
            add(1006)
            add(0)
        }
    }

    /**
     * Reads the device's inner IoT info and logs it. Returns the first entry whose ioTType equals
     * AIIoTTypeEnum.INNER_LAMP, or null when no entry matches.
     */
    fun getWhiteLampInnerIotInfo(deviceId: String): InnerIoTBean? {
        val innerIoTInfo = ZJViewerSdk.getInstance().newIoTInstance(deviceId).getInnerIoTInfo()
        Log.d("innerIoTInfo", innerIoTInfo.toString())
        val whiteLampInfo =
            innerIoTInfo.ioTList.firstOrNull { it.ioTType == AIIoTTypeEnum.INNER_LAMP }
        Log.d("whiteLampInfo", whiteLampInfo.toString())
        return whiteLampInfo
    }

    /**
     * Turns on a device's motion alarm policy with motion status and trace set to "1", switches
     * every policy event on, fills in outputs, and sends the bean with setAlarmPolicy. Events with
     * no outputs get the factory's default list. Events that have outputs get missing defaults
     * appended by completeOutput, and every buzzer output gets CtrlType set to true. The send
     * result is not reported.
     */
    fun buzzer(deviceId: String) {
        val alarmPolicyBean =
            ZJViewerSdk.getInstance().policyFactoryInstance.createMotionAlarmPolicy(deviceId)
                .getAlarmPolicyBean()
        // The event list is read through a separate createMotionAlarmPolicy call rather than from
        // alarmPolicyBean. setPolicyEventList attaches it to alarmPolicyBean before sending, so
        // the edited list is the one that goes out either way.
        val policyEventList =
            ZJViewerSdk.getInstance().policyFactoryInstance.createMotionAlarmPolicy(deviceId)
                .getAlarmPolicyBean().getPolicyEventList()
        Log.d("alarmPolicyBean", alarmPolicyBean.toString())
        Log.d("policyEventList", policyEventList.toString())

        Log.d("prop", alarmPolicyBean.getProp())
        var gson = Gson()
        // The prop string is parsed into Prop and Motion, whose property names match the JSON
        // keys. The prop JSON must hold a Motion object for the two assignments below to succeed.
        // Writing it back keeps only the four Motion fields, so Interval and Sensitive pass
        // through unchanged.
        val prop = gson.fromJson<Prop>(alarmPolicyBean.getProp(), Prop::class.java)
        prop.Motion.Status = "1"
        prop.Motion.Trace = "1"
        val json = gson.toJson(prop)
        alarmPolicyBean.setProp(json)

        alarmPolicyBean.setOpenFlag(true)

        // A null or empty event list skips the loop, and setPolicyEventList below then sets that
        // same null or empty value.
        if (policyEventList != null && policyEventList.isNotEmpty()) {
            policyEventList.forEach { policyEventBean ->
                policyEventBean.setOpenFlag(1)
                val outputList = policyEventBean.getOutputList()
                if (outputList == null || outputList.isEmpty()) {
                    // Each such event triggers a fresh factory call that builds a motion policy
                    // object only to read its default output list.
                    val defaultOutputList =
                        ZJViewerSdk.getInstance().policyFactoryInstance.createMotionAlarmPolicy(
                            deviceId
                        ).getDefaultOutputList()
                    policyEventBean.setOutputList(defaultOutputList)
                    Log.d("默认getDefaultOutputList", defaultOutputList.toString())
                } else {
                    // completeOutput runs before the buzzer pass, so a buzzer output it appends
                    // also gets CtrlType set to true here.
                    completeOutput(outputList, deviceId)
                    outputList.forEach {
                        if (it.ioTType == AIIoTTypeEnum.BUZZER.intValue()) {
                            val outputParam =
                                JsonSerializer.deSerialize(it.param, BuzzerOutputParam::class.java)

                            // When deserialization gives null, the param string is left unchanged.
                            if (outputParam != null) {
                                outputParam.setCtrlType(true)
                                it.param = JsonSerializer.serialize(outputParam)
                            }

                        }

                    }
                }
            }
        }

        alarmPolicyBean.setPolicyEventList(policyEventList)
        ZJViewerSdk.getInstance().newPolicyInstance(deviceId)
            .setAlarmPolicy(alarmPolicyBean, object : IResultCallback {
                override fun onError(errorCode: Int) {
                }

                override fun onSuccess() {
                }
            })
    }

    /**
     * Appends, in a fixed order, a default output for each of buzzer, record, snapshot, event,
     * cloud snapshot, cloud record and inner lamp that the list lacks and the device supports.
     * Support comes from the inner IoT info flags, except for the inner lamp, which uses
     * DeviceAbilityTools. The list is changed in place. For example, a list holding only RECORD on
     * a device supporting buzzer and record gains one BUZZER output and no second RECORD.
     */
    private fun completeOutput(outputList: MutableList<OutputBean>, deviceId: String) {
        val innerIoTInfo =
            ZJViewerSdk.getInstance().newIoTInstance(deviceId).getInnerIoTInfo()
        // The type map is built before any addition, so every check looks at the list as passed
        // in, and each type is appended at most once per call. Only key presence is used.
        val outputTypeMap = outputList.associateBy { it.getIoTType() }
        val policy =
            ZJViewerSdk.getInstance().getPolicyFactoryInstance()
                .createMotionAlarmPolicy(deviceId)
        if (!outputTypeMap.containsKey(AIIoTTypeEnum.BUZZER.intValue()) && innerIoTInfo.isSupportBuzzer()) {
            val defaultOutput = policy.getDefaultOutput(AIIoTTypeEnum.BUZZER)
            outputList.add(defaultOutput)
        }
        if (!outputTypeMap.containsKey(AIIoTTypeEnum.RECORD.intValue()) && innerIoTInfo.isSupportRecord()) {
            val defaultOutput = policy.getDefaultOutput(AIIoTTypeEnum.RECORD)
            outputList.add(defaultOutput)
        }
        if (!outputTypeMap.containsKey(AIIoTTypeEnum.SNAP_SHORT.intValue()) && innerIoTInfo.isSupportSnapJpg()) {
            val defaultOutput = policy.getDefaultOutput(AIIoTTypeEnum.SNAP_SHORT)
            outputList.add(defaultOutput)
        }
        if (!outputTypeMap.containsKey(AIIoTTypeEnum.EVENT.intValue()) && innerIoTInfo.isSupportEvent()) {
            val defaultOutput = policy.getDefaultOutput(AIIoTTypeEnum.EVENT)
            outputList.add(defaultOutput)
        }
        if (!outputTypeMap.containsKey(AIIoTTypeEnum.CLOUD_SNAP.intValue()) && innerIoTInfo.isSupportCloudSnap()) {
            val defaultOutput = policy.getDefaultOutput(AIIoTTypeEnum.CLOUD_SNAP)
            outputList.add(defaultOutput)
        }
        if (!outputTypeMap.containsKey(AIIoTTypeEnum.CLOUD_RECORD.intValue()) && innerIoTInfo.isSupportCloudRecord()) {
            val defaultOutput = policy.getDefaultOutput(AIIoTTypeEnum.CLOUD_RECORD)
            outputList.add(defaultOutput)
        }
        if (!outputTypeMap.containsKey(AIIoTTypeEnum.INNER_LAMP.intValue()) && DeviceAbilityTools.isSupportWhiteLamp(
                deviceId
            )
        ) {
            val defaultOutput = policy.getDefaultOutput(AIIoTTypeEnum.INNER_LAMP)
            outputList.add(defaultOutput)
        }
    }

    /**
     * Rewrites a device's two lamp time policies. The TIME_WHITE_LAMP_CTRL_1 entry gets the 0 to
     * 86399 range marked all-day and a single output with CtrlType "1", IoT type 1007 and IoT ID
     * 0. It is then closed with weekFlag 0b1111111. The TIME_WHITE_LAMP_CTRL_2 entry is opened. If
     * several entries share an ID, the last one wins.
     */
    fun setLightBuss(deviceId: String) {
        val timePolicyList =
            ZJViewerSdk.getInstance().newPolicyInstance(deviceId).getTimePolicyInfo()
        var timePolicy2: TimePolicyBean? = null
        var timePolicy1: TimePolicyBean? = null
        for (timePolicy in timePolicyList) {
            if (timePolicy.policyId == DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue()) {
                //全天
                timePolicy.setStartTime(0)
                timePolicy.setEndTime(86399)
                val tmpOutput1 = mapOf("CtrlType" to "1")
                val output1String = Gson().toJson(tmpOutput1)
                val outputBean = OutputBean().apply {
                    setParam(output1String)
                    setIoTType(1007)
                    setIoTId(0)
                }
                timePolicy.setOutputList(mutableListOf(outputBean))
                Log.d("timePolicy1", timePolicy.toString())
                timePolicy1 = timePolicy
            } else if (timePolicy.policyId == DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_2.intValue()) {
                timePolicy2 = timePolicy
            }
        }
        // With no TIME_WHITE_LAMP_CTRL_2 entry, a new default TimePolicyBean is opened and sent,
        // so the second send always happens.
        if (timePolicy2 == null) {
            timePolicy2 = TimePolicyBean()
        }
        Log.d("timePolicy2", timePolicy2.toString())
        // Without a TIME_WHITE_LAMP_CTRL_1 entry, timePolicy1 stays null and these calls do
        // nothing. listOfNotNull below then sends only the second policy.
        timePolicy1?.setOpenFlag(false)
        // 0b1111111 is 127, with the seven lowest bits set.
        timePolicy1?.setWeekFlag(0b1111111)
        timePolicy2.setOpenFlag(true)

        // Both lamp policies are sent: the first closed, the second opened.
        listOfNotNull(timePolicy1, timePolicy2).forEach { timePolicy ->
            ZJViewerSdk.getInstance().newPolicyInstance(deviceId).setTimerPolicy(
                timePolicy,
                object : IResultCallback {
                    override fun onError(errorCode: Int) {
                    }

                    override fun onSuccess() {
                        // Each send has its own callback, and only a success is logged.
                        ZJLog.d("MuitiLightViewModle", " setTimePolicy onSuccess");
                    }
                }
            )
        }
    }

    /**
     * Runs several SDK calls in sequence. It sends custom data, reads live session counts,
     * registers a config listener and unregisters it right away, sets the cache work mode to 1,
     * and queries local image, record and event calendars for a fixed device. It then finds which
     * AIAlbumPicBean entries have a fileId missing from a second ID list and logs them.
     */
    fun testList() {
       ZJViewerSdk.getInstance().newDeviceInstance("did").sendCustomData("jsonStr");
        ZJViewerSdk.getInstance().newDeviceInstance("DeviceId").deviceInfo.liveSessionCnt

        val deviceConfigListener = object : IDeviceCfgUpdateListener {
            override fun onDeviceConfigUpdate(deviceId: String?, deviceCfgItem: DeviceCfgItemEnum?) {
                // The listener only reads liveSessionCnt for the reported device and discards it.
                ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
                     .deviceInfo.liveSessionCnt

            }

        }

        /**
         * 注册一个回调，当APP主/厂测配置发生变化是，SDK通过这个接口回调给上层APP。
         */
        ZJViewerSdk.getInstance().registerDeviceCfgUpdateListener(deviceConfigListener)

        /**
         * 注销一个DeviceCfg配置变化回调监听器。
         */
        ZJViewerSdk.getInstance().unregisterDeviceCfgUpdateListener(deviceConfigListener)

        /**
         * 设置设备本地缓存的工作模式
         */
        ZJViewerSdk.getInstance().getUserInstance()
            .setAppCacheWorkMode(1)
        //监听图片相关
        ZJViewerSdk.getInstance().newImageInstance("12000101411e3799").getLocalImageCalendar("2024-02-01",
            "2024-02-28",
            object : IImageCalendarCallback {
                override fun onError(errorCode: Int) {
                    Log.d(
                        "test",
                        "getLocalImageCalendar onError errorCode:" + errorCode
                    )
                }

                // calendarList?.size.toString() yields "null" for a null list, so a missing list
                // logs as "list size:null" instead of throwing; the record and event callbacks
                // below behave the same way.
                override fun onSuccess(calendarList: MutableList<String>?) {
                    Log.d(
                        "test",
                        "getLocalImageCalendar onSuccess list size:" + calendarList?.size.toString()
                    )
                }
            })

        //录像相关
        ZJViewerSdk.getInstance().newRecordInstance("12000101411e3799")
            .getLocalRecordCalendar("2024-02-01",
                "2024-02-28",
                object : IRecordCalendarCallback {
                    override fun onError(errorCode: Int) {
                        Log.d(
                            "test",
                            "getLocalImageCalendar getLocalRecordCalendar errorCode:" + errorCode
                        )
                    }

                    override fun onSuccess(calendarList: MutableList<String>?) {
                        Log.d(
                            "test",
                            "getLocalRecordCalendar onSuccess list size:" + calendarList?.size.toString()
                        )
                    }
                })
        //message相关
        ZJViewerSdk.getInstance().newMessageInstance("12000101411e3799")
            .getLocalEventCalender("2024-02-01", "2024-02-28", object : IEventCalendarCallback {
                override fun onError(errorCode: Int) {
                    Log.d(
                        "test",
                        "getLocalEventCalender onError errorCode:" + errorCode
                    )
                }

                override fun onSuccess(calendarInfoList: List<String>?) {
                    Log.d(
                        "test",
                        "getLocalEventCalender onSuccess list size:" + calendarInfoList?.size.toString()
                    )
                }
            })

        var list = mutableListOf<AIAlbumPicBean>()
        list.add(AIAlbumPicBean("1", "111", "988990"))
        list.add(AIAlbumPicBean("2", "111", "988990"))
        list.add(AIAlbumPicBean("3", "111", "988990"))
        list.add(AIAlbumPicBean("4", "111", "988990"))
        list.add(AIAlbumPicBean("5", "111", "988990"))
        list.add(AIAlbumPicBean("6", "111", "988990"))
        list.add(AIAlbumPicBean("7", "111", "988990"))
        list.add(AIAlbumPicBean("8", "111", "988990"))
        val list2 = mutableListOf<String>()
        list2.add("1")
        list2.add("4")
        list2.add("5")
        list.forEach {
            Log.d(
                "test",
                "fileId:" + it.fileId
            )
        }

        list2.forEach {
            Log.d(
                "test",
                "fileId//:$it"
            )
        }
        val list3 = mutableListOf<AIAlbumPicBean>()

        // Keeps each item whose fileId matches no ID in list2. With IDs 1 to 8 and list2 holding
        // 1, 4 and 5, list3 ends as 2, 3, 6, 7 and 8. An empty list2 keeps every item.
        list.forEach { imgItem ->
            var isImgIdIsNotSame = true
            if (list2.isNotEmpty()) {
                list2.forEach { imageID ->
                    if (imageID == imgItem.fileId) {
                        isImgIdIsNotSame = false
                        // return@forEach ends only the current call of the inner lambda, so the
                        // scan of list2 goes on, but a flag already set to false stays false.
                        return@forEach
                    }
                }
            }
            if (isImgIdIsNotSame) {
                list3.add(imgItem)
            }
        }
        list3.forEach {
            Log.d(
                "test",
                "Difference==fileId:" + it.fileId
            )
        }
    }

    /**
     * curModeId defaults to "2" and ModeList to a new empty list; brightness and color temperature
     * must always be given.
     */
    data class LightControlBuss(
        var curModeId: String? = "2",
        var Brightness: String,
        var ColorTemperature: String,
        var ModeList: MutableList<LightControlMode> = mutableListOf()
    )

    data class LightControlMode(
        var ModeId: String,
        var Name: String,
        var Brightness: String,
        var ColorTemperature: String
    )
    data class LightControlItemData(
        var ModeId: String,
        var Name: String,
        var Brightness: String,
        var ColorTemperature: String,
        var isSelected: Boolean = false,//是否当前选中
        var isAddBtn: Boolean = false,//是否是增加按钮
    )
    /**
     * Holds only the Motion object of the prop JSON. Gson maps the JSON key to this property name,
     * so renaming the property breaks parsing in buzzer.
     */
    data class Prop(val Motion: Motion) {
    }

    /**
     * Property names match the prop JSON keys. The "0" default for Trace applies only when the
     * object is built from Kotlin; buzzer sets Trace to "1" after parsing in any case.
     */
    data class Motion(
        var Trace: String? = "0",
        var Interval: String,
        var Sensitive: String,
        var Status: String
    )

    /**
     * CtrlType uses the same key spelling as the map that setLightBuss serializes into its output
     * param.
     */
    data class OutputParam(
        var CtrlType: String,
        var AlarmType: String,
        var SoundType: String,
        var SoundName: String,
        var LoopCnt: String
    )

    /**
     * Shows a non-cancelable dialog in which both buttons only dismiss it. The context must be an
     * Activity, because the cast throws ClassCastException otherwise. Title and content are passed
     * as literal strings, and the button text colors come from color resources.
     */
    fun showSendLogAndEmailDialog(context: Context) {
        val ut = DialogUtil.getInstances()
        ut.createDialog(context as Activity, object : DialogUtilCallBack {
            override fun rightBtnClick() {

                ut.dismissDialog()
            }

            override fun leftBtnClick() {
                ut.dismissDialog()
            }
        }).setTitle("alert_title").setContent("service_email").setLeftButText("取消")
            .setRightButText("确定").setLeftBtnTextColor(R.color.purple_200)
            .setRightBtnTextColor(R.color.purple_500).setCancelAble(false)
    }

}
