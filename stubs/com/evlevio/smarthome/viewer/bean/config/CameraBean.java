// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the settings and abilities of one camera of a device.
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.IRModeEnum;
import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum;
import com.evlevio.smarthome.viewer.constant.VoicePlayAbilityEnum;
import java.util.ArrayList;
import java.util.List;

public class CameraBean {
    private boolean hasTFCard;
    private boolean cameraOpenFlag = true;
    private boolean micOpenFlag = true;
    private int curInversionType;
    private IRModeEnum curIRWorkMode = IRModeEnum.AUTO;
    private List<LensBean> lensList = new ArrayList<>();
    private List<StreamBean> streamerList = new ArrayList<>();
    private int humanpartAbility;
    private VoicePlayAbilityEnum voicePlayAbility = VoicePlayAbilityEnum.UNKNOWN;
    private boolean supportPtz;

    public boolean isHasTFCard() {
        return hasTFCard;
    }

    public void setHasTFCard(boolean hasTFCard) {
        this.hasTFCard = hasTFCard;
    }

    public boolean isCameraOpenFlag() {
        return cameraOpenFlag;
    }

    public void setCameraOpenFlag(boolean cameraOpenFlag) {
        this.cameraOpenFlag = cameraOpenFlag;
    }

    public boolean isMicOpenFlag() {
        return micOpenFlag;
    }

    public void setMicOpenFlag(boolean micOpenFlag) {
        this.micOpenFlag = micOpenFlag;
    }

    public int getCurInversionType() {
        return curInversionType;
    }

    public void setCurInversionType(int curInversionType) {
        this.curInversionType = curInversionType;
    }

    public IRModeEnum getCurIRWorkMode() {
        return curIRWorkMode;
    }

    public void setCurIRWorkMode(IRModeEnum curIRWorkMode) {
        this.curIRWorkMode = curIRWorkMode;
    }

    public List<LensBean> getLensList() {
        return lensList;
    }

    public void setLensList(List<LensBean> lensList) {
        this.lensList = lensList;
    }

    public List<StreamBean> getStreamerList() {
        return streamerList;
    }

    public void setStreamerList(List<StreamBean> streamerList) {
        this.streamerList = streamerList;
    }

    public int getHumanRegionAbility() {
        return humanpartAbility;
    }

    public void setHumanRegionAbility(int humanpartAbility) {
        this.humanpartAbility = humanpartAbility;
    }

    public VoicePlayAbilityEnum getVoicePlayAbility() {
        return voicePlayAbility;
    }

    public void setVoicePlayAbility(VoicePlayAbilityEnum voicePlayAbility) {
        this.voicePlayAbility = voicePlayAbility;
    }

    public boolean isSupportPtz() {
        return supportPtz;
    }

    public void setSupportPtz(boolean supportPtz) {
        this.supportPtz = supportPtz;
    }

    public int getStreamCount() {
        return streamerList == null ? 0 : streamerList.size();
    }

    /** True when the first stream is JPEG-encoded. */
    public boolean isJpegEncType() {
        if (streamerList == null || streamerList.isEmpty() || streamerList.get(0) == null) {
            return false;
        }
        return streamerList.get(0).getVideoParam().getEncodeType() == VideoEncTypeEnum.JPEG;
    }

    @Override
    public String toString() {
        return "CameraBean{hasTFCard=" + hasTFCard + ", cameraOpenFlag=" + cameraOpenFlag + ", micOpenFlag=" + micOpenFlag + ", curInversionType=" + curInversionType + ", curIRWorkMode=" + curIRWorkMode + ", lensList=" + lensList + ", streamerList=" + streamerList + ", humanpartAbility=" + humanpartAbility + ", voicePlayAbility=" + voicePlayAbility + ", supportPtz=" + supportPtz + "}";
    }
}
