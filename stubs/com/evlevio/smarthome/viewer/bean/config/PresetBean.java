// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a preset position of a pan-tilt camera.
package com.evlevio.smarthome.viewer.bean.config;

public class PresetBean {
    private int presetId;
    private String picId = "";
    private PresetPoint presetPoint = new PresetPoint();
    private String name = "";

    public int getPresetId() {
        return presetId;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public PresetPoint getPresetPoint() {
        return presetPoint;
    }

    public void setPresetPoint(PresetPoint presetPoint) {
        this.presetPoint = presetPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "PresetBean{presetId=" + presetId + ", picId=" + picId + ", presetPoint=" + presetPoint + ", name=" + name + "}";
    }
}
