/*
 * Holds a minimum and a maximum recording time, each kept twice, in seconds and in milliseconds,
 * and carries all four values through a Parcel. The two-argument constructor derives the
 * millisecond values. Each setter changes only its own field, so callers that use setters must
 * update both forms to keep them consistent.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SvRecordTimeLimit implements Parcelable, BaseEntity {


    /**
     * 5000 and 15000 ms, the same values the constructor gives for 5 and 15 seconds.
     */
    public static final int MIN_LIMIT = 5 * 1000;
    public static final int MAX_LIMIT = 15 * 1000;

    private int mMin;
    private int mMinMs;
    private int mMax;
    private int mMaxMs;

    /**
     * Leaves all four values at 0.
     */
    public SvRecordTimeLimit(){
    }

    public SvRecordTimeLimit(int min, int max) {
        mMin = min;
        // Seconds times 1000, so 5 gives 5000; inputs above 2147483 seconds overflow int.
        mMinMs = min * 1000;
        mMax = max;
        mMaxMs = max * 1000;
    }

    public int getMax() {
        return mMax;
    }

    public int getMin() {
        return mMin;
    }

    public int getMinMs() {
        return mMinMs;
    }

    public int getMaxMs() {
        return mMaxMs;
    }

    public void setMin(int min) {
        this.mMin = min;
    }

    public void setMinMs(int minMs) {
        this.mMinMs = minMs;
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public void setMaxMs(int maxMs) {
        this.mMaxMs = maxMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof SvRecordTimeLimit)) return false;

        SvRecordTimeLimit timeLimit = (SvRecordTimeLimit) o;

        if (mMin != timeLimit.mMin) return false;
        if (mMinMs != timeLimit.mMinMs) return false;
        if (mMax != timeLimit.mMax) return false;
        return mMaxMs == timeLimit.mMaxMs;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, keeping equal objects at equal hashes.
        int result = mMin;
        result = 31 * result + mMinMs;
        result = 31 * result + mMax;
        result = 31 * result + mMaxMs;
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order min, minMs, max, maxMs must match the read order in the Parcel
        // constructor.
        dest.writeInt(this.mMin);
        dest.writeInt(this.mMinMs);
        dest.writeInt(this.mMax);
        dest.writeInt(this.mMaxMs);
    }

    protected SvRecordTimeLimit(Parcel in) {
        this.mMin = in.readInt();
        this.mMinMs = in.readInt();
        this.mMax = in.readInt();
        this.mMaxMs = in.readInt();
    }

    public static final Parcelable.Creator<SvRecordTimeLimit> CREATOR = new Parcelable.Creator<SvRecordTimeLimit>() {
        @Override
        public SvRecordTimeLimit createFromParcel(Parcel source) {
            return new SvRecordTimeLimit(source);
        }

        @Override
        public SvRecordTimeLimit[] newArray(int size) {
            return new SvRecordTimeLimit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
