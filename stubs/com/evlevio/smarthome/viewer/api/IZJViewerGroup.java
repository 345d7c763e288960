// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): one group (home) of the stand-in cloud.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.AccountTypeEnum;

public interface IZJViewerGroup {
    void deleteGroup(IResultCallback callback);

    void updateGroup(String name, String iconUrl, IResultCallback callback);

    void inviteUserByUserId(String userId, String roleId, IResultCallback callback);

    void inviteUserByAccount(String account, AccountTypeEnum type, String roleId, IResultCallback callback);

    void removeUser(String userId, IResultCallback callback);

    void userExitGroup(IResultCallback callback);

    void addDevice(String deviceId, IResultCallback callback);

    void removeDevice(String deviceId, IResultCallback callback);
}
