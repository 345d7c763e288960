// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a device found on the local network.
package com.evlevio.smarthome.viewer.callback;

public interface ILanSearchListener {
    void onSearchDevice(String license, String deviceId, String deviceIp, int osType, int deviceType);
}
