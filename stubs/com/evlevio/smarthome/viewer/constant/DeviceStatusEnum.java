// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the DeviceStatusEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum DeviceStatusEnum {
    OFFLINE(0),
    ONLINE(1),
    CANUSE(2),
    SLEEP(3);

    private final int value;

    DeviceStatusEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    public static DeviceStatusEnum valueOfInt(int value) {
        for (DeviceStatusEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
