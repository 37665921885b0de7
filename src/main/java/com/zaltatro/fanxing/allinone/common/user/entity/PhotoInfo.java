/*
 * Describes one photo and the screen rectangle it opens from, and is Parcelable so it can be put
 * in an Intent or Bundle between screens.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo to show full screen: its address, ids and the on-screen bounds it opens from. */
public class PhotoInfo implements Parcelable {
    public String url;
    public long mId;
    public long photoId;
    public int left;
    public int top;
    public int width;
    public int height;

    public PhotoInfo() {
    }

    /**
     * Leaves photoId and the four bounds at 0.
     */
    public PhotoInfo(String url, long id) {
        this.url = url;
        this.mId = id;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one must
     * go in the other at the same place, or each later field reads the wrong bytes.
     */
    protected PhotoInfo(Parcel in) {
        url = in.readString();
        mId = in.readLong();
        photoId = in.readLong();
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(mId);
        dest.writeLong(photoId);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
