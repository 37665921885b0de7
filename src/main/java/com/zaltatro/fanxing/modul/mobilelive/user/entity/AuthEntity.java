/*
 * Carries a token, business number, merchant id, numeric user id, nickname and error message, and
 * makes them Parcelable so they can pass between Android components. A Parcel is read back purely
 * by position, so the Parcel constructor and writeToParcel must handle the fields in the same
 * order.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class AuthEntity implements Parcelable, BaseEntity {
    public String token;
    public String bizNo;
    public String merchantId;
    public long kugouId;
    public String nickName = "";

    public static final String DEFAULT_ERROR_MSG = "请确保本人身份信息正确无误，若认证次数已用尽，请明日再试";
    /**
     * Starts as the fixed default text, so readers get a message even when none is set; a Parcel
     * round trip carries whatever value is current.
     */
    public String errorMsg = DEFAULT_ERROR_MSG;

    /**
     * Called only through CREATOR. A new field needs a read here and a write in writeToParcel at
     * the same position, or every later field is read out of line.
     */
    protected AuthEntity(Parcel in) {
        token = in.readString();
        bizNo = in.readString();
        merchantId = in.readString();
        kugouId = in.readLong();
        nickName = in.readString();
        errorMsg = in.readString();
    }

    public static final Creator<AuthEntity> CREATOR = new Creator<AuthEntity>() {
        @Override
        public AuthEntity createFromParcel(Parcel in) {
            return new AuthEntity(in);
        }

        @Override
        public AuthEntity[] newArray(int size) {
            return new AuthEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(bizNo);
        dest.writeString(merchantId);
        dest.writeLong(kugouId);
        dest.writeString(nickName);
        dest.writeString(errorMsg);
    }
}
