// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the policies of each camera (motion alarm,
// white-lamp timers) and its built-in IoT parts, kept in StandInCloud as JSON and handed out as fresh beans.
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean
import com.evlevio.smarthome.viewer.bean.config.InnerIoTBean
import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo
import com.evlevio.smarthome.viewer.bean.config.PolicyEventBean
import com.evlevio.smarthome.viewer.bean.config.TimePolicyBean
import com.evlevio.smarthome.viewer.bean.output.OutputBean
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum
import com.google.gson.reflect.TypeToken

object StandInPolicies {
    private val gson get() = StandInCloud.gson
    private val alarmListType = object : TypeToken<MutableList<AlarmPolicyBean>>() {}.type
    private val timeListType = object : TypeToken<MutableList<TimePolicyBean>>() {}.type

    const val MOTION_PROP =
        "{\"Motion\":{\"Trace\":\"0\",\"Interval\":\"60\",\"Sensitive\":\"50\",\"Status\":\"1\"},\"Human\":{\"Status\":\"0\"}}"

    private fun hasLamp(d: StandInCloud.Device?) = d?.ptz == true

    /** The parts of a camera: motion sensor, recording, snapshots, events, cloud, buzzer, and a lamp on PTZ models. */
    fun innerIoTInfo(deviceId: String?): InnerIoTInfo {
        val d = StandInCloud.devices[deviceId] ?: return InnerIoTInfo()
        val types = mutableListOf(
            AIIoTTypeEnum.MOTION, AIIoTTypeEnum.BUZZER, AIIoTTypeEnum.RECORD, AIIoTTypeEnum.SNAP_SHORT,
            AIIoTTypeEnum.EVENT, AIIoTTypeEnum.CLOUD_SNAP, AIIoTTypeEnum.CLOUD_RECORD
        )
        if (hasLamp(d)) types.add(AIIoTTypeEnum.INNER_LAMP)
        val motionProp = (if (d.alarmPolicies == null) emptyList() else alarmPolicies(deviceId)).firstOrNull { it.policyId == DefaultPolicyIDEnum.MOTION_ALARM.intValue() }
            ?.prop ?: MOTION_PROP
        return InnerIoTInfo().apply {
            ioTList = types.map { type ->
                InnerIoTBean().apply {
                    ioTType = type
                    prop = if (type == AIIoTTypeEnum.MOTION) motionProp else "{}"
                }
            }.toMutableList()
        }
    }

    fun defaultOutput(type: AIIoTTypeEnum): OutputBean = OutputBean().apply {
        ioTType = type.intValue()
        ioTId = 0
        param = when (type) {
            AIIoTTypeEnum.BUZZER ->
                "{\"CtrlType\":\"0\",\"AlarmTYype\":\"1\",\"SoundType\":\"0\",\"SoundName\":\"\",\"LoopCnt\":\"1\"}"
            AIIoTTypeEnum.INNER_LAMP -> "{\"CtrlType\":\"0\",\"Duration\":\"30\"}"
            else -> "{}"
        }
    }

    fun defaultOutputs(deviceId: String?): MutableList<OutputBean> {
        val info = innerIoTInfo(deviceId)
        return info.ioTList.map { it.ioTType }.filter { it != AIIoTTypeEnum.MOTION }
            .map { defaultOutput(it) }.toMutableList()
    }

    fun defaultMotionPolicy(deviceId: String?): AlarmPolicyBean = AlarmPolicyBean().apply {
        policyId = DefaultPolicyIDEnum.MOTION_ALARM.intValue()
        ioTType = AIIoTTypeEnum.MOTION.intValue()
        setOpenFlag(true)
        prop = MOTION_PROP
        policyEventList = mutableListOf(PolicyEventBean().apply {
            setOpenFlag(1)
            outputList = defaultOutputs(deviceId)
        })
    }

    private fun defaultTimePolicies(d: StandInCloud.Device): MutableList<TimePolicyBean> =
        if (!hasLamp(d)) mutableListOf() else mutableListOf(
            TimePolicyBean().apply {
                policyId = DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_1.intValue()
                setOpenFlag(false)
                weekFlag = 0b1111111
                startTime = 0
                endTime = 86399
                outputList = mutableListOf(defaultOutput(AIIoTTypeEnum.INNER_LAMP).apply { param = "{\"CtrlType\":\"1\"}" })
            },
            TimePolicyBean().apply {
                policyId = DefaultPolicyIDEnum.TIME_WHITE_LAMP_CTRL_2.intValue()
                setOpenFlag(false)
                weekFlag = 0b1111111
                startTime = 0
                endTime = 86399
                outputList = mutableListOf(defaultOutput(AIIoTTypeEnum.INNER_LAMP))
            })

    /** A new copy of the camera's alarm policies (edits reach the camera only through setAlarmPolicy). */
    fun alarmPolicies(deviceId: String?): MutableList<AlarmPolicyBean> {
        val d = StandInCloud.devices[deviceId] ?: return mutableListOf()
        val json = synchronized(StandInCloud) {
            d.alarmPolicies ?: gson.toJson(mutableListOf(defaultMotionPolicy(deviceId))).also { d.alarmPolicies = it }
        }
        return gson.fromJson(json, alarmListType)
    }

    fun timePolicies(deviceId: String?): MutableList<TimePolicyBean> {
        val d = StandInCloud.devices[deviceId] ?: return mutableListOf()
        val json = synchronized(StandInCloud) {
            d.timePolicies ?: gson.toJson(defaultTimePolicies(d)).also { d.timePolicies = it }
        }
        return gson.fromJson(json, timeListType)
    }

    /** Stores [policy] in place of the camera's policy with the same id (or adds it). */
    fun saveAlarmPolicy(d: StandInCloud.Device, policy: AlarmPolicyBean) {
        val list = alarmPolicies(d.deviceId)
        val i = list.indexOfFirst { it.policyId == policy.policyId }
        if (i >= 0) list[i] = policy else list.add(policy)
        d.alarmPolicies = gson.toJson(list)
    }

    fun saveTimePolicy(d: StandInCloud.Device, policy: TimePolicyBean) {
        val list = timePolicies(d.deviceId)
        val i = list.indexOfFirst { it.policyId == policy.policyId }
        if (i >= 0) list[i] = policy else list.add(policy)
        d.timePolicies = gson.toJson(list)
    }
}
