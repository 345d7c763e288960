// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): an output (lamp, buzzer...) that a policy drives; param is its JSON.
package com.evlevio.smarthome.viewer.bean.output;

public class OutputBean {
    private int ioTType;
    private String param = "";
    private long ioTId;

    public int getIoTType() {
        return ioTType;
    }

    public void setIoTType(int ioTType) {
        this.ioTType = ioTType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public long getIoTId() {
        return ioTId;
    }

    public void setIoTId(long ioTId) {
        this.ioTId = ioTId;
    }

    @Override
    public String toString() {
        return "OutputBean{ioTType=" + ioTType + ", param=" + param + ", ioTId=" + ioTId + "}";
    }
}
