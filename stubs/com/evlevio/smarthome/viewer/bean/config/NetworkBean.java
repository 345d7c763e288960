// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the network a device is on.
package com.evlevio.smarthome.viewer.bean.config;

public class NetworkBean {
}
