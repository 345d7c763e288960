// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): end of a recording to an MP4 file.
package com.evlevio.smarthome.viewer.callback;

public interface IRecordMP4Listener {
    void onRecordResult(int requestId, String filePath);
}
