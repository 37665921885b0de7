package com.zaltatro.fanxing.modul.authv2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * An identity check that the server has opened: its transaction, the scene it is for, the token
 * and channel to check with, and how its end is shown (retry offered, page closed).
 */
public class AuthEntity implements Parcelable, BaseEntity {
    public String transactionId;
    public String scene;
    public String accessToken;
    public String channel;
    public boolean isShowRetry = true;
    public boolean isFinishActivity;

    public AuthEntity() {
    }

    protected AuthEntity(Parcel in) {
        transactionId = in.readString();
        scene = in.readString();
        accessToken = in.readString();
        channel = in.readString();
        isShowRetry = in.readByte() != 0;
        isFinishActivity = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(scene);
        dest.writeString(accessToken);
        dest.writeString(channel);
        dest.writeByte((byte) (isShowRetry ? 1 : 0));
        dest.writeByte((byte) (isFinishActivity ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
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
}
