// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): progress of a record download.
package com.evlevio.smarthome.viewer.callback;

public interface IDownloadProgressCallback {
    void onDownloadProgress(int progress, int total);

    void onError(int errorCode);
}
