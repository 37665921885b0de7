/*
 * Describes one picked image or video, with its location, type, measured size, rotation and video
 * range in public fields. It travels between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册里选中的一张图片或一段视频（素材）。startTime/endTime 是视频截取的起止毫秒。
 */
public class MaterialItem implements Parcelable {

    public String path;
    public Uri uri;
    public String mimeType;
    public int rotation;
    public int width;
    public int height;
    public long duration;
    public long startTime;
    public long endTime;

    /**
     * Used by readItem, which fills the fields one by one after construction.
     */
    public MaterialItem() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected MaterialItem(Parcel in) {
        path = in.readString();
        // Uri's class loader is needed for readParcelable to rebuild the Uri.
        uri = in.readParcelable(Uri.class.getClassLoader());
        mimeType = in.readString();
        rotation = in.readInt();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    /**
     * Rebuilds items through the Parcel constructor, both singly and for typed arrays.
     */
    public static final Creator<MaterialItem> CREATOR = new Creator<MaterialItem>() {
        @Override
        public MaterialItem createFromParcel(Parcel in) {
            return new MaterialItem(in);
        }

        @Override
        public MaterialItem[] newArray(int size) {
            return new MaterialItem[size];
        }
    };

    /**
     * A video by its mime type, e.g. "video/mp4".
     */
    public boolean isVideo() {
        // A null mimeType makes both isVideo and isImage false.
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * A picture by its mime type, e.g. "image/jpeg".
     */
    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public Uri getContentUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the Parcel constructor at the
        // same position.
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeString(mimeType);
        dest.writeInt(rotation);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }
}
