// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the native NVR state of each device, kept in memory.
package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.NvrChannelConfigBean;
import com.evlevio.smarthome.viewer.bean.config.NvrChannelPairBean;
import com.evlevio.smarthome.viewer.bean.config.NvrStorageBean;
import com.evlevio.smarthome.viewer.bean.config.NvrSubDevInfoBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeDevice {
    private static final NativeDevice INSTANCE = new NativeDevice();

    final Map<String, NvrStorageBean> storages = new ConcurrentHashMap<>();
    /** Bound channels of each NVR, channel number = index. */
    final Map<String, List<NvrChannelPairBean>> channels = new ConcurrentHashMap<>();
    final Map<String, NvrChannelConfigBean> configs = new ConcurrentHashMap<>();

    private NativeDevice() {
    }

    public static NativeDevice getInstance() {
        return INSTANCE;
    }

    public NvrStorageBean getNvrStorage(String deviceId) {
        return deviceId == null ? null : storages.get(deviceId);
    }

    /** An NVR stand-in has no cameras of its own attached. */
    public List<NvrSubDevInfoBean> getSubDeviceInfos(String deviceId) {
        return new ArrayList<>();
    }

    public NvrChannelConfigBean getNvrChannelConfig(String deviceId) {
        if (deviceId == null) {
            return new NvrChannelConfigBean();
        }
        NvrChannelConfigBean config = configs.get(deviceId);
        if (config == null) {
            config = new NvrChannelConfigBean();
            configs.put(deviceId, config);
        }
        return config;
    }

    List<NvrChannelPairBean> channelsOf(String deviceId) {
        List<NvrChannelPairBean> list = channels.get(deviceId);
        if (list == null) {
            list = new ArrayList<>();
            channels.put(deviceId, list);
        }
        return list;
    }
}
