// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a built-in IoT part of a device (lamp, buzzer, motion sensor...).
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;

public class InnerIoTBean {
    private AIIoTTypeEnum ioTType;
    private long ioTId;
    private String prop = "";

    public AIIoTTypeEnum getIoTType() {
        return ioTType;
    }

    public void setIoTType(AIIoTTypeEnum ioTType) {
        this.ioTType = ioTType;
    }

    public long getIoTId() {
        return ioTId;
    }

    public void setIoTId(long ioTId) {
        this.ioTId = ioTId;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    @Override
    public String toString() {
        return "InnerIoTBean{ioTType=" + ioTType + ", ioTId=" + ioTId + ", prop=" + prop + "}";
    }
}
