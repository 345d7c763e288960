// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): recording segments.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.RecordBean;
import java.util.List;

public interface IRecordListCallback {
    void onError(int errorCode);

    void onSuccess(List<RecordBean> recordBeans);
}
