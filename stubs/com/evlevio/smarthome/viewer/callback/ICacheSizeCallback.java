// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): size of the local cache.
package com.evlevio.smarthome.viewer.callback;

public interface ICacheSizeCallback {
    void onError(int errorCode);

    void onGetDiskCacheSize(int size);
}
