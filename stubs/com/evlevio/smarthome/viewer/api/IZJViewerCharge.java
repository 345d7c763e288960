// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the cloud-storage packages of a camera.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IChargePackageCallback;

public interface IZJViewerCharge {
    void getDeviceChargePackage(String deviceId, IChargePackageCallback callback);
}
