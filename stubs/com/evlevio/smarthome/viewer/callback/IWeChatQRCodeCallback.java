// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): WeChat binding QR code.
package com.evlevio.smarthome.viewer.callback;

public interface IWeChatQRCodeCallback {
    void onError(int errorCode);

    void onSuccess(String qrCodeUrl, String ticket, int expireSeconds);
}
