/*
 * Wraps one nullable match info string as a Parcelable, written and read as a single string.
 */
package com.zaltatro.fanxing.allinone.base.famp.sdk.api.entity

import android.os.Parcel
import android.os.Parcelable

class MPMatchInviteShareData(var matchInfo:String?):Parcelable{
    /**
     * Must read exactly what writeToParcel writes, one string, for the parcel to stay aligned.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(matchInfo)
    }

    override fun toString(): String {
        return "MPMatchInviteShareData(matchInfo=$matchInfo)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is what the Parcelable machinery reads to rebuild instances;
     * createArray gives nulls that callers fill.
     */
    companion object CREATOR : Parcelable.Creator<MPMatchInviteShareData> {
        override fun createFromParcel(parcel: Parcel): MPMatchInviteShareData {
            return fromParcel(parcel)
        }

        override fun newArray(size: Int): Array<MPMatchInviteShareData?> {
            return createArray(size)
        }

        fun fromParcel(parcel: Parcel): MPMatchInviteShareData {
            return MPMatchInviteShareData(parcel)
        }

        fun createArray(size: Int): Array<MPMatchInviteShareData?> {
            return arrayOfNulls(size)
        }
    }
}
