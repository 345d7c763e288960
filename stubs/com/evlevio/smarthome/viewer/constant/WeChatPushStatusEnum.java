// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the WeChatPushStatusEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum WeChatPushStatusEnum {
    NOT_BOUND,
    BOUND
}
