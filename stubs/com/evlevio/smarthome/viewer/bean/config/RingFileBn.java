// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a sound file stored on a device.
package com.evlevio.smarthome.viewer.bean.config;

public class RingFileBn {
    private String fileName = "";

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "RingFileBn{fileName=" + fileName + "}";
    }
}
