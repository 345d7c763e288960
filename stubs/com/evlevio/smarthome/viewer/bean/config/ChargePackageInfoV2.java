// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): cloud package expiry flags of a device.
package com.evlevio.smarthome.viewer.bean.config;

public class ChargePackageInfoV2 {
    private int dayExpireFlag;
    private int eventExpireFlag;

    public int getDayExpireFlag() {
        return dayExpireFlag;
    }

    public void setDayExpireFlag(int dayExpireFlag) {
        this.dayExpireFlag = dayExpireFlag;
    }

    public int getEventExpireFlag() {
        return eventExpireFlag;
    }

    public void setEventExpireFlag(int eventExpireFlag) {
        this.eventExpireFlag = eventExpireFlag;
    }

    @Override
    public String toString() {
        return "ChargePackageInfoV2{dayExpireFlag=" + dayExpireFlag + ", eventExpireFlag=" + eventExpireFlag + "}";
    }
}
