// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): days that have recordings.
package com.evlevio.smarthome.viewer.callback;

import java.util.List;

public interface IRecordCalendarCallback {
    void onError(int errorCode);

    void onSuccess(List<String> list);
}
