// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): pairing by a QR code that the camera reads.
package com.evlevio.smarthome.viewer.api.activator;

public interface IZJQRActivator {
    void createQRCode();

    void startConfig();

    void stopConfig();
}
