// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): native NVR commands, applied to the in-memory NVR state of NativeDevice. 0 is success, -1 failure.
package com.evlevio.smarthome.viewer.business.impl;

import com.evlevio.smarthome.viewer.bean.config.NvrChannelPairBean;
import com.evlevio.smarthome.viewer.bean.config.NvrStorageBean;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeCommand {
    private static final NativeCommand INSTANCE = new NativeCommand();

    private final Map<String, Integer> ignorePrompts = new ConcurrentHashMap<>();

    private NativeCommand() {
    }

    public static NativeCommand getInstance() {
        return INSTANCE;
    }

    private static NativeDevice device() {
        return NativeDevice.getInstance();
    }

    public int searchNVRSubDevice(String deviceId, int durationSec) {
        return deviceId == null || durationSec <= 0 ? -1 : 0;
    }

    public synchronized int bindNVRChannels(String deviceId, List<NvrChannelPairBean> list) {
        if (deviceId == null || list == null) {
            return -1;
        }
        device().channelsOf(deviceId).addAll(list);
        return 0;
    }

    public synchronized int exchangeChannel(String deviceId, int channelA, int channelB) {
        List<NvrChannelPairBean> list = device().channelsOf(deviceId);
        if (channelA < 0 || channelB < 0 || channelA >= list.size() || channelB >= list.size()) {
            return -1;
        }
        Collections.swap(list, channelA, channelB);
        return 0;
    }

    public int setPeerStorage(String deviceId, NvrStorageBean storage) {
        if (deviceId == null || storage == null) {
            return -1;
        }
        device().storages.put(deviceId, storage);
        return 0;
    }

    public int setNVRIngnorePrompt(String deviceId, int enType) {
        if (deviceId == null) {
            return -1;
        }
        ignorePrompts.put(deviceId, enType);
        return 0;
    }

    /** key is "deviceId_channel". */
    public synchronized int unbindNVRChannels(String key) {
        int cut = key.lastIndexOf('_');
        if (cut <= 0) {
            return -1;
        }
        int channel;
        try {
            channel = Integer.parseInt(key.substring(cut + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
        List<NvrChannelPairBean> list = device().channelsOf(key.substring(0, cut));
        if (channel < 0 || channel >= list.size()) {
            return -1;
        }
        list.remove(channel);
        return 0;
    }

    /** Only a disk of an NVR that has storage set can be formatted. */
    public int formatDisk(String deviceId, String diskName) {
        if (deviceId == null || diskName == null || device().getNvrStorage(deviceId) == null) {
            return -1;
        }
        return 0;
    }
}
