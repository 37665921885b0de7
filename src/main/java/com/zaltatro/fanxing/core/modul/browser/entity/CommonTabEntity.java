/*
 * Parcelable tab record carried between components. writeToParcel writes name then url, and the
 * Parcel constructor reads them back in the same order, so any new field must go at the same
 * position in both. CREATOR is the static field the Parcelable contract uses to rebuild instances.
 */
package com.zaltatro.fanxing.core.modul.browser.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tab of a tabbed web page: its title and the page it shows.
 */
public class CommonTabEntity implements Parcelable {
    public String name;
    public String url;

    public CommonTabEntity(String name, String url) {
        this.name = name;
        this.url = url;
    }

    protected CommonTabEntity(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonTabEntity> CREATOR = new Creator<CommonTabEntity>() {
        @Override
        public CommonTabEntity createFromParcel(Parcel in) {
            return new CommonTabEntity(in);
        }

        @Override
        public CommonTabEntity[] newArray(int size) {
            return new CommonTabEntity[size];
        }
    };
}
