// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the AccountTypeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum AccountTypeEnum {
    MOBILE(0),
    EMAIL(1);

    private final int value;

    AccountTypeEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
