package com.zaltatro.fanxing.modul.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A video of the video square with its uploader: who posted it, where they are, whether they are
 * live or online, and the video itself (address and cache hash).
 */
public class ImSquareVideoEntity implements Parcelable, BaseResponse {
    public long kugouId;
    public int sex;
    public int age;
    public String nickName = "";
    public long roomId;
    public String userLogo = "";
    public String distance = "";
    public String lastActive = "";
    public String cityName = "";
    public int liveStatus;
    public int onlineStatus;
    public Video video;

    public ImSquareVideoEntity() {
    }

    protected ImSquareVideoEntity(Parcel p) {
        // Not through readFromParcel: a subclass that overrides it reads its own part after this.
        readFields(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Order: the uploader's fields, then the video; readFromParcel reads the same order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(kugouId);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(nickName);
        dest.writeLong(roomId);
        dest.writeString(userLogo);
        dest.writeString(distance);
        dest.writeString(lastActive);
        dest.writeString(cityName);
        dest.writeInt(liveStatus);
        dest.writeInt(onlineStatus);
        dest.writeParcelable(video, flags);
    }

    public void readFromParcel(Parcel source) {
        readFields(source);
    }

    private void readFields(Parcel source) {
        kugouId = source.readLong();
        sex = source.readInt();
        age = source.readInt();
        nickName = source.readString();
        roomId = source.readLong();
        userLogo = source.readString();
        distance = source.readString();
        lastActive = source.readString();
        cityName = source.readString();
        liveStatus = source.readInt();
        onlineStatus = source.readInt();
        video = source.readParcelable(Video.class.getClassLoader());
    }

    public static final Creator<ImSquareVideoEntity> CREATOR = new Creator<ImSquareVideoEntity>() {
        @Override
        public ImSquareVideoEntity createFromParcel(Parcel source) {
            return new ImSquareVideoEntity(source);
        }

        @Override
        public ImSquareVideoEntity[] newArray(int size) {
            return new ImSquareVideoEntity[size];
        }
    };

    /** The video: its address and the hash the play proxy caches it under. */
    public static class Video implements Parcelable {
        public String videoUrl = "";
        public String videoHash = "";

        public Video() {
        }

        protected Video(Parcel p) {
            videoUrl = p.readString();
            videoHash = p.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(videoUrl);
            dest.writeString(videoHash);
        }

        public static final Creator<Video> CREATOR = new Creator<Video>() {
            @Override
            public Video createFromParcel(Parcel source) {
                return new Video(source);
            }

            @Override
            public Video[] newArray(int size) {
                return new Video[size];
            }
        };
    }
}
