/*
 * Carries one opus's id, name, play address, song hash and author id between Android components by
 * parcelling those five fields.
 */
package com.zaltatro.fanxing.modul.loveshow.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个秀场作品：作品 id、名字、播放地址、歌曲 hash 和作者，打开作品播放时以 "KEY_OPUS_INFO" 传递。
 */
public class OpusInfo implements Parcelable {
    public long opusId;
    public String opusName;
    public String opusUrl;
    public String songHash;
    public long userId;

    public OpusInfo() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes (a long, three strings, a long). A
     * field added to one method must go into the other at the same place.
     */
    protected OpusInfo(Parcel in) {
        opusId = in.readLong();
        opusName = in.readString();
        opusUrl = in.readString();
        songHash = in.readString();
        userId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(opusId);
        dest.writeString(opusName);
        dest.writeString(opusUrl);
        dest.writeString(songHash);
        dest.writeLong(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OpusInfo> CREATOR = new Creator<OpusInfo>() {
        @Override
        public OpusInfo createFromParcel(Parcel in) {
            return new OpusInfo(in);
        }

        @Override
        public OpusInfo[] newArray(int size) {
            return new OpusInfo[size];
        }
    };
}
