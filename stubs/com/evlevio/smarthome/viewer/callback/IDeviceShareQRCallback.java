// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): content of a device-share QR code.
package com.evlevio.smarthome.viewer.callback;

public interface IDeviceShareQRCallback {
    void onError(int errorCode);

    void onSuccess(String qrcode);
}
