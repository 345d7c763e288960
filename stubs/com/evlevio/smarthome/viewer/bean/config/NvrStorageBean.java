// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): storage of an NVR.
package com.evlevio.smarthome.viewer.bean.config;

public class NvrStorageBean {
}
