package com.zaltatro.shortvideoapp.module.videotemplate;

import android.os.Parcel;

import com.zaltatro.fanxing.modul.friend.dynamics.select.internal.entity.MaterialItem;

/**
 * A picked image or video as the editor imports it.
 */
public class ImportMaterial {
    public String originalPath;
    public boolean isImageType;
    public long startTime;
    public long endTime;
    public long duration;
    public long sourceDuration;
    public int angle;
    public int width;
    public int height;
    /** The file the material became after the editor joined or converted it (empty before). */
    public String mergePath;
    /** How many times a short material repeats to fill its slot. */
    public int loopCount;

    public static ImportMaterial convertMaterialItem(MaterialItem item, long duration) {
        ImportMaterial material = new ImportMaterial();
        material.originalPath = item.path;
        material.isImageType = item.isImage();
        material.startTime = item.startTime;
        // An item without an end time is used up to its duration.
        material.endTime = item.endTime > 0 ? item.endTime : duration;
        material.duration = duration;
        material.sourceDuration = item.duration;
        material.angle = item.rotation;
        material.width = item.width;
        material.height = item.height;
        return material;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected void updateFrom(Parcel in) {
        originalPath = in.readString();
        isImageType = in.readByte() != 0;
        startTime = in.readLong();
        endTime = in.readLong();
        duration = in.readLong();
        sourceDuration = in.readLong();
        angle = in.readInt();
        width = in.readInt();
        height = in.readInt();
        mergePath = in.readString();
        loopCount = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalPath);
        dest.writeByte((byte) (isImageType ? 1 : 0));
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        dest.writeLong(sourceDuration);
        dest.writeInt(angle);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mergePath);
        dest.writeInt(loopCount);
    }
}
