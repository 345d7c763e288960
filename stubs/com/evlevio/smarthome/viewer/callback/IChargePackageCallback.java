// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): cloud-storage packages of a device.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.ChargePackageBean;
import java.util.List;

public interface IChargePackageCallback {
    void onError(int errorCode);

    void onSuccess(List<ChargePackageBean> chargePackageList, int autoPayStatus);
}
