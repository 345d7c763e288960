// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): events of a day.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.EventBean;
import java.util.List;

public interface IEventListCallback {
    void onError(int errorCode);

    void onSuccess(boolean needTryAgain, List<EventBean> eventBeans);
}
