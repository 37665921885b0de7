/*
 * Holds one page of works: a list of OpusInfo items and a flag telling whether more follow. It can
 * be written to an Android Parcel and rebuilt from one.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.entity.OpusInfo;

import java.util.List;

public class OpusListEntity implements Parcelable, BaseResponse {
    private boolean hasNext;
    private List<OpusInfo> list;

    /**
     * Reads fields in the same order writeToParcel writes them: one byte for hasNext, then the
     * typed list. Changing the order on one side without the other would rebuild a wrong object.
     */
    protected OpusListEntity(Parcel in) {
        hasNext = in.readByte() != 0;
        list = in.createTypedArrayList(OpusInfo.CREATOR);
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<OpusInfo> getList() {
        return list;
    }

    public void setList(List<OpusInfo> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a byte, 1 or 0; the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (hasNext ? 1 : 0));
        dest.writeTypedList(list);
    }

    public static final Parcelable.Creator<OpusListEntity> CREATOR = new Parcelable.Creator<OpusListEntity>() {
        @Override
        public OpusListEntity createFromParcel(Parcel in) {
            return new OpusListEntity(in);
        }

        @Override
        public OpusListEntity[] newArray(int size) {
            return new OpusListEntity[size];
        }

    };
}
