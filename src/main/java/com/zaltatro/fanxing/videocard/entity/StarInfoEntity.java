package com.zaltatro.fanxing.videocard.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The star a video card belongs to: the star's kugou id (to open the star's page) and room id (to
 * ask for the star's hour ranking).
 */
public class StarInfoEntity implements BaseEntity, Parcelable {
    public long kugouId;
    public long roomId;

    public StarInfoEntity() {
    }

    protected StarInfoEntity(Parcel in) {
        kugouId = in.readLong();
        roomId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(kugouId);
        dest.writeLong(roomId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StarInfoEntity> CREATOR = new Creator<StarInfoEntity>() {
        @Override
        public StarInfoEntity createFromParcel(Parcel in) {
            return new StarInfoEntity(in);
        }

        @Override
        public StarInfoEntity[] newArray(int size) {
            return new StarInfoEntity[size];
        }
    };
}
