/*
 * Holds a topic's id, title, mark and list of AudioInfo entries, each audio being an int id plus a
 * hash string. Both classes are Parcelable. TopicEntity writes its three strings and then the
 * typed audio list, and its Parcel constructor reads them back in that order, rebuilding each
 * audio through AudioInfo.CREATOR.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class TopicEntity implements Parcelable, BaseEntity {
    private String id;
    private String title;
    private String mark;
    private List<AudioInfo> audios;

    public TopicEntity(String id, String title, String mark, List<AudioInfo> audios) {
        this.id = id;
        this.title = title;
        this.mark = mark;
        // Keeps the caller's list itself, not a copy, so later changes to that list show here;
        // getAudios hands the same list back out.
        this.audios = audios;
    }

    protected TopicEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.mark = in.readString();
        // createTypedArrayList returns null when a null list was written, so a missing audio list
        // stays null after a round trip.
        this.audios = in.createTypedArrayList(AudioInfo.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<AudioInfo> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioInfo> audios) {
        this.audios = audios;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.mark);
        // Each element is written with its own writeToParcel, so AudioInfo's int-then-string
        // layout repeats for every item.
        dest.writeTypedList(this.audios);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TopicEntity> CREATOR = new Parcelable.Creator<TopicEntity>() {
        @Override
        public TopicEntity createFromParcel(Parcel source) {
            return new TopicEntity(source);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };

    public static class AudioInfo implements Parcelable, BaseEntity {
        public int audio_id;
        public String hash;

        public AudioInfo(int audio_id, String hash) {
            this.audio_id = audio_id;
            this.hash = hash;
        }

        /**
         * Reads audio_id then hash, the same order writeToParcel uses.
         */
        protected AudioInfo(Parcel in) {
            this.audio_id = in.readInt();
            this.hash = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.audio_id);
            dest.writeString(this.hash);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<AudioInfo> CREATOR = new Parcelable.Creator<AudioInfo>() {
            @Override
            public AudioInfo createFromParcel(Parcel source) {
                return new AudioInfo(source);
            }

            @Override
            public AudioInfo[] newArray(int size) {
                return new AudioInfo[size];
            }
        };
    }

}
