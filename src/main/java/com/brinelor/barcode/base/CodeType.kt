package com.brinelor.barcode.base

import android.os.Parcel
import android.os.Parcelable

/**
 * Kind of a decoded code: a QR code, or any other barcode format.
 */
enum class CodeType : Parcelable {
    QR_CODE, BAR_CODE;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CodeType> {
        override fun createFromParcel(parcel: Parcel): CodeType {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CodeType?> {
            return arrayOfNulls(size)
        }
    }
}
