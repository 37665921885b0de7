/*
 * Extends the video item entity with a biz_extend block holding one int, pickedChuanChuan, and
 * carries it through a Parcel. The superclass writes and reads its own fields first, and this
 * class appends the nested BizExtendEntity after them, so the two orders must stay matched.
 */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class ShortVideoTagItemEntity extends ShortVideoItemEntity {

    public BizExtendEntity biz_extend;

    /**
     * Leaves biz_extend null until it is set.
     */
    public ShortVideoTagItemEntity() {
    }

    protected ShortVideoTagItemEntity(Parcel in) {
        super(in);
        // readParcelable returns null when null was written, so an absent biz_extend round-trips
        // as null.
        this.biz_extend = in.readParcelable(BizExtendEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.biz_extend, flags);
    }

    public static final Parcelable.Creator<ShortVideoTagItemEntity> CREATOR = new Parcelable.Creator<ShortVideoTagItemEntity>() {
        @Override
        public ShortVideoTagItemEntity createFromParcel(Parcel source) {
            return new ShortVideoTagItemEntity(source);
        }

        @Override
        public ShortVideoTagItemEntity[] newArray(int size) {
            return new ShortVideoTagItemEntity[size];
        }
    };

    /**
     * A Parcelable holding one int; its parcel layout is that single int, written and read at the
     * same position.
     */
    public static class BizExtendEntity implements Parcelable, BaseEntity {
        public int pickedChuanChuan;

        public BizExtendEntity() {
        }

        protected BizExtendEntity(Parcel in) {
            this.pickedChuanChuan = in.readInt();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.pickedChuanChuan);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BizExtendEntity> CREATOR = new Creator<BizExtendEntity>() {
            @Override
            public BizExtendEntity createFromParcel(Parcel source) {
                return new BizExtendEntity(source);
            }

            @Override
            public BizExtendEntity[] newArray(int size) {
                return new BizExtendEntity[size];
            }
        };

    }
}
