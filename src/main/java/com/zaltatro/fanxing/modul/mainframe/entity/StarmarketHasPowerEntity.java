/*
 * Carries the single result flag and lets it pass between pages as a Parcelable, stored as one
 * byte.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Whether the user may enter the star market (result), handed on to the income and star-center
 * pages.
 */
public class StarmarketHasPowerEntity implements BaseEntity, Parcelable {
    public boolean result;

    public StarmarketHasPowerEntity() {
    }

    protected StarmarketHasPowerEntity(Parcel in) {
        // Any nonzero byte reads as true; it must read the one byte that writeToParcel writes, in
        // the same order.
        result = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (result ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild the entity from a parcel.
     */
    public static final Creator<StarmarketHasPowerEntity> CREATOR = new Creator<StarmarketHasPowerEntity>() {
        @Override
        public StarmarketHasPowerEntity createFromParcel(Parcel in) {
            return new StarmarketHasPowerEntity(in);
        }

        @Override
        public StarmarketHasPowerEntity[] newArray(int size) {
            return new StarmarketHasPowerEntity[size];
        }
    };
}
