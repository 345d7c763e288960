// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a group (home) of devices and its owner.
package com.evlevio.smarthome.viewer.bean.config;

import java.util.ArrayList;
import java.util.List;

public class GroupBean {
    private String groupId = "";
    private String groupName = "";
    private String groupToken = "";
    private String ownerId = "";
    private List<DeviceBean> deviceList = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupToken() {
        return groupToken;
    }

    public void setGroupToken(String groupToken) {
        this.groupToken = groupToken;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public String toString() {
        return "GroupBean{groupId=" + groupId + ", groupName=" + groupName + ", groupToken=" + groupToken + ", ownerId=" + ownerId + ", deviceList=" + deviceList + "}";
    }
}
