// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): card and cloud recordings of one camera.
package com.evlevio.smarthome.viewer.api;

import com.evlevio.smarthome.viewer.callback.IDownloadProgressCallback;
import com.evlevio.smarthome.viewer.callback.IRecordCalendarCallback;
import com.evlevio.smarthome.viewer.callback.IRecordListCallback;

public interface IZJViewerRecord {
    void getLocalRecordCalendar(String date, IRecordCalendarCallback callback);

    void getLocalRecordCalendar(String start, String end, IRecordCalendarCallback callback);

    void getLocalRecordList(String startTime, int count, IRecordListCallback callback);

    void getCloudRecordCalendar(String date, IRecordCalendarCallback callback);

    void getCloudRecordList(String date, IRecordListCallback callback);

    ITask downloadLocalRecord(String start, String end, int camId, String dir, IDownloadProgressCallback callback);

    ITask downloadCloudRecord(String start, String end, int camId, String dir, IDownloadProgressCallback callback);
}
