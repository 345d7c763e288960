// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the description of a device.
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.AwakeAbilityEnum;
import com.evlevio.smarthome.viewer.constant.DeviceTypeEnum;

public class DeviceBean {
    private String deviceId = "";
    private String deviceName = "";
    private String groupId;
    private boolean supportLogCollect;
    private int liveSessionCnt;
    private DeviceTypeEnum deviceType = DeviceTypeEnum.CAMERA;
    private AwakeAbilityEnum awakeAbility = AwakeAbilityEnum.UNKNOWN;
    private int sdkVersion;
    private String deviceVersion;
    private String lastOfflineTime = "";

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isSupportLogCollect() {
        return supportLogCollect;
    }

    public void setSupportLogCollect(boolean supportLogCollect) {
        this.supportLogCollect = supportLogCollect;
    }

    public int getLiveSessionCnt() {
        return liveSessionCnt;
    }

    public void setLiveSessionCnt(int liveSessionCnt) {
        this.liveSessionCnt = liveSessionCnt;
    }

    public DeviceTypeEnum getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceTypeEnum deviceType) {
        this.deviceType = deviceType;
    }

    public AwakeAbilityEnum getAwakeAbility() {
        return awakeAbility;
    }

    public void setAwakeAbility(AwakeAbilityEnum awakeAbility) {
        this.awakeAbility = awakeAbility;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getLastOfflineTime() {
        return lastOfflineTime;
    }

    public void setLastOfflineTime(String lastOfflineTime) {
        this.lastOfflineTime = lastOfflineTime;
    }

    @Override
    public String toString() {
        return "DeviceBean{deviceId=" + deviceId + ", deviceName=" + deviceName + ", groupId=" + groupId + ", supportLogCollect=" + supportLogCollect + ", liveSessionCnt=" + liveSessionCnt + ", deviceType=" + deviceType + ", awakeAbility=" + awakeAbility + ", sdkVersion=" + sdkVersion + ", deviceVersion=" + deviceVersion + ", lastOfflineTime=" + lastOfflineTime + "}";
    }
}
