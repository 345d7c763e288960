// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): its logger, over android.util.Log.
package com.evlevio.smarthome.viewer.api;

import android.util.Log;

public final class ZJLog {
    private ZJLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
