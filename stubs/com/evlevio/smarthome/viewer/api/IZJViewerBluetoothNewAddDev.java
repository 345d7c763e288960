// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): adding a camera over Bluetooth.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IAddDeviceCallback;
import com.evlevio.smarthome.viewer.callback.ISearchBluetoothDeviceCallback;

public interface IZJViewerBluetoothNewAddDev {
    void searchBluetoothDevice(int maxCount, long timeoutMs, ISearchBluetoothDeviceCallback callback);

    void stopSearchDevice();

    void connectBleDeviceByModel(String mac);

    void setWifiParameters(String ssid, String password, int timeoutSec, IAddDeviceCallback callback);

    void closeGattConnection();

    void destory();
}
