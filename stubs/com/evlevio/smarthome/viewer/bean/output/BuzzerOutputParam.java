// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the JSON param of a buzzer output.
package com.evlevio.smarthome.viewer.bean.output;

import com.google.gson.annotations.SerializedName;

public class BuzzerOutputParam {
    @SerializedName("CtrlType")
    private String ctrlType = "0";

    public void setCtrlType(boolean on) {
        this.ctrlType = on ? "1" : "0";
    }
}
