/*
 * Wraps the song card's coin count as a Parcelable, so it can pass between Android components.
 * writeToParcel and the Parcel constructor move its single int field, and CREATOR rebuilds the
 * object on the receiving side.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's song card: the red coins it holds for ordering songs.
 */
public class MySongCardInfo implements Parcelable {
    public int coin;

    public MySongCardInfo() {
    }

    protected MySongCardInfo(Parcel in) {
        // Reads the one int that writeToParcel wrote; any field added later must be read here in
        // the same order it is written.
        coin = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild objects from a Parcel.
     */
    public static final Creator<MySongCardInfo> CREATOR = new Creator<MySongCardInfo>() {
        @Override
        public MySongCardInfo createFromParcel(Parcel in) {
            return new MySongCardInfo(in);
        }

        @Override
        public MySongCardInfo[] newArray(int size) {
            return new MySongCardInfo[size];
        }
    };
}
