// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the PTZCtrlTypeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum PTZCtrlTypeEnum {
    UNKNOWN,
    LEFT,
    RIGHT,
    UP,
    DOWN
}
