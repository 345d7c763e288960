// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the built-in IoT parts (lamp, buzzer, ...) of one camera.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.bean.config.InnerIoTInfo;

public interface IZJViewerIoT {
    InnerIoTInfo getInnerIoTInfo();
}
