// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a timed policy (times in seconds of the day, weekFlag one bit a weekday).
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.bean.output.OutputBean;
import java.util.ArrayList;
import java.util.List;

public class TimePolicyBean {
    private int policyId;
    private boolean openFlag;
    private int weekFlag;
    private int startTime;
    private int endTime;
    private List<OutputBean> outputList = new ArrayList<>();

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public List<OutputBean> getOutputList() {
        return outputList;
    }

    public void setOutputList(List<OutputBean> outputList) {
        this.outputList = outputList;
    }

    @Override
    public String toString() {
        return "TimePolicyBean{policyId=" + policyId + ", openFlag=" + openFlag + ", weekFlag=" + weekFlag + ", startTime=" + startTime + ", endTime=" + endTime + ", outputList=" + outputList + "}";
    }
}
