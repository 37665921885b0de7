/*
 * Skin list item that can travel in an Android Parcel: writeToParcel writes the id and then six
 * strings in a fixed order, and the Parcel constructor, which CREATOR calls when unparcelling,
 * reads them back in the same order.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 派对房可用的一款皮肤（皮肤列表的一项）：名称、封面，以及用上后房间的顶部、底部、视频区图片与底色
 * （同 PartyRoomInfoEntity.RoomSkin）。
 */
public class SkinEntity implements BaseEntity, Parcelable {
    public long skinId;
    public String name;
    public String coverPic;
    public String topPic;
    public String bottomPic;
    public String videoPic;
    public String bgColor;

    public SkinEntity() {
    }

    /**
     * Each read must mirror writeToParcel field by field; reordering or adding a field on only one
     * side shifts every later value.
     */
    protected SkinEntity(Parcel in) {
        skinId = in.readLong();
        name = in.readString();
        coverPic = in.readString();
        topPic = in.readString();
        bottomPic = in.readString();
        videoPic = in.readString();
        bgColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(skinId);
        dest.writeString(name);
        dest.writeString(coverPic);
        dest.writeString(topPic);
        dest.writeString(bottomPic);
        dest.writeString(videoPic);
        dest.writeString(bgColor);
    }

    /**
     * No file descriptors are carried, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<SkinEntity> CREATOR = new Creator<SkinEntity>() {
        @Override
        public SkinEntity createFromParcel(Parcel in) {
            return new SkinEntity(in);
        }

        @Override
        public SkinEntity[] newArray(int size) {
            return new SkinEntity[size];
        }
    };
}
