// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the behaviour-statistics interface that ZJViewerAnalysisImpl implements.
package com.evlevio.smarthome.viewer.api;

import java.util.Map;

public interface IZJViewerAnalysis {
    int setEvent(int bussId, Map<String, String> params);

    int setEvent(int bussId, String event);

    int userBHavrStat(int bussId, String havrJson);
}
