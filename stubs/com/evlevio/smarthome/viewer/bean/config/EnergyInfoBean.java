// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): energy state of a device.
package com.evlevio.smarthome.viewer.bean.config;

public class EnergyInfoBean {
}
