// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the DeviceTypeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum DeviceTypeEnum {
    CAMERA(0),
    PICTURE_DOORBELL(1);

    private final int value;

    DeviceTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
