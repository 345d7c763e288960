// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): result of an SDK request with no data.
package com.evlevio.smarthome.viewer.callback;

public interface IResultCallback {
    void onSuccess();

    void onError(int errorCode);
}
