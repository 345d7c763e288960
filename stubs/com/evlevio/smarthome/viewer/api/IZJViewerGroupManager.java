// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the groups of the signed-in user.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.GroupBean;
import com.evlevio.smarthome.viewer.callback.ICreateGroupCallback;

import java.util.List;

public interface IZJViewerGroupManager {
    void createGroup(String name, String iconUrl, ICreateGroupCallback callback);

    List<GroupBean> getGroupList();
}
