// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a snapshot of the live picture.
package com.evlevio.smarthome.viewer.callback;

public interface ILiveImageCallback {
    void onError(int errorCode);

    void onSuccess(byte[] bytes);
}
