// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a channel-to-camera pair of an NVR.
package com.evlevio.smarthome.viewer.bean.config;

public class NvrChannelPairBean {
}
