// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): days that have images.
package com.evlevio.smarthome.viewer.callback;

import java.util.List;

public interface IImageCalendarCallback {
    void onError(int errorCode);

    void onSuccess(List<String> calendarList);
}
