/*
 * Carries a key string and a data string across process boundaries as an Android Parcelable.
 */
package com.zaltatro.fanxing.core.modul.browser.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class H5ResDownloadCallbackEntity implements Parcelable {
    public String key;
    public String data;

    public H5ResDownloadCallbackEntity(String key, String data) {
        this.key = key;
        this.data = data;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, key then data; swapping either
     * side would put data into key.
     */
    protected H5ResDownloadCallbackEntity(Parcel in) {
        key = in.readString();
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a parcel through the protected constructor.
     */
    public static final Creator<H5ResDownloadCallbackEntity> CREATOR = new Creator<H5ResDownloadCallbackEntity>() {
        @Override
        public H5ResDownloadCallbackEntity createFromParcel(Parcel in) {
            return new H5ResDownloadCallbackEntity(in);
        }

        @Override
        public H5ResDownloadCallbackEntity[] newArray(int size) {
            return new H5ResDownloadCallbackEntity[size];
        }
    };
}
