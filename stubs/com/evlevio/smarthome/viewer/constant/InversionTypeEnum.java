// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the InversionTypeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum InversionTypeEnum {
    VERTICAL_UP(0),
    VERTICAL_DOWN(1);

    private final int value;

    InversionTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
