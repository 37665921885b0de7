package com.zaltatro.fanxing.splash.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the privacy page opens a policy: its url, and before consent the local copy to show
 * instead (the file and the base url it is shown under).
 */
public class PrivacyParamEntity implements Parcelable {
    public String host;
    public String url;
    public String filePath;
    public boolean isLoadingLocal;
    public boolean isInterceptUrl;

    public PrivacyParamEntity() {
    }

    protected PrivacyParamEntity(Parcel in) {
        host = in.readString();
        url = in.readString();
        filePath = in.readString();
        isLoadingLocal = in.readByte() != 0;
        isInterceptUrl = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeByte((byte) (isLoadingLocal ? 1 : 0));
        dest.writeByte((byte) (isInterceptUrl ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrivacyParamEntity> CREATOR = new Creator<PrivacyParamEntity>() {
        @Override
        public PrivacyParamEntity createFromParcel(Parcel in) {
            return new PrivacyParamEntity(in);
        }

        @Override
        public PrivacyParamEntity[] newArray(int size) {
            return new PrivacyParamEntity[size];
        }
    };
}
