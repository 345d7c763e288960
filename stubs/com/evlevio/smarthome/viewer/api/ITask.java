// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): a request that can be cancelled.
package com.evlevio.smarthome.viewer.api;

public interface ITask {
    void cancelRequest();
}
