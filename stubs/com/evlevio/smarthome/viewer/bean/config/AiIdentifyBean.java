// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): an AI identification of a face or pet; travels inside EventBean's parcel.
package com.evlevio.smarthome.viewer.bean.config;

import android.os.Parcel;
import android.os.Parcelable;

public class AiIdentifyBean implements Parcelable {
    public static final Creator<AiIdentifyBean> CREATOR = new Creator<AiIdentifyBean>() {
        @Override
        public AiIdentifyBean createFromParcel(Parcel in) {
            return new AiIdentifyBean();
        }

        @Override
        public AiIdentifyBean[] newArray(int size) {
            return new AiIdentifyBean[size];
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
