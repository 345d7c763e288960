// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): an image stored on a device.
package com.evlevio.smarthome.viewer.bean.config;

public class ImageBean {
    private String imageName = "";
    private String imageTime = "";

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageTime() {
        return imageTime;
    }

    public void setImageTime(String imageTime) {
        this.imageTime = imageTime;
    }

    @Override
    public String toString() {
        return "ImageBean{imageName=" + imageName + ", imageTime=" + imageTime + "}";
    }
}
