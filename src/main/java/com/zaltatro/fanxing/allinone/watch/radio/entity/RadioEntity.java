/*
 * Summarises one radio for list display and can be passed through a Parcel. The protected Parcel
 * constructor and writeToParcel handle the same seven fields in the same order: radioId, name,
 * playCnt, count, newCount, pic, publishTime. A new field must go in at the same position in both
 * methods, or every later value shifts onto the wrong field.
 */
package com.zaltatro.fanxing.allinone.watch.radio.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RadioEntity implements Parcelable, BaseEntity {
    public long radioId;
    public String name;
    public long playCnt;
    public long count;
    public long newCount;
    public String pic;
    public String publishTime;

    /**
     * Strings start empty instead of null, and the long counters keep the default of 0.
     */
    public RadioEntity() {
        name = "";
        pic = "";
        publishTime = "";
    }

    protected RadioEntity(Parcel in) {
        radioId = in.readLong();
        name = in.readString();
        playCnt = in.readLong();
        count = in.readLong();
        newCount = in.readLong();
        pic = in.readString();
        publishTime = in.readString();
    }

    public static final Creator<RadioEntity> CREATOR = new Creator<RadioEntity>() {
        @Override
        public RadioEntity createFromParcel(Parcel in) {
            return new RadioEntity(in);
        }

        @Override
        public RadioEntity[] newArray(int size) {
            return new RadioEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.radioId);
        dest.writeString(this.name);
        dest.writeLong(this.playCnt);
        dest.writeLong(this.count);
        dest.writeLong(this.newCount);
        dest.writeString(this.pic);
        dest.writeString(this.publishTime);
    }
}
