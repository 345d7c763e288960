// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): results of QR pairing.
package com.evlevio.smarthome.viewer.api.activator.callback;

public interface IQRActivatorListener {
    void onActiveSuccess(String deviceId);

    void onError(int errorCode);

    void onAddedBySelf(String deviceId, String ownerId);

    void onAddedByOther(String deviceId, String userId);

    void onConnectWiFi(String deviceId, String license);

    void onQRCodeSuccess(String qrCodeUrl);
}
