/*
 * Holds a song's scid, songname, hash_128 and singername strings and lets Android pass them
 * between components as a Parcelable, writing and reading the four strings in one fixed order.
 */
package com.zaltatro.fanxing.shortvideo.distinguishsong;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class TrackSongEntity implements Parcelable, BaseEntity {
    /**
     * Android calls createFromParcel and newArray, and each one only delegates to a helper; every
     * instance read back is built by the protected Parcel constructor.
     */
    public static final Parcelable.Creator<TrackSongEntity> CREATOR = new Parcelable.Creator<TrackSongEntity>() {
        public TrackSongEntity readEntity(Parcel parcel) {
            return new TrackSongEntity(parcel);
        }

        public TrackSongEntity[] newEntityArray(int size) {
            return new TrackSongEntity[size];
        }

        public TrackSongEntity createFromParcel(Parcel parcel) {
            return this.readEntity(parcel);
        }

        public TrackSongEntity[] newArray(int size) {
            return this.newEntityArray(size);
        }
    };
    public String hash_128;
    public String scid;
    public String singername;
    public String songname;

    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor exactly, because the parcel is read back by
     * position; swapping two writes would put each value into the wrong field.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.scid);
        parcel.writeString(this.songname);
        parcel.writeString(this.hash_128);
        parcel.writeString(this.singername);
    }

    public TrackSongEntity() {
    }

    protected TrackSongEntity(Parcel parcel) {
        this.scid = parcel.readString();
        this.songname = parcel.readString();
        this.hash_128 = parcel.readString();
        this.singername = parcel.readString();
    }
}
