// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the alarm and timer policies of one camera.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.AlarmPolicyBean;
import com.evlevio.smarthome.viewer.bean.config.TimePolicyBean;
import com.evlevio.smarthome.viewer.callback.IResultCallback;

import java.util.List;

public interface IZJViewerPolicy {
    List<AlarmPolicyBean> getAlarmPolicyInfo();

    List<TimePolicyBean> getTimePolicyInfo();

    void setAlarmPolicy(AlarmPolicyBean policy, IResultCallback callback);

    void setTimerPolicy(TimePolicyBean policy, IResultCallback callback);
}
