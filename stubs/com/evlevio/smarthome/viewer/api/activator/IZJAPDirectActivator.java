// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): pairing through the camera's own hotspot.
package com.evlevio.smarthome.viewer.api.activator;

public interface IZJAPDirectActivator {
    void startDirect();

    void getWiFiList();

    void startConfig(String ssid, String password);

    void stop();
}
