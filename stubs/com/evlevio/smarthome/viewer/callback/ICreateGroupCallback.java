// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): result of creating a group.
package com.evlevio.smarthome.viewer.callback;

public interface ICreateGroupCallback {
    void onError(int errorCode);

    void onSuccess(String groupId, String groupToken);
}
