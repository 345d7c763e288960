// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): progress of a Bluetooth pairing.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.BLEModel;

public interface IAddDeviceCallback {
    void onActiveSuccess(BLEModel model, String deviceId);

    void onError(BLEModel model, String errorMsg);

    void onAddedBySelf(BLEModel model, String deviceId, String ownerId);

    void onAddedByOther(BLEModel model, String deviceId, String userId);

    void onBleDeviceStatusChanged(BLEModel model);
}
