/*
 * A music choice that travels as Serializable and also through a Parcel. The Parcel holds two
 * fields in a fixed order: the int audio_id, then the string user_audio_id.
 */
package com.zaltatro.fanxing.shortvideo.song.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 一首配乐：曲库里的 id，及用户上传时的 id
 */
public class AudioEntity implements Serializable, Parcelable {
    public int audio_id;
    public String user_audio_id;

    public AudioEntity() {
    }

    /**
     * This must read in the same order that writeToParcel writes, or each field takes the other's
     * value.
     */
    protected AudioEntity(Parcel in) {
        audio_id = in.readInt();
        user_audio_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audio_id);
        dest.writeString(user_audio_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel in) {
            return new AudioEntity(in);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };
}
