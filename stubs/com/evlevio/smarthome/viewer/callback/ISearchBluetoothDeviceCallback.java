// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): Bluetooth devices found by a search.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.BLEModel;
import java.util.List;

public interface ISearchBluetoothDeviceCallback {
    void onSearchResult(int resultCode, List<BLEModel> deviceList);
}
