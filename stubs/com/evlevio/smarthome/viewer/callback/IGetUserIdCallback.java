// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): user id found for an account.
package com.evlevio.smarthome.viewer.callback;

public interface IGetUserIdCallback {
    void onError(int errorCode);

    void onSuccess(String userId);
}
