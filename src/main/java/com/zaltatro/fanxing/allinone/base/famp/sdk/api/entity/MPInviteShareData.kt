/*
 * Carries invite-share fields across Parcel boundaries, writing and reading three nullable strings
 * and an int in a fixed order.
 */
package com.zaltatro.fanxing.allinone.base.famp.sdk.api.entity

import android.os.Parcel
import android.os.Parcelable

class MPInviteShareData(var userId: String?,
                        var userName: String?,
                        var callback: String?,
                        var from: Int):Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them: userId, userName, callback, then
     * from; changing one side without the other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(userId)
        dest?.writeString(userName)
        dest?.writeString(callback)
        dest?.writeInt(from)
    }

    override fun toString(): String {
        return "{userId:${this.userId}, userName: ${this.userName}, callback: ${this.callback}, from: ${this.from}}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it as the static creator; newArray returns
     * an array of nulls for callers to fill.
     */
    companion object CREATOR : Parcelable.Creator<MPInviteShareData> {
        override fun createFromParcel(parcel: Parcel): MPInviteShareData {
            return fromParcel(parcel)
        }

        override fun newArray(size: Int): Array<MPInviteShareData?> {
            return createArray(size)
        }

        fun fromParcel(parcel: Parcel): MPInviteShareData {
            return MPInviteShareData(parcel)
        }

        fun createArray(size: Int): Array<MPInviteShareData?> {
            return arrayOfNulls(size)
        }
    }
}
