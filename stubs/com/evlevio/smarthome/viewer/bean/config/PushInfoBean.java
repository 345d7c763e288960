// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a push token of the phone.
package com.evlevio.smarthome.viewer.bean.config;

public class PushInfoBean {
}
