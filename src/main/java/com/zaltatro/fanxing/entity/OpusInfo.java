package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A short video under the name the lists and the video card use: the same opus as the player's
 * {@link com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo}, so these lists open in the player.
 */
public class OpusInfo extends com.zaltatro.fanxing.shortvideo.player.entity.OpusInfo {

    public OpusInfo() {
    }

    protected OpusInfo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OpusInfo> CREATOR = new Parcelable.Creator<OpusInfo>() {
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
