// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): path of a downloaded image.
package com.evlevio.smarthome.viewer.callback;

public interface IImageLocalCallback {
    void onSuccess(String path);

    void onError(int errorCode);
}
