/*
 * Parcelable pair of strings. writeToParcel writes key then data and the Parcel constructor reads
 * them in that order; a mismatch in order would swap the two fields. Null strings survive the
 * round trip, since writeString and readString carry null.
 */
package com.zaltatro.fanxing.core.modul.browser.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏安装包下载的回调，经进程间通信从主进程带回网页进程：key 为回调名（如 "queryStatus"），
 * data 为结果的 JSON 文本
 */
public class GameApkDownloadCallbackEntity implements Parcelable {
    public String key;
    public String data;

    public GameApkDownloadCallbackEntity(String key, String data) {
        this.key = key;
        this.data = data;
    }

    protected GameApkDownloadCallbackEntity(Parcel in) {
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
        return 0;
    }

    /**
     * Unparcelling looks CREATOR up by name, so it must stay public static final.
     */
    public static final Creator<GameApkDownloadCallbackEntity> CREATOR = new Creator<GameApkDownloadCallbackEntity>() {
        @Override
        public GameApkDownloadCallbackEntity createFromParcel(Parcel in) {
            return new GameApkDownloadCallbackEntity(in);
        }

        @Override
        public GameApkDownloadCallbackEntity[] newArray(int size) {
            return new GameApkDownloadCallbackEntity[size];
        }
    };
}
