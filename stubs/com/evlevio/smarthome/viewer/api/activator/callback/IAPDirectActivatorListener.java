// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): results of hotspot pairing.
package com.evlevio.smarthome.viewer.api.activator.callback;

import com.evlevio.smarthome.viewer.bean.config.WiFiBean;

import java.util.List;

public interface IAPDirectActivatorListener {
    void onActiveSuccess(String deviceId);

    void onError(int errorCode);

    void onAddedBySelf(String deviceId, String ownerId);

    void onAddedByOther(String deviceId, String userId);

    void onConnectWiFi(String deviceId, String license);

    void onDirectSuccess(String deviceId);

    void onGetWiFiList(List<WiFiBean> wifiList);
}
