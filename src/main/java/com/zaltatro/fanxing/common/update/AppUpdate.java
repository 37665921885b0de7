/*
 * Holds one update package's data (target version number, force-update flag, setup file and
 * description) and implements Parcelable. The Parcel constructor and writeToParcel handle the four
 * fields in one fixed order.
 */
package com.zaltatro.fanxing.common.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * <p/>
 * App更新包信息
 * <p/>
 */
public class AppUpdate implements Parcelable, BaseResponse {
    public int newVersion;
    public int forceUpdate;
    public String setupFile;
    public String description;

    public static final Creator<AppUpdate> CREATOR = new Creator<AppUpdate>() {
        public AppUpdate createFromParcel(Parcel source) {
            return new AppUpdate(source);
        }

        public AppUpdate[] newArray(int size) {
            return new AppUpdate[size];
        }
    };

    public AppUpdate() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two ints, then two strings.
     * Swapping either pair would put values into the wrong fields.
     */
    public AppUpdate(Parcel source) {
        newVersion = source.readInt();
        forceUpdate = source.readInt();
        setupFile = source.readString();
        description = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newVersion);
        dest.writeInt(forceUpdate);
        dest.writeString(setupFile);
        dest.writeString(description);
    }
}
