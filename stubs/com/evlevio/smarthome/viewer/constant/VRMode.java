// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the VRMode constants the app uses.
package com.evlevio.smarthome.viewer.constant;

public enum VRMode {
    None
}
