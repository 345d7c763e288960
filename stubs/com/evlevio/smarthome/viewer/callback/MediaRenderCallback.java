// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): receives each decoded frame.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.business.impl.frame.RenderData;

public interface MediaRenderCallback {
    void onGetRenderData(RenderData data);
}
