/*
 * Lets a followed user pass through a Parcel and sort so that a list is ordered by follow time,
 * most recent first.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A followed user that can be @-mentioned in a dynamic. Sorted with the latest follow first.
 */
public class DynamicAtUserEntity implements Parcelable, Comparable<DynamicAtUserEntity> {

    public long kugouId;
    public String username = "";
    public String avatar = "";
    /** 关注时间（秒） */
    public int focusTime;

    public DynamicAtUserEntity() {
    }

    /**
     * Reads long, string, string, int in the same order that writeToParcel writes them. Changing
     * one side without the other shifts every later field.
     */
    protected DynamicAtUserEntity(Parcel in) {
        kugouId = in.readLong();
        username = in.readString();
        avatar = in.readString();
        focusTime = in.readInt();
    }

    @Override
    public int compareTo(DynamicAtUserEntity other) {
        // The arguments are swapped so a larger focusTime sorts first: 200 against 100 gives a
        // negative result, so the user with 200 comes first. Equal times give 0.
        return Integer.compare(other.focusTime, focusTime);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(kugouId);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeInt(focusTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DynamicAtUserEntity> CREATOR = new Creator<DynamicAtUserEntity>() {
        @Override
        public DynamicAtUserEntity createFromParcel(Parcel in) {
            return new DynamicAtUserEntity(in);
        }

        @Override
        public DynamicAtUserEntity[] newArray(int size) {
            return new DynamicAtUserEntity[size];
        }
    };
}
