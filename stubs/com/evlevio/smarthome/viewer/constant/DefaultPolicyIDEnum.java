// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the DefaultPolicyIDEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum DefaultPolicyIDEnum {
    MOTION_ALARM(1),
    TIME_WHITE_LAMP_CTRL_1(20),
    TIME_WHITE_LAMP_CTRL_2(21);

    private final int value;

    DefaultPolicyIDEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
