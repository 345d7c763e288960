// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a camera attached to an NVR.
package com.evlevio.smarthome.viewer.bean.config;

public class NvrSubDevInfoBean {
}
