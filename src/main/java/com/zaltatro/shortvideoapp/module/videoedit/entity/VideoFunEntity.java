/*
 * Describes one function entry on the video page: a name, normal and selected icon resources, a
 * type and an enabled flag. It is passed between components through Parcels.
 */
package com.zaltatro.shortvideoapp.module.videoedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * @Description 视频页面的情况
 */
public class VideoFunEntity implements Parcelable, BaseEntity {

    public String name;
    public int iconRes;//图标资源ID
    public int iconSelectedRes;//选中时的图标资源ID
    /**
     * This flag is not written to or read from a Parcel, so an entity read from a Parcel is
     * enabled whatever the sender held.
     */
    public boolean isEnabled = true;//是否激活
    //功能类型
    public int type;

    public VideoFunEntity(int iconRes, int iconSelectedRes, String name, int type) {
        this.iconRes = iconRes;
        this.iconSelectedRes = iconSelectedRes;
        this.name = name;
        this.type = type;
    }

    /**
     * Leaves iconSelectedRes at 0.
     */
    public VideoFunEntity(int iconRes, String name, int type) {
        this.iconRes = iconRes;
        this.name = name;
        this.type = type;
    }

    /**
     * Reads name, then the two icon ids, then type, matching the order of writeToParcel.
     */
    protected VideoFunEntity(Parcel in) {
        name = in.readString();
        iconRes = in.readInt();
        iconSelectedRes = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(iconRes);
        dest.writeInt(iconSelectedRes);
        dest.writeInt(type);
    }

    public static final Creator<VideoFunEntity> CREATOR = new Creator<VideoFunEntity>() {
        @Override
        public VideoFunEntity createFromParcel(Parcel in) {
            return new VideoFunEntity(in);
        }

        @Override
        public VideoFunEntity[] newArray(int size) {
            return new VideoFunEntity[size];
        }
    };
}
