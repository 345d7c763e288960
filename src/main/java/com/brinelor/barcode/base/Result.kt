/*
 * Holds one barcode result (text, code type, format, raw bytes, points and an optional bitmap) and
 * moves it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.brinelor.barcode.base

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable

open class Result() : Parcelable {
    var text: String? = ""
    var codeType: CodeType? = null
    var format: Int = 0
    var originValue: ByteArray? = null
    var points: Array<Point>? = null
    var bitmap: Bitmap? = null

    /**
     * Field order must match writeToParcel; a null array or parcelable written there is read back
     * as null.
     */
    constructor(parcel: Parcel) : this() {
        text = parcel.readString()
        codeType = parcel.readParcelable(CodeType::class.java.classLoader)
        format = parcel.readInt()
        originValue = parcel.createByteArray()
        points = parcel.createTypedArray(Point.CREATOR)
        bitmap = parcel.readParcelable(Bitmap::class.java.classLoader)
    }

    override fun toString(): String {
        // Points are joined with no separator, so (1,2) and (3,4) give "(1,2)(3,4)"; format, raw
        // bytes and bitmap are left out.
        var strPoint = ""
        if (points != null) {
            val points = this.points
            for (point in points!!) {
                val x = point.x
                val y = point.y
                strPoint += "($x,$y)"
            }
        }
        return "Result[text: $text, codeType: $codeType, points: $strPoint]"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(codeType, flags)
        parcel.writeInt(format)
        parcel.writeByteArray(originValue)
        parcel.writeTypedArray(points, flags)
        parcel.writeParcelable(bitmap, flags)
    }

    /**
     * Zero means no file descriptors are flagged in the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Result the static CREATOR field that Parcel looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            return Result(parcel)
        }

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
