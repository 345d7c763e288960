// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): an alarm policy of a device; prop is its JSON settings.
package com.evlevio.smarthome.viewer.bean.config;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

public class AlarmPolicyBean {
    private int policyId;
    private int ioTType;
    private boolean openFlag;
    private String prop;
    private List<PolicyEventBean> policyEventList = new ArrayList<>();

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public int getIoTType() {
        return ioTType;
    }

    public void setIoTType(int ioTType) {
        this.ioTType = ioTType;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public List<PolicyEventBean> getPolicyEventList() {
        return policyEventList;
    }

    public void setPolicyEventList(List<PolicyEventBean> policyEventList) {
        this.policyEventList = policyEventList;
    }

    /** The same flag as isOpenFlag(), for callers that read it as openFlag. */
    public boolean getOpenFlag() {
        return openFlag;
    }

    /** prop read as an object of the given class. */
    public <T> T getPropObj(Class<T> clazz) {
        return new Gson().fromJson(prop == null ? "{}" : prop, clazz);
    }

    @Override
    public String toString() {
        return "AlarmPolicyBean{policyId=" + policyId + ", ioTType=" + ioTType + ", openFlag=" + openFlag + ", prop=" + prop + ", policyEventList=" + policyEventList + "}";
    }
}
