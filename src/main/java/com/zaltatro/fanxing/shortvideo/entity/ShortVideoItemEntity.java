/*
 * Extends an OpusInfo work with a distance string, a position and an integer type. These extra
 * fields travel through a Parcel after the fields the parent class writes.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.entity.OpusInfo;

public class ShortVideoItemEntity extends OpusInfo implements BaseEntity {

    public String distance = "";
    public int pos = -1;
    public int type;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first because the Parcel constructor calls super(in) before
        // reading distance, pos and type. The three extras must stay in this same order on both
        // sides.
        super.writeToParcel(dest, flags);
        dest.writeString(distance);
        dest.writeInt(pos);
        dest.writeInt(type);
    }

    public ShortVideoItemEntity() {
        super();
    }

    protected ShortVideoItemEntity(Parcel in) {
        super(in);

        distance = in.readString();
        pos = in.readInt();
        type = in.readInt();
    }

    public static final Parcelable.Creator<ShortVideoItemEntity> CREATOR = new Parcelable.Creator<ShortVideoItemEntity>() {

        @Override
        public ShortVideoItemEntity createFromParcel(Parcel in) {
            return new ShortVideoItemEntity(in);
        }

        @Override
        public ShortVideoItemEntity[] newArray(int size) {
            return new ShortVideoItemEntity[size];
        }

    };
}
