// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): builds default policies.
package com.evlevio.smarthome.viewer.api;

public interface IZJViewerPolicyFactory {
    ZJMotionAlarmPolicy createMotionAlarmPolicy(String deviceId);
}
