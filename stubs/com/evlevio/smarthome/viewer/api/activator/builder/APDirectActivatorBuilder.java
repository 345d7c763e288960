// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): settings of a hotspot pairing.
package com.evlevio.smarthome.viewer.api.activator.builder;

import android.content.Context;

import com.evlevio.smarthome.viewer.api.activator.callback.IAPDirectActivatorListener;

public class APDirectActivatorBuilder {
    private Context context;
    private String groupId;
    private long timeOut;
    private IAPDirectActivatorListener listener;

    public APDirectActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public APDirectActivatorBuilder setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public APDirectActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public APDirectActivatorBuilder setListener(IAPDirectActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public IAPDirectActivatorListener getListener() {
        return listener;
    }
}
