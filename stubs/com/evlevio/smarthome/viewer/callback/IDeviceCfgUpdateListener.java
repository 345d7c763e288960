// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): told when a device's configuration changes.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum;

public interface IDeviceCfgUpdateListener {
    void onDeviceConfigUpdate(String deviceId, DeviceCfgItemEnum deviceCfgItem);
}
