/*
 * Holds one song segment as read-only fields that are only filled from a Parcel. The protected
 * Parcel constructor, called through CREATOR, reads start, end, work count and the two flags in
 * the order writeToParcel writes them. A change to one side must be matched on the other.
 */
package com.zaltatro.shortvideoapp.module.videotemplate.audiochose.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One segment of a song offered for a video: its span in milliseconds, how many works use it,
 * and whether it is the song's climax or a hot segment.
 */
public class AudioSegementEntity implements Parcelable, BaseEntity {
    private int start;
    private int end;
    private int opus;
    private boolean climax;
    private boolean hot;

    protected AudioSegementEntity(Parcel in) {
        start = in.readInt();
        end = in.readInt();
        opus = in.readInt();
        // Each flag travels as one byte, 1 for true and 0 for false.
        climax = in.readByte() != 0;
        hot = in.readByte() != 0;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getOpus() {
        return opus;
    }

    public boolean isClimax() {
        return climax;
    }

    public boolean isHot() {
        return hot;
    }

    @Override
    public int describeContents() {
        // The segment holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeInt(opus);
        dest.writeByte((byte) (climax ? 1 : 0));
        dest.writeByte((byte) (hot ? 1 : 0));
    }

    public static final Creator<AudioSegementEntity> CREATOR = new Creator<AudioSegementEntity>() {
        @Override
        public AudioSegementEntity createFromParcel(Parcel in) {
            return new AudioSegementEntity(in);
        }

        @Override
        public AudioSegementEntity[] newArray(int size) {
            return new AudioSegementEntity[size];
        }
    };
}
