// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the IRModeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum IRModeEnum {
    AUTO(0),
    AUTO_NOLAMP(1);

    private final int value;

    IRModeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /** Unknown values give AUTO_NOLAMP, the mode the app sends for anything but AUTO. */
    public static IRModeEnum vauleOfInt(int value) {
        return value == AUTO.value ? AUTO : AUTO_NOLAMP;
    }
}
