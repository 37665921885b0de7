/*
 * Describes one recorded clip, adding removed, reversed, damaged and accompaniment flags plus AR
 * id, user-voice and beauty fields to the inherited path and time range. getDuration() and
 * reverse() work from the inherited startms and endms. The parcel writer and the Parcel
 * constructor must keep one field order: parent fields first, then removed, reversed, damaged,
 * accompaniment, AR id and user voice. mBeautyEffect is not parceled, so it reads back as false.
 */
package com.zaltatro.shortvideo.media.record;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.player.svplayer.mvplayer.FileSegment;

public class RecordFileSegment extends FileSegment implements Cloneable {

    private boolean isDamaged = false;
    private boolean isRemoved;
    private boolean isReversed;

    private boolean isOpenAccompany;

    public boolean hasUserVoice = false;
    public String mARId;
    public boolean mBeautyEffect;


    public RecordFileSegment(String path) {

        super(path);

    }

    public RecordFileSegment(String path, boolean accompany, long start, long end) {

        super(path, accompany, start, end);

    }

    public boolean isDamaged() {
        return isDamaged;
    }

    public void setDamaged(boolean isDamaged) {
        this.isDamaged = isDamaged;
    }

    public void setReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

    public boolean isReversed() {
        return isReversed;
    }

    /**
     * Casts end minus start to int. For example, start 1000 and end 4500 give 3500. A span beyond
     * the int range wraps in the cast.
     */
    public final int getDuration() {
        return (int) (endms - startms);
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public boolean isOpenAccompany() {
        return isOpenAccompany;
    }

    public void setOpenAccompany(boolean isOpenAccompany) {
        this.isOpenAccompany = isOpenAccompany;
    }

    /**
     * The new segment begins where this one ends and keeps the same length, so 1000–4500 becomes
     * 4500–8000. The removed flag is copied and the reversed flag flipped, so reversing twice
     * restores it. Damaged, accompaniment, AR id, user voice and beauty fields stay at their
     * defaults.
     */
    public final RecordFileSegment reverse() {
        RecordFileSegment result = new RecordFileSegment(path,
                accompany, endms, endms + (endms - startms));
        result.setRemoved(this.isRemoved());
        result.setReversed(!this.isReversed());
        return result;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans are written as single bytes, 1 or 0, and the constructor below treats any
        // nonzero byte as true.
        dest.writeByte(this.isRemoved ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReversed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDamaged ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpenAccompany ? (byte) 1 : (byte) 0);
        dest.writeString(this.mARId);
        dest.writeByte(this.hasUserVoice ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field.
     */
    protected RecordFileSegment(Parcel in) {
        super(in);
        this.isRemoved = in.readByte() != 0;
        this.isReversed = in.readByte() != 0;
        this.isDamaged = in.readByte() != 0;
        this.isOpenAccompany = in.readByte() != 0;
        this.mARId = in.readString();
        this.hasUserVoice = in.readByte() != 0;
    }

    /**
     * Used by Parcel to rebuild segments through the protected Parcel constructor.
     */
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
}
