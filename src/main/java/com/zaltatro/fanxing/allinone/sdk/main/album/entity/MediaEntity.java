/*
 * Describes one image or video for media browsing and carries it between Android components as a
 * Parcel; SdkMainService.startImMediaBrowseActivity takes a list of these with a start position.
 */
package com.zaltatro.fanxing.allinone.sdk.main.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

public class MediaEntity implements Parcelable, BaseResponse {
    public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
    public boolean isVideo;
    public long size;
    public String url = "";
    // 视频封面
    public String thumbnail = "";

    /**
     * Stores the strings as given, so passing null replaces the empty-string defaults.
     */
    public MediaEntity(boolean isVideo, long size, String url, String thumbnail) {
        this.isVideo = isVideo;
        this.size = size;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    protected MediaEntity(Parcel in) {
        // Any nonzero byte reads back as true.
        this.isVideo = in.readByte() != 0;
        this.size = in.readLong();
        this.url = in.readString();
        this.thumbnail = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes isVideo as a single byte 1 or 0, then size, url and thumbnail; the Parcel constructor
     * must read them in exactly this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isVideo ? (byte) 1 : 0);
        dest.writeLong(this.size);
        dest.writeString(this.url);
        dest.writeString(this.thumbnail);
    }
}
