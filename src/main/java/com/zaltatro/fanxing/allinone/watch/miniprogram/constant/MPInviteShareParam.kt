/*
 * Carries the parameters for sharing a mini-program invite and passes them between Android
 * components as a Parcelable. Three values are fixed at construction, and the rest are mutable
 * fields set afterwards. writeToParcel and the Parcel constructor must handle all ten values in
 * the same order, and CREATOR routes unparcelling through that constructor. The three type checks
 * read the invite user type as a bit set.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.constant

import android.os.Parcel
import android.os.Parcelable

/**
 * inviteUserType defaults to 15, which sets every bit from 0x1 through 0x8, so a default instance
 * passes all three type checks below.
 */
class MPInviteShareParam @JvmOverloads constructor(val appId: String = "", val callbackInfo: String = "", val inviteUserType: Int = 15) : Parcelable {

    var logoUrl = ""
    var shareTitle = ""
    var shareDesc = ""
    var appMode = 0
    var from = 0
    var rewardId = ""
    var inviteRoomId = 0

    override fun describeContents(): Int = 0

    /**
     * A null string reads back as empty, so no string field holds null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt()
    )  {
        logoUrl = parcel.readString() ?: ""
        shareTitle = parcel.readString() ?: ""
        shareDesc = parcel.readString() ?: ""
        appMode = parcel.readInt()
        from = parcel.readInt()
        rewardId = parcel.readString() ?: ""
        inviteRoomId = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(callbackInfo)
        parcel.writeInt(inviteUserType)
        parcel.writeString(logoUrl)
        parcel.writeString(shareTitle)
        parcel.writeString(shareDesc)
        parcel.writeInt(appMode)
        parcel.writeInt(from)
        parcel.writeString(rewardId)
        parcel.writeInt(inviteRoomId)
    }

    fun isFriendUserType(): Boolean {
        // Either of the two low bits counts as a friend type; for example, type 4 fails here but
        // passes isAudienceUserType.
        return (inviteUserType and 0x2) > 0 || (inviteUserType and 0x1) > 0
    }

    fun isAudienceUserType(): Boolean {
        return (inviteUserType and 0x4) > 0
    }

    fun isMatchUserType(): Boolean {
        return (inviteUserType and 0x8) > 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MPInviteShareParam> {
            override fun createFromParcel(parcel: Parcel): MPInviteShareParam {
                return MPInviteShareParam(parcel)
            }

            override fun newArray(size: Int): Array<MPInviteShareParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    object EmptyItemHolder {
        val EMPTY_ITEM by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MPInviteShareParam() }

        fun getEmptyItem(): MPInviteShareParam = EMPTY_ITEM
    }
}
