// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): result of binding NVR channels.
package com.evlevio.smarthome.viewer.callback;

public interface INVRBindSubDevCallback {
    void onSuccess();

    void onError(int errorCode);
}
