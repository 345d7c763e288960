// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): channel configuration of an NVR.
package com.evlevio.smarthome.viewer.bean.config;

public class NvrChannelConfigBean {
}
