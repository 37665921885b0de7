/*
 * Parcelable carrying a callback name, a progress value and a success flag across processes.
 * Fields are written and read in the order key, progress, isSuccess, so the writer and the Parcel
 * constructor must change together or the values shift into the wrong fields.
 */
package com.zaltatro.fanxing.core.modul.browser.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短视频应用安装包下载的进度回调，经进程间通信带回网页进程：key 为回调名
 * （onStart、onProgress、onError、onComplete），progress 为百分比，isSuccess 为结束时是否成功
 */
public class DKCallbackEntity implements Parcelable {
    public String key;
    public int progress;
    public boolean isSuccess;

    public DKCallbackEntity(String key, int progress, boolean isSuccess) {
        this.key = key;
        this.progress = progress;
        this.isSuccess = isSuccess;
    }

    protected DKCallbackEntity(Parcel in) {
        key = in.readString();
        progress = in.readInt();
        // The boolean travels as an int, 1 for true and 0 for false, and any non-zero int reads
        // back as true.
        isSuccess = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(progress);
        dest.writeInt(isSuccess ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DKCallbackEntity> CREATOR = new Creator<DKCallbackEntity>() {
        @Override
        public DKCallbackEntity createFromParcel(Parcel in) {
            return new DKCallbackEntity(in);
        }

        @Override
        public DKCallbackEntity[] newArray(int size) {
            return new DKCallbackEntity[size];
        }
    };
}
