/*
 * Lets a picked photo pass through a Parcel. The path-only constructor leaves size and maxSide at
 * 0.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo: the path of its file, its size in bytes and its longer side in pixels (0 when
 * not known).
 */
public class PhotoEntity implements Parcelable {

    private String uri;
    private long size;
    private int maxSide;

    public PhotoEntity(String uri) {
        this.uri = uri;
    }

    public PhotoEntity(String uri, long size, int maxSide) {
        this.uri = uri;
        this.size = size;
        this.maxSide = maxSide;
    }

    /**
     * Reads string, long, int in the same order that writeToParcel writes them. Any mismatch
     * corrupts the later fields.
     */
    protected PhotoEntity(Parcel in) {
        uri = in.readString();
        size = in.readLong();
        maxSide = in.readInt();
    }

    public String getUri() {
        return uri;
    }

    public long getSize() {
        return size;
    }

    public int getMaxSide() {
        return maxSide;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeLong(size);
        dest.writeInt(maxSide);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this by the name CREATOR, so it must stay public static final under this name.
     */
    public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
        @Override
        public PhotoEntity createFromParcel(Parcel in) {
            return new PhotoEntity(in);
        }

        @Override
        public PhotoEntity[] newArray(int size) {
            return new PhotoEntity[size];
        }
    };
}
