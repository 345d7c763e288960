// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): TF card state of a device.
package com.evlevio.smarthome.viewer.callback;

public interface IGetTFCardInfoCallback {
    void onError(int errorCode);

    void onSuccess(int storageAbility, int totalSize, int remainSize);
}
