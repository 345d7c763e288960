// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the AwakeAbilityEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum AwakeAbilityEnum {
    UNKNOWN(0),
    REMOTE_AWAKE(1);

    private final int value;

    AwakeAbilityEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
