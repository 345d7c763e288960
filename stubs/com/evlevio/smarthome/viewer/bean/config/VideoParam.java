// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): video parameters of a stream.
package com.evlevio.smarthome.viewer.bean.config;

import com.evlevio.smarthome.viewer.constant.VideoEncTypeEnum;

public class VideoParam {
    private VideoEncTypeEnum encodeType = VideoEncTypeEnum.H264;

    public VideoEncTypeEnum getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(VideoEncTypeEnum encodeType) {
        this.encodeType = encodeType;
    }

    @Override
    public String toString() {
        return "VideoParam{encodeType=" + encodeType + "}";
    }
}
