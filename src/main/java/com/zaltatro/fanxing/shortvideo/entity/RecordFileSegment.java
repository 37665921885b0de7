/*
 * Describes one recorded file segment on top of FileSegment. It adds damaged, reversed and removed
 * flags, a duration derived from the start and end times, and a way to build a reversed copy. It
 * is Parcelable through the superclass, and only the removed flag is appended to the parcel after
 * the superclass fields.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.player.svplayer.mvplayer.FileSegment;

/**
 * 拍摄的单个文件信息.
 */
public class RecordFileSegment extends FileSegment {
    private boolean isDamaged = false;
    private boolean isReversed;
    private boolean isRemoved;

    protected RecordFileSegment(Parcel in) {
        super(in);
        // Read after super(in) so it matches the order writeToParcel uses. isDamaged and
        // isReversed are not carried, so a copy read from a parcel has them false.
        this.isRemoved = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.isRemoved ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecordFileSegment> CREATOR = new Parcelable.Creator<RecordFileSegment>() {
        @Override
        public RecordFileSegment createFromParcel(Parcel source) {
            return new RecordFileSegment(source);
        }

        @Override
        public RecordFileSegment[] newArray(int size) {
            return new RecordFileSegment[size];
        }
    };

    public RecordFileSegment(String path) {
        super(path);
    }

    public RecordFileSegment(String path, boolean isAccompany, long start, long end) {
        super(path, isAccompany, start, end);
    }

    public boolean isDamaged() {
        return isDamaged;
    }

    public void setDamaged(boolean damaged) {
        isDamaged = damaged;
    }

    public void setReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

    public boolean isReversed() {
        return isReversed;
    }

    public final int getDuration() {
        return (int) (this.endms - this.startms);
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    /**
     * Builds a segment of the same length that starts where this one ends: start 1000 and end 4000
     * give start 4000 and end 7000. Removed is copied, reversed is flipped, and damaged is left
     * false.
     */
    public final RecordFileSegment reverse() {
        RecordFileSegment newFS = new RecordFileSegment(path, accompany, endms, endms + (endms - startms));
        newFS.setRemoved(isRemoved());
        newFS.setReversed(!isReversed());
        return newFS;
    }
}
