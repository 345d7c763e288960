// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the JSON kept in EventBean.customMsg.
package com.evlevio.smarthome.viewer.internal.bean;

public class EventCustomMsg {
    private boolean del;
    private boolean ans;
    private boolean refuseAns;

    public boolean getDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public boolean getAns() {
        return ans;
    }

    public void setAns(boolean ans) {
        this.ans = ans;
    }

    public void setRefuseAns() {
        this.refuseAns = true;
    }

    public boolean isRefuseAns() {
        return refuseAns;
    }
}
