// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the JSON prop of a motion sensor; a part that is present is non-null.
package com.evlevio.smarthome.viewer.bean.prop;

import com.google.gson.annotations.SerializedName;
import java.util.Map;

public class MotionProp {
    @SerializedName("Motion")
    private Map<String, Object> motion;
    @SerializedName("Human")
    private Map<String, Object> human;

    public Map<String, Object> getMotion() {
        return motion;
    }

    public Map<String, Object> getHuman() {
        return human;
    }

    public static class FaceBean {
        @SerializedName("Status")
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
