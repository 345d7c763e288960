// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the error codes of SDK requests (0 is success).
package com.evlevio.smarthome.viewer.constant;

public enum ErrorEnum {
    SUCCESS(0),
    ERR(-1),
    TIME_OUT(-2),
    OFFLINE(-3),
    NO_DEVICE(-4),
    PARAM_ERR(-5),
    ACCOUNT_EXISTS(-6),
    ACCOUNT_NOT_EXIST(-7),
    PASSWORD_ERR(-8),
    VERIFY_CODE_ERR(-9),
    NOT_LOGIN(-10),
    NO_PERMISSION(-11);

    private final int value;

    ErrorEnum(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
