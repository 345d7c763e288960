// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the built-in IoT parts of a device; an ability is supported when its part is listed.
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.AIIoTTypeEnum;
import java.util.ArrayList;
import java.util.List;

public class InnerIoTInfo {
    private List<InnerIoTBean> ioTList = new ArrayList<>();

    public List<InnerIoTBean> getIoTList() {
        return ioTList;
    }

    public void setIoTList(List<InnerIoTBean> ioTList) {
        this.ioTList = ioTList;
    }

    private boolean has(AIIoTTypeEnum type) {
        if (ioTList == null) {
            return false;
        }
        for (InnerIoTBean bean : ioTList) {
            if (bean.getIoTType() == type) {
                return true;
            }
        }
        return false;
    }

    public boolean isSupportBuzzer() {
        return has(AIIoTTypeEnum.BUZZER);
    }

    public boolean isSupportRecord() {
        return has(AIIoTTypeEnum.RECORD);
    }

    public boolean isSupportSnapJpg() {
        return has(AIIoTTypeEnum.SNAP_SHORT);
    }

    public boolean isSupportEvent() {
        return has(AIIoTTypeEnum.EVENT);
    }

    public boolean isSupportCloudSnap() {
        return has(AIIoTTypeEnum.CLOUD_SNAP);
    }

    public boolean isSupportCloudRecord() {
        return has(AIIoTTypeEnum.CLOUD_RECORD);
    }

    @Override
    public String toString() {
        return "InnerIoTInfo{ioTList=" + ioTList + "}";
    }
}
