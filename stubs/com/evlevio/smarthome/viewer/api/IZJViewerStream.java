// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): raw frame access to live streams (frames are generated, not decoded).
package com.evlevio.smarthome.viewer.api;

public interface IZJViewerStream {
    int getVideoFrame(int camId, int streamId, byte[] frame, int[] info);

    int getVideoFrame(int camId, byte[] frame, int[] info);

    int getVideoDecodedFrame(int camId, int streamId, byte[] y, byte[] u, byte[] v, int[] wh, int[] info);

    int getVideoDecodedFrame(int camId, byte[] y, byte[] u, byte[] v, int[] wh, int[] info);

    int getAudioFrame(int camId, byte[] frame, int[] info);

    int openLiveStreamEx(String deviceId, int type, int camId, int streamIndex);
}
