// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): sound files stored on a device.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.RingFileBn;
import java.util.List;

public interface IGetSoundListCallback {
    void onError(int errorCode);

    void onGetSoundList(int totalSpace, int freeSpace, List<RingFileBn> soundList);
}
