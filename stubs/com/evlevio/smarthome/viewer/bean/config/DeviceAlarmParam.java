// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): alarm parameters of a device.
package com.evlevio.smarthome.viewer.bean.config;

public class DeviceAlarmParam {
    private String duration = "";

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "DeviceAlarmParam{duration=" + duration + "}";
    }
}
