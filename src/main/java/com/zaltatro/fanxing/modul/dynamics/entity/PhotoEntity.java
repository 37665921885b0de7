package com.zaltatro.fanxing.modul.dynamics.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo: the path of its file.
 */
public class PhotoEntity implements Parcelable {

    private String uri;

    public PhotoEntity(String uri) {
        this.uri = uri;
    }

    protected PhotoEntity(Parcel in) {
        uri = in.readString();
    }

    public String getUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
