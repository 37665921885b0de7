/*
 * Carries a push message's id and type through a Parcel, for example inside an Intent. The
 * constructor that reads a Parcel and writeToParcel must use the same field order.
 */
package com.zaltatro.fanxing.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条透传推送：消息 id 和类型，点开时随 Intent（"KEY_PUSH_MSG_ENTITY"）带给落地页用于上报。
 */
public class PushMsg implements Parcelable {
    public String msgId;
    public String type;

    public PushMsg() {
    }

    /**
     * Reads msgId and then type, the order writeToParcel writes them; swapping either side would
     * mix up the two strings.
     */
    protected PushMsg(Parcel in) {
        msgId = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds PushMsg from a Parcel through this public static CREATOR.
     */
    public static final Creator<PushMsg> CREATOR = new Creator<PushMsg>() {
        @Override
        public PushMsg createFromParcel(Parcel in) {
            return new PushMsg(in);
        }

        @Override
        public PushMsg[] newArray(int size) {
            return new PushMsg[size];
        }
    };
}
