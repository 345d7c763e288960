// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): WeChat push binding state.
package com.evlevio.smarthome.viewer.callback;

import com.evlevio.smarthome.viewer.constant.WeChatPushStatusEnum;

public interface IWeChatCurStatusCallback {
    void onError(int errorCode);

    void onSuccess(String weChatId, WeChatPushStatusEnum status, String content);
}
