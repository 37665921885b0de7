/*
 * Lets one recorded file be written into an Android Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor must handle the same four values in the same order: path, accompany,
 * startms, endms. Changing one side alone would shift every later read.
 */
package com.zaltatro.common.player.svplayer.mvplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded file of a short video: its path, whether it holds the accompaniment, and the part
 * of it that is used, from startms to endms.
 */
public class FileSegment implements Parcelable {
    public String path;
    public boolean accompany;
    public long startms;
    public long endms;

    /**
     * Only the path is set; accompany stays false and startms and endms stay 0.
     */
    public FileSegment(String path) {
        this.path = path;
    }

    public FileSegment(String path, boolean accompany, long startms, long endms) {
        this.path = path;
        this.accompany = accompany;
        this.startms = startms;
        this.endms = endms;
    }

    protected FileSegment(Parcel in) {
        this.path = in.readString();
        // A Parcel has no boolean slot here, so accompany travels as one byte. Any non-zero byte
        // reads back as true.
        this.accompany = in.readByte() != 0;
        this.startms = in.readLong();
        this.endms = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeByte((byte) (this.accompany ? 1 : 0));
        dest.writeLong(this.startms);
        dest.writeLong(this.endms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild a FileSegment, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<FileSegment> CREATOR = new Creator<FileSegment>() {
        @Override
        public FileSegment createFromParcel(Parcel source) {
            return new FileSegment(source);
        }

        @Override
        public FileSegment[] newArray(int size) {
            return new FileSegment[size];
        }
    };
}
