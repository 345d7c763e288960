// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the NVR interface that ZJViewerNVRDeviceImpl implements.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.NvrChannelConfigBean;
import com.evlevio.smarthome.viewer.bean.config.NvrChannelPairBean;
import com.evlevio.smarthome.viewer.bean.config.NvrStorageBean;
import com.evlevio.smarthome.viewer.bean.config.NvrSubDevInfoBean;
import com.evlevio.smarthome.viewer.callback.INVRBindSubDevCallback;
import com.evlevio.smarthome.viewer.callback.INVRSearchSubDevCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;

import java.util.List;

public interface IZJViewerNVRDevice {
    ITask searchNVRSubDevice(int durationSec, INVRSearchSubDevCallback callback);

    ITask bindNVRChannels(List<NvrChannelPairBean> channelList, INVRBindSubDevCallback callback);

    ITask exchangeChannel(String deviceId, int channelA, int channelB, IResultCallback callback);

    ITask setPeerStorage(NvrStorageBean storage, IResultCallback callback);

    NvrStorageBean getNvrStorage();

    List<NvrSubDevInfoBean> getSubDeviceInfos();

    int setNVRIngnorePrompt(int enType);

    NvrChannelConfigBean getNvrChannelConfig();

    ITask unbindNVRChannels(int channelId, IResultCallback callback);

    ITask formatDisk(String diskName, IResultCallback callback);
}
