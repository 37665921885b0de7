/*
 * Carries a room's category id and name across a Parcel. The protected constructor and
 * writeToParcel form a pair that must stay in step.
 */
package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The category (classify tab) that a room was listed under: its id and name.
 */
public class CategoryEntity implements Parcelable {
    private int cid;
    private String name;

    public CategoryEntity() {
    }

    /**
     * Reads cid and then name, the same order in which writeToParcel writes them. A change to one
     * side must be made on the other.
     */
    protected CategoryEntity(Parcel in) {
        cid = in.readInt();
        name = in.readString();
    }

    public int getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cid);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };
}
