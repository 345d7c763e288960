// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the VideoEncTypeEnum constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum VideoEncTypeEnum {
    H264,
    JPEG
}
