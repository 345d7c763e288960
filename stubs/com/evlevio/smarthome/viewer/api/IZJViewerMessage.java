// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the events (messages) of one camera.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IEventCalendarCallback;
import com.evlevio.smarthome.viewer.callback.IEventListCallback;

public interface IZJViewerMessage {
    void getLocalEventList(String date, IEventListCallback callback);

    void getLocalEventCalender(String start, String end, IEventCalendarCallback callback);
}
