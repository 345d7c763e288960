// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a media file on the phone.
package com.evlevio.smarthome.viewer.bean.config;

public class MediaFileBean {
    private String filePath = "";

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "MediaFileBean{filePath=" + filePath + "}";
    }
}
