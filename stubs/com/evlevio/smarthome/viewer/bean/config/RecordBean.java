// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a recorded segment (times yyyy-MM-dd HH:mm:ss).
package com.evlevio.smarthome.viewer.bean.config;

public class RecordBean {
    private String startTime = "";
    private String endTime = "";

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "RecordBean{startTime=" + startTime + ", endTime=" + endTime + "}";
    }
}
