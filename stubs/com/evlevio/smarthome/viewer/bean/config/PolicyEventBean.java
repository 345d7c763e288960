// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): one event of an alarm policy with the outputs it drives; destructured by the app (component1..10).
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.bean.output.OutputBean;
import java.util.ArrayList;
import java.util.List;

public class PolicyEventBean {
    private int eventId;
    private int ioTType;
    private long ioTId;
    private int openFlag;
    private int weekFlag;
    private int startTime;
    private int endTime;
    private int interval;
    private String prop = "";
    private List<OutputBean> outputList = new ArrayList<>();

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getIoTType() {
        return ioTType;
    }

    public void setIoTType(int ioTType) {
        this.ioTType = ioTType;
    }

    public long getIoTId() {
        return ioTId;
    }

    public void setIoTId(long ioTId) {
        this.ioTId = ioTId;
    }

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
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

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public List<OutputBean> getOutputList() {
        return outputList;
    }

    public void setOutputList(List<OutputBean> outputList) {
        this.outputList = outputList;
    }

    public int component1() {
        return eventId;
    }

    public int component2() {
        return ioTType;
    }

    public long component3() {
        return ioTId;
    }

    public int component4() {
        return openFlag;
    }

    public int component5() {
        return weekFlag;
    }

    public int component6() {
        return startTime;
    }

    public int component7() {
        return endTime;
    }

    public int component8() {
        return interval;
    }

    public String component9() {
        return prop;
    }

    public List<OutputBean> component10() {
        return outputList;
    }

    @Override
    public String toString() {
        return "PolicyEventBean{eventId=" + eventId + ", ioTType=" + ioTType + ", ioTId=" + ioTId + ", openFlag=" + openFlag + ", weekFlag=" + weekFlag + ", startTime=" + startTime + ", endTime=" + endTime + ", interval=" + interval + ", prop=" + prop + ", outputList=" + outputList + "}";
    }
}
