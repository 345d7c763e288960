// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the native usage-statistics bridge; it keeps the reports in memory.
package com.evlevio.smarthome.viewer.business.impl;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class NativeAnalysis {
    private static final List<String> REPORTS = new ArrayList<>();

    private NativeAnalysis() {
    }

    /** Records one report; returns 0, or -1 for an empty one. */
    public static synchronized int userBHavrStat(int bussId, String json) {
        if (json == null || json.isEmpty()) {
            return -1;
        }
        REPORTS.add(bussId + ":" + json);
        Log.d("NativeAnalysis", "userBHavrStat " + bussId + " " + json);
        return 0;
    }
}
