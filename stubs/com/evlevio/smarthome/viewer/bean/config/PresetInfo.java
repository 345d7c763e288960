// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): preset abilities and the watch position of a device.
package com.evlevio.smarthome.viewer.bean.config;

public class PresetInfo {
    private boolean supportPreset;
    private int watchPresetId = -1;
    private int watchTime;

    public boolean isSupportPreset() {
        return supportPreset;
    }

    public void setSupportPreset(boolean supportPreset) {
        this.supportPreset = supportPreset;
    }

    public int getWatchPresetId() {
        return watchPresetId;
    }

    public void setWatchPresetId(int watchPresetId) {
        this.watchPresetId = watchPresetId;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    @Override
    public String toString() {
        return "PresetInfo{supportPreset=" + supportPreset + ", watchPresetId=" + watchPresetId + ", watchTime=" + watchTime + "}";
    }
}
