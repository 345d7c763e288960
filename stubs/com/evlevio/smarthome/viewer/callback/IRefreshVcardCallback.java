// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a user's card.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.bean.config.UserVCardBean;

public interface IRefreshVcardCallback {
    void onError(int errorCode);

    void onGetUserVcardInfo(UserVCardBean userVCardBean);
}
