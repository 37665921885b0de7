/*
 * Describes one audio item of a radio album, with its runtime play state, and can be copied or
 * sent across a Parcel. The Parcel constructor and writeToParcel must handle the same eleven
 * fields in the same order, and that order is not the declaration order because playCnt comes
 * before publish. playState and isPlaying are not written, so a copy rebuilt from a Parcel comes
 * back with 0 (NONE) and false. clone copies the same eleven fields and likewise leaves playState
 * at NONE and isPlaying false.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RadioAudioEntity implements Parcelable, BaseEntity {
    public long audioIndex;
    public long albumAudioId;
    public long albumId;
    public String name;
    public String publish;
    public long playCnt;
    public String addTime;
    public long timelength;
    public long isNew;
    public String hash;
    public long privilege;

    /**
     * Holds a RadioPlayState value; this field and isPlaying live only on this instance and are
     * neither parcelled nor cloned.
     */
    public int playState;
    public boolean isPlaying;

    /**
     * String fields start empty rather than null, and the numeric fields other than audioIndex
     * keep the Java default of 0.
     */
    public RadioAudioEntity() {
        audioIndex = 0;
        name = "";
        publish = "";
        addTime = "";
        hash = "";

        playState = RadioPlayState.NONE;
        isPlaying = false;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value onto the wrong field.
     */
    protected RadioAudioEntity(Parcel in) {
        audioIndex = in.readLong();
        albumAudioId = in.readLong();
        albumId = in.readLong();
        name = in.readString();
        playCnt = in.readLong();
        publish = in.readString();
        addTime = in.readString();
        timelength = in.readLong();
        isNew = in.readLong();
        hash = in.readString();
        privilege = in.readLong();
    }

    @Override
    public RadioAudioEntity clone() {
        // Starts from the default constructor, so the copy's playState is NONE and isPlaying is
        // false whatever this instance holds; the strings are shared, which is harmless because
        // String is immutable.
        RadioAudioEntity audioEntity = new RadioAudioEntity();
        audioEntity.audioIndex = audioIndex;
        audioEntity.albumAudioId = albumAudioId;
        audioEntity.albumId = albumId;
        audioEntity.name = name;
        audioEntity.playCnt = playCnt;
        audioEntity.publish = publish;
        audioEntity.addTime = addTime;
        audioEntity.timelength = timelength;
        audioEntity.isNew = isNew;
        audioEntity.hash = hash;
        audioEntity.privilege = privilege;
        return audioEntity;
    }

    public static final Parcelable.Creator<RadioAudioEntity> CREATOR = new Creator<RadioAudioEntity>() {
        @Override
        public RadioAudioEntity createFromParcel(Parcel in) {
            return new RadioAudioEntity(in);
        }

        @Override
        public RadioAudioEntity[] newArray(int size) {
            return new RadioAudioEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.audioIndex);
        dest.writeLong(this.albumAudioId);
        dest.writeLong(this.albumId);
        dest.writeString(this.name);
        dest.writeLong(this.playCnt);
        dest.writeString(this.publish);
        dest.writeString(this.addTime);
        dest.writeLong(this.timelength);
        dest.writeLong(this.isNew);
        dest.writeString(this.hash);
        dest.writeLong(this.privilege);
    }
}
