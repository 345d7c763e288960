// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a preset as the live screen lists it; watched is 1 for the watch position.
package com.evlevio.smarthome.viewer.internal.dataModel;

public class PresetModel {
    private int presetID;
    private String deviceID = "";
    private String fileID = "";
    private String focalLength = "";
    private String name = "";
    private int watched;
    private int watchPointPollTime;

    public int getPresetID() {
        return presetID;
    }

    public void setPresetID(int presetID) {
        this.presetID = presetID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isWatched() {
        return watched != 0;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

    public int getWatchPointPollTime() {
        return watchPointPollTime;
    }

    public void setWatchPointPollTime(int watchPointPollTime) {
        this.watchPointPollTime = watchPointPollTime;
    }

    @Override
    public String toString() {
        return "PresetModel{presetID=" + presetID + ", deviceID=" + deviceID + ", fileID=" + fileID + ", focalLength=" + focalLength + ", name=" + name + ", watched=" + watched + ", watchPointPollTime=" + watchPointPollTime + "}";
    }
}
