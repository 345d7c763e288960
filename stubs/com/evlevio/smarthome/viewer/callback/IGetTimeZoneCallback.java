// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): time zone of a device; callers override the overloads they need.
package com.evlevio.smarthome.viewer.callback;

public interface IGetTimeZoneCallback {
    default void onSuccess(boolean autoSetTimeZone, String time, int timezone, String summerSection, String cityList) {
    }

    default void onSuccess(int gmtOffset, int daylightSavings) {
    }

    default void onError(int errorCode) {
    }
}
