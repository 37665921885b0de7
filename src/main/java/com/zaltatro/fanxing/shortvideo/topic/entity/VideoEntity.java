/*
 * A topic video item that reuses OpusInfo's fields and parcel format unchanged, adding only its
 * own Parcelable type.
 */
package com.zaltatro.fanxing.shortvideo.topic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.entity.OpusInfo;

/**
 * 话题视频数据
 * <p>
 * 类名：VideoEntity
 */
public class VideoEntity extends OpusInfo {


    protected VideoEntity(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    /**
     * CREATOR lets a Parcel rebuild these objects as VideoEntity rather than OpusInfo. Reading
     * passes the whole parcel to OpusInfo through the protected constructor, matching the
     * delegation in writeToParcel.
     */
    public static final Parcelable.Creator<VideoEntity> CREATOR = new Parcelable.Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
}
