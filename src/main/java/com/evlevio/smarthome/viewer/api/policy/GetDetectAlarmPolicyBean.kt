/*
 * Finds a device's motion alarm policy and marks it open. Falls back to a factory-built motion
 * alarm policy when no match exists or the match has no prop.
 */
package com.evlevio.smarthome.viewer.api.policy

import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.impl.ZJViewerPolicyImpl
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum
import com.evlevio.smarthome.viewer.constant.DefaultPolicyIDEnum

object GetDetectAlarmPolicyBean {
    fun getAlarmPolicy(deviceId: String?): AlarmPolicyBean? {
        val alarmPolicys = ZJViewerPolicyImpl(deviceId).alarmPolicyInfo
        var info: AlarmPolicyBean? = null
        if (alarmPolicys.isNullOrEmpty()){
            info =  null
        }else {
            for (alarmInfo in alarmPolicys) {
                if (alarmInfo.ioTType == AIIoTTypeEnum.MOTION.intValue() && alarmInfo.policyId == DefaultPolicyIDEnum.MOTION_ALARM.intValue()) {
                    info = alarmInfo
                    break
                }
            }
        }
        // Sets openFlag on the matched bean itself. The factory fallback bean does not pass
        // through this line.
        info?.openFlag = true
        if(info == null || info.prop==null){
            // With a null deviceId no fallback is built, so the matched bean is returned as it is,
            // possibly null or with a null prop.
            if (deviceId != null) {

                 return ZJViewerSdk.getInstance().getPolicyFactoryInstance()
                    .createMotionAlarmPolicy(deviceId).alarmPolicyBean
            }
        }
        return info
    }
}
