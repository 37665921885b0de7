package com.zaltatro.fanxing.shortvideo.player.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video that a video card shows: its video id, the star's dynamic it was published in (with the
 * star's kugou id), and the address and cover to play it with.
 */
public class SelectedVideoEntity implements Parcelable {
    public String videoId;
    public String dynamicId;
    public long kugouId;
    public String title;
    public String link;
    public String cover;

    public SelectedVideoEntity() {
    }

    protected SelectedVideoEntity(Parcel in) {
        videoId = in.readString();
        dynamicId = in.readString();
        kugouId = in.readLong();
        title = in.readString();
        link = in.readString();
        cover = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(dynamicId);
        dest.writeLong(kugouId);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(cover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectedVideoEntity> CREATOR = new Creator<SelectedVideoEntity>() {
        @Override
        public SelectedVideoEntity createFromParcel(Parcel in) {
            return new SelectedVideoEntity(in);
        }

        @Override
        public SelectedVideoEntity[] newArray(int size) {
            return new SelectedVideoEntity[size];
        }
    };
}
