// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the audio alarm part of an event; travels inside EventBean's parcel.
package com.evlevio.smarthome.viewer.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioAlarmEventBean implements Parcelable {
    public static final Creator<AudioAlarmEventBean> CREATOR = new Creator<AudioAlarmEventBean>() {
        @Override
        public AudioAlarmEventBean createFromParcel(Parcel in) {
            return new AudioAlarmEventBean();
        }

        @Override
        public AudioAlarmEventBean[] newArray(int size) {
            return new AudioAlarmEventBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
