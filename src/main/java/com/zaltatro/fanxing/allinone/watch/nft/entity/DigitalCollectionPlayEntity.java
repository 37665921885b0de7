/*
 * Carries the media to play for one collection: a cover, a URL, the content type and an isMyself
 * flag. It can pass between Android components as a Parcelable.
 */
package com.zaltatro.fanxing.allinone.watch.nft.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class DigitalCollectionPlayEntity implements Parcelable, BaseResponse {


    /**
     * 视频封面
     */
    public String videoCover = "";

    /**
     * 视频地址
     */
    public String videoUrl = "";

    /**
     * 内容类型：2-图片，3-音频，4-视频
     */
    public int contentType;
    public boolean isMyself;

    public DigitalCollectionPlayEntity() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: cover, URL, content type, then the flag
     * stored as 1 or 0. If either side changes its order, the restored values are corrupted.
     */
    protected DigitalCollectionPlayEntity(Parcel in) {
        videoCover = in.readString();
        videoUrl = in.readString();
        contentType = in.readInt();
        isMyself = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoCover);
        dest.writeString(videoUrl);
        dest.writeInt(contentType);
        dest.writeInt(isMyself ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<DigitalCollectionPlayEntity> CREATOR = new Creator<DigitalCollectionPlayEntity>() {
        @Override
        public DigitalCollectionPlayEntity createFromParcel(Parcel in) {
            return new DigitalCollectionPlayEntity(in);
        }

        @Override
        public DigitalCollectionPlayEntity[] newArray(int size) {
            return new DigitalCollectionPlayEntity[size];
        }
    };

}
