/*
 * One page of VideoEntity items plus a flag for whether more pages follow, made Parcelable so it
 * can be passed between Android components. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order.
 */
package com.zaltatro.fanxing.shortvideo.topic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class VideoListEntity implements Parcelable, BaseEntity {
    private boolean hasNext;
    private List<VideoEntity> list;

    /**
     * Reads hasNext first and then the list, mirroring writeToParcel; any byte other than 0 counts
     * as true.
     */
    protected VideoListEntity(Parcel in) {
        hasNext = in.readByte() != 0;
        list = in.createTypedArrayList(VideoEntity.CREATOR);
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<VideoEntity> getList() {
        return list;
    }

    public void setList(List<VideoEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasNext ? 1 : 0));
        // A null list is written as a null marker and comes back as null, not as an empty list.
        dest.writeTypedList(list);
    }

    public static final Creator<VideoListEntity> CREATOR = new Creator<VideoListEntity>() {
        @Override
        public VideoListEntity createFromParcel(Parcel source) {
            return new VideoListEntity(source);
        }

        @Override
        public VideoListEntity[] newArray(int size) {
            return new VideoListEntity[size];
        }
    };
}
