// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the policies of one camera.
package com.evlevio.smarthome.viewer.api.impl

import com.evlevio.smarthome.viewer.api.IZJViewerPolicy
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean
import com.evlevio.smarthome.viewer.bean.config.TimePolicyBean
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.ErrorEnum

class ZJViewerPolicyImpl(private val deviceId: String?) : IZJViewerPolicy {

    override fun getAlarmPolicyInfo(): MutableList<AlarmPolicyBean> = StandInPolicies.alarmPolicies(deviceId)

    override fun getTimePolicyInfo(): MutableList<TimePolicyBean> = StandInPolicies.timePolicies(deviceId)

    private fun save(callback: IResultCallback?, write: (StandInCloud.Device) -> Unit) {
        val d = StandInCloud.devices[deviceId]
        when {
            d == null -> StandInCloud.fail(callback, ErrorEnum.NO_DEVICE)
            !StandInCloud.isOnline(d) -> StandInCloud.fail(callback, ErrorEnum.OFFLINE)
            else -> {
                synchronized(StandInCloud) { write(d) }
                StandInCloud.ok(callback)
            }
        }
    }

    override fun setAlarmPolicy(policy: AlarmPolicyBean?, callback: IResultCallback?) {
        if (policy == null) return StandInCloud.fail(callback, ErrorEnum.PARAM_ERR)
        save(callback) { StandInPolicies.saveAlarmPolicy(it, policy) }
    }

    override fun setTimerPolicy(policy: TimePolicyBean?, callback: IResultCallback?) {
        if (policy == null) return StandInCloud.fail(callback, ErrorEnum.PARAM_ERR)
        save(callback) { StandInPolicies.saveTimePolicy(it, policy) }
    }
}
