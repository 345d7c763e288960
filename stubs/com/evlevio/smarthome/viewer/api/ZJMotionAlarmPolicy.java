// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the factory-default motion alarm policy
// of one camera, with the default outputs its built-in parts support.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.api.impl.StandInPolicies;
import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.output.OutputBean;
import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;

import java.util.List;

public class ZJMotionAlarmPolicy {
    private final String deviceId;
    private final AlarmPolicyBean alarmPolicyBean;

    public ZJMotionAlarmPolicy(String deviceId) {
        this.deviceId = deviceId;
        this.alarmPolicyBean = StandInPolicies.INSTANCE.defaultMotionPolicy(deviceId);
    }

    public AlarmPolicyBean getAlarmPolicyBean() {
        return alarmPolicyBean;
    }

    public List<OutputBean> getDefaultOutputList() {
        return StandInPolicies.INSTANCE.defaultOutputs(deviceId);
    }

    public OutputBean getDefaultOutput(AIIoTTypeEnum type) {
        return StandInPolicies.INSTANCE.defaultOutput(type);
    }
}
