// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): snapshots and card images of one camera.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IImageCalendarCallback;
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback;
import com.evlevio.smarthome.viewer.callback.ILiveImageCallback;
import com.evlevio.smarthome.viewer.constant.PictureTypeEnum;

public interface IZJViewerImage {
    void getLiveStreamImage(PictureTypeEnum type, ILiveImageCallback callback);

    void getLocalImageCalendar(String start, String end, IImageCalendarCallback callback);

    ITask downloadLocalImage(String imageName, IImageLocalCallback callback);
}
