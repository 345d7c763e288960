// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): settings of a QR pairing.
package com.evlevio.smarthome.viewer.api.activator.builder;

import android.content.Context;

import com.evlevio.smarthome.viewer.api.activator.callback.IQRActivatorListener;

public class QRActivatorBuilder {
    private boolean is4GCamera;
    private Context context;
    private String ssid = "";
    private String password = "";
    private IQRActivatorListener listener;

    public QRActivatorBuilder set4GCamera(boolean is4GCamera) {
        this.is4GCamera = is4GCamera;
        return this;
    }

    public QRActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public QRActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public QRActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public QRActivatorBuilder setListener(IQRActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean is4GCamera() {
        return is4GCamera;
    }

    public Context getContext() {
        return context;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public IQRActivatorListener getListener() {
        return listener;
    }
}
