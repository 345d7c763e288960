// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the entry point. Every instance it hands
// out works on the one in-memory cloud of api.impl.StandInCloud (seeded from standin-cloud.json).
package com.evlevio.smarthome.viewer.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evlevio.smarthome.viewer.api.impl.ApplicationProxy;
import com.evlevio.smarthome.viewer.api.impl.StandInCloud;
import com.evlevio.smarthome.viewer.api.impl.ZJActivatorFactoryImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerAIImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerBluetoothNewAddDevImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerChargeImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerDeviceImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerGroupImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerGroupManagerImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerImageImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerIoTImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerMessageImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerPolicyFactoryImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerPolicyImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerRecordImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerStreamImpl;
import com.evlevio.smarthome.viewer.api.impl.ZJViewerUserImpl;
import com.evlevio.smarthome.viewer.api.preset.PresetManager;
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener;
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener;
import com.evlevio.smarthome.viewer.callback.ILanSearchListener;
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener;

public final class ZJViewerSdk {
    private static final ZJViewerSdk INSTANCE = new ZJViewerSdk();

    private final IZJViewerUser user = new ZJViewerUserImpl();
    private final IZJViewerGroupManager groupManager = new ZJViewerGroupManagerImpl();
    private final IZJViewerPolicyFactory policyFactory = new ZJViewerPolicyFactoryImpl();
    private final IZJViewerCharge charge = new ZJViewerChargeImpl();
    private final IZJViewerStream stream = new ZJViewerStreamImpl();
    private final IZJActivatorFactory activatorFactory = new ZJActivatorFactoryImpl();
    private final PresetManager presetManager = new PresetManager();

    private ZJViewerSdk() {
    }

    public static ZJViewerSdk getInstance() {
        return INSTANCE;
    }

    public IZJViewerUser getUserInstance() {
        return user;
    }

    public IZJViewerDevice newDeviceInstance(String deviceId) {
        return new ZJViewerDeviceImpl(deviceId);
    }

    public IZJViewerGroup newGroupInstance(String groupId) {
        return new ZJViewerGroupImpl(groupId);
    }

    public IZJViewerGroupManager getGroupManagerInstance() {
        return groupManager;
    }

    public IZJViewerImage newImageInstance(String deviceId) {
        return new ZJViewerImageImpl(deviceId);
    }

    public IZJViewerPolicy newPolicyInstance(String deviceId) {
        return new ZJViewerPolicyImpl(deviceId);
    }

    public IZJViewerPolicyFactory getPolicyFactoryInstance() {
        return policyFactory;
    }

    public IZJViewerCharge getChargeInstance() {
        return charge;
    }

    public IZJViewerStream getStreamInstance() {
        return stream;
    }

    public IZJActivatorFactory getActivatorFactory() {
        return activatorFactory;
    }

    public IZJViewerBluetoothNewAddDev newViewerBluetoothNewAddDev(Activity activity) {
        ApplicationProxy.setApplication(activity.getApplication());
        return new ZJViewerBluetoothNewAddDevImpl();
    }

    public IZJViewerRecord newRecordInstance(String deviceId) {
        return new ZJViewerRecordImpl(deviceId);
    }

    public IZJViewerMessage newMessageInstance(String deviceId) {
        return new ZJViewerMessageImpl(deviceId);
    }

    public IZJViewerIoT newIoTInstance(String deviceId) {
        return new ZJViewerIoTImpl(deviceId);
    }

    public IZJViewerAI newAIInstance(String deviceId) {
        return new ZJViewerAIImpl(deviceId);
    }

    public PresetManager getPresetInstance(Context context) {
        if (context != null && context.getApplicationContext() instanceof Application) {
            ApplicationProxy.setApplication((Application) context.getApplicationContext());
        }
        return presetManager;
    }

    public void registerLanSearchListener(ILanSearchListener listener) {
        StandInCloud.INSTANCE.getLanListeners().addIfAbsent(listener);
    }

    public void unregisterLanSearchListener(ILanSearchListener listener) {
        StandInCloud.INSTANCE.getLanListeners().remove(listener);
    }

    public void registerDeviceStatusListener(IDeviceStatusListener listener) {
        StandInCloud.INSTANCE.getStatusListeners().addIfAbsent(listener);
        StandInCloud.INSTANCE.notifyAccountStatus();
    }

    public void unregisterDeviceStatusListener(IDeviceStatusListener listener) {
        StandInCloud.INSTANCE.getStatusListeners().remove(listener);
    }

    public void registerDeviceCfgUpdateListener(IDeviceCfgUpdateListener listener) {
        StandInCloud.INSTANCE.getCfgListeners().addIfAbsent(listener);
    }

    public void unregisterDeviceCfgUpdateListener(IDeviceCfgUpdateListener listener) {
        StandInCloud.INSTANCE.getCfgListeners().remove(listener);
    }

    public void registerRecordMP4Listener(IRecordMP4Listener listener) {
        StandInCloud.INSTANCE.getRecordListeners().addIfAbsent(listener);
    }

    public void unregisterRecordMP4Listener(IRecordMP4Listener listener) {
        StandInCloud.INSTANCE.getRecordListeners().remove(listener);
    }
}
