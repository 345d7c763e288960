// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): one camera of the stand-in cloud.
package com.evlevio.smarthome.viewer.api;

import android.content.Context;

import com.evlevio.smarthome.viewer.bean.config.CameraBean;
import com.evlevio.smarthome.viewer.bean.config.ChargePackageInfoV2;
import com.evlevio.smarthome.viewer.bean.config.DeviceAlarmParam;
import com.evlevio.smarthome.viewer.bean.config.DeviceBean;
import com.evlevio.smarthome.viewer.bean.config.EnergyInfoBean;
import com.evlevio.smarthome.viewer.bean.config.PresetInfo;
import com.evlevio.smarthome.viewer.callback.ICurNetWorkCallback;
import com.evlevio.smarthome.viewer.callback.IGetSoundListCallback;
import com.evlevio.smarthome.viewer.callback.IGetTFCardInfoCallback;
import com.evlevio.smarthome.viewer.callback.IGetTimeZoneCallback;
import com.evlevio.smarthome.viewer.callback.IPTZStatusCallback;
import com.evlevio.smarthome.viewer.callback.IResultCallback;
import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.PTZCtrlTypeEnum;

import java.util.ArrayList;

public interface IZJViewerDevice {
    DeviceBean getDeviceInfo();

    CameraBean getCamInfo();

    CameraBean getCamInfo(int cameraId);

    ArrayList<CameraBean> getCamInfos();

    EnergyInfoBean getEnergyInfo();

    PresetInfo getPresetInfo();

    DeviceAlarmParam getDeviceAlarmParam();

    int getDeviceVolume();

    int getDeviceCamCount();

    int getDeviceWorkType();

    ChargePackageInfoV2 getDeviceChargeInfo();

    void getCurNetworkInfo(ICurNetWorkCallback callback);

    ITask collectLogFile(String path, IResultCallback callback);

    void setDeviceName(Context context, String name, IResultCallback callback);

    void getTFCardInfo(IGetTFCardInfoCallback callback);

    void setCameraOpenFlag(boolean open, int cameraId, IResultCallback callback);

    void setTimerBuzzer(boolean open, IResultCallback callback);

    void setMicOpenFlag(boolean open, int cameraId, IResultCallback callback);

    void setCamInversionType(int type, int cameraId, IResultCallback callback);

    void rebootDevice(IResultCallback callback);

    void changeWiFi(String ssid, String password, IResultCallback callback);

    void formatTFCard(IResultCallback callback);

    void setZoneAndTime(boolean autoSync, String time, int timeZoneSeconds, int timeMode, IResultCallback callback);

    void setZoneAndTime(String dstArea, int timeMode, IResultCallback callback);

    void getZoneAndTime(IGetTimeZoneCallback callback);

    void setCamIRMode(IRModeEnum mode, int camId, IResultCallback callback);

    void getSoundList(IGetSoundListCallback callback);

    void playSound(String name, IResultCallback callback);

    void deleteSound(String name, IResultCallback callback);

    void pushSoundFile(String path, IResultCallback callback);

    void setDeviceAlarmParam(DeviceAlarmParam param, IResultCallback callback);

    int sendCustomData(String json);

    void startCtrlPtz(PTZCtrlTypeEnum type, int speed, int step, IResultCallback callback);

    void stopCtrlPtz(IResultCallback callback);

    void setLenFocalLenth(String deviceId, int lensId, int action, int direction, double zoom, IResultCallback callback);

    void getPTZStatus(IPTZStatusCallback callback);

    void setPTZSelfCheck(IResultCallback callback);

    int getCameraID(boolean flag);
}
