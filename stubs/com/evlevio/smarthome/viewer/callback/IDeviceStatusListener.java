// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): told when a device goes online, offline or to sleep.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum;

public interface IDeviceStatusListener {
    void onDeviceStatusChange(String groupId, String deviceId, DeviceStatusEnum deviceStatusEnum);
}
