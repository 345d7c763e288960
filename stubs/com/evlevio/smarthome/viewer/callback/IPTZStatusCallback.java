// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): pan-tilt state of a device.
package com.evlevio.smarthome.viewer.callback;

public interface IPTZStatusCallback {
    void onSuccess(int ptzStatus);

    void onError(int errorCode);
}
