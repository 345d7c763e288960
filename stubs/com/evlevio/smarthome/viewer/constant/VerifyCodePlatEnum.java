// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the VerifyCodePlatEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum VerifyCodePlatEnum {
    AUTO
}
