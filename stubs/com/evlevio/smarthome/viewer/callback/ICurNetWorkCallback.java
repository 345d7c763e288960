// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): current network of a device.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.NetworkBean;

public interface ICurNetWorkCallback {
    void onError(int errorCode);

    void onSuccess(NetworkBean networkBean);
}
