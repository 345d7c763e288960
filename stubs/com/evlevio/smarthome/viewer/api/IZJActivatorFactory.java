// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): builds pairing activators.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.api.activator.IZJAPDirectActivator;
import com.evlevio.smarthome.viewer.api.activator.IZJQRActivator;
import com.evlevio.smarthome.viewer.api.activator.builder.APDirectActivatorBuilder;
import com.evlevio.smarthome.viewer.api.activator.builder.QRActivatorBuilder;

public interface IZJActivatorFactory {
    IZJQRActivator newQRActivator(QRActivatorBuilder builder);

    IZJAPDirectActivator newAPDirectActivator(APDirectActivatorBuilder builder);
}
