/*
 * Carries an app's patch id, version code, channel id, database version and version name across
 * processes as a Parcelable. The Parcel constructor and writeToParcel handle the same five fields
 * in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.zaltatro.common.app.monitor.base;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
    /**
     * Starts at -1 until set, so an instance whose patch id was never assigned differs from one
     * set to 0.
     */
    private int patchId = -1;
    private int versionCode;
    private int channelId;
    private int dbVersion;
    private String versionName;

    public AppInfo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them: four ints, then a
     * String. Reordering either side shifts every later value.
     */
    protected AppInfo(Parcel in) {
        patchId = in.readInt();
        versionCode = in.readInt();
        channelId = in.readInt();
        dbVersion = in.readInt();
        versionName = in.readString();
    }

    public int getPatchId() {
        return patchId;
    }

    public void setPatchId(int patchId) {
        this.patchId = patchId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.patchId);
        dest.writeInt(this.versionCode);
        dest.writeInt(this.channelId);
        dest.writeInt(this.dbVersion);
        dest.writeString(this.versionName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
