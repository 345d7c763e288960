// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the AIIoTTypeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum AIIoTTypeEnum {
    MOTION(1000),
    RECORD(1003),
    SNAP_SHORT(1004),
    EVENT(1005),
    INNER_LAMP(1007),
    BUZZER(1009),
    CLOUD_SNAP(1010),
    CLOUD_RECORD(1011);

    private final int value;

    AIIoTTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
