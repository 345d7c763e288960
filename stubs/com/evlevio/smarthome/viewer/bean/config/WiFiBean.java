// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a Wi-Fi network seen by a camera.
package com.evlevio.smarthome.viewer.bean.config;

public class WiFiBean {
    private String wifiSSID = "";

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    @Override
    public String toString() {
        return "WiFiBean{wifiSSID=" + wifiSSID + "}";
    }
}
