// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): end of a search for NVR sub-devices.
package com.evlevio.smarthome.viewer.callback;

public interface INVRSearchSubDevCallback {
    void onSuccess();

    void onError(int errorCode);
}
