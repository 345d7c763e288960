// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): device id found for a licence.
package com.evlevio.smarthome.viewer.callback;

public interface IGetDidByLicenseCallback {
    void onError(int errorCode);

    void onSuccess(String deviceId);

    /** The device is already bound to this account. */
    void isBinding();

    /** The device is bound to another account. */
    void isBindOtherOwner(String account);
}
