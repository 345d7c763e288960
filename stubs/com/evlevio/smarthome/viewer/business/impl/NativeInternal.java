// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the native table of device states (DeviceStatusEnum values by device id).
package com.evlevio.smarthome.viewer.business.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeInternal {
    private static final NativeInternal INSTANCE = new NativeInternal();

    private final Map<String, Integer> deviceStatusMap = new ConcurrentHashMap<>();

    private NativeInternal() {
    }

    public static NativeInternal getInstance() {
        return INSTANCE;
    }

    public Map<String, Integer> getDeviceStatusMap() {
        return deviceStatusMap;
    }

    /** Written by the stand-in cloud whenever a device's state changes. */
    public void setDeviceStatus(String deviceId, int status) {
        deviceStatusMap.put(deviceId, status);
    }
}
