/*
 * Carries the ticket string from a third-party verification as a Parcelable, so it can travel in
 * an Intent or Bundle. writeToParcel and the Parcel constructor must read and write the same
 * single string in the same order. CREATOR is the static field Android looks up to rebuild
 * instances, and a null ticket survives the round trip as null.
 */
package com.zaltatro.fanxing.allinone.common.verifycode.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方验证（滑块等）通过后返回的票据
 */
public class ThirdVerifyInfo implements Parcelable {

    public String ticket;

    public ThirdVerifyInfo(String ticket) {
        this.ticket = ticket;
    }

    protected ThirdVerifyInfo(Parcel in) {
        ticket = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticket);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no flag is set.
        return 0;
    }

    public static final Creator<ThirdVerifyInfo> CREATOR = new Creator<ThirdVerifyInfo>() {
        @Override
        public ThirdVerifyInfo createFromParcel(Parcel in) {
            return new ThirdVerifyInfo(in);
        }

        @Override
        public ThirdVerifyInfo[] newArray(int size) {
            return new ThirdVerifyInfo[size];
        }
    };
}
