// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): content of an ownership-transfer QR code.
package com.evlevio.smarthome.viewer.callback;

public interface IOwnerChangeQRCallback {
    void onError(int errorCode);

    void onSuccess(String qrcode);
}
