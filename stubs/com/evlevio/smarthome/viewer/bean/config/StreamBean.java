// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a video stream of a camera.
package com.evlevio.smarthome.viewer.bean.config;

public class StreamBean {
    private VideoParam videoParam = new VideoParam();

    public VideoParam getVideoParam() {
        return videoParam;
    }

    public void setVideoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
    }

    @Override
    public String toString() {
        return "StreamBean{videoParam=" + videoParam + "}";
    }
}
