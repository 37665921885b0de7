/*
 * Holds a channel's title, id, has-more flag and type, and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the same four
 * fields in the same order. The loading flag is never written, so a copy rebuilt from a Parcel
 * always has loading set to false.
 */
package com.zaltatro.fanxing.allinone.watch.positiveenergy.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class TitleMoreEntity implements Parcelable, BaseEntity {
    public static int TYPE_LIVE_ROOM = 0;
    public static int TYPE_OFFLINE_CONTENT = 1;

    /**
     * 频道标题
     */
    public String colomnTitle = "";
    /**
     * 频道id
     */
    public String colomnId = "";
    /**
     * 是否还有数据
     */
    public long hasMore;
    /**
     * 频道类型，0：直播间，1：线下内容
     */
    public int type;
    /**
     * 正在加载更多（只在列表里用，不写入 Parcel）
     */
    public boolean loading;

    public TitleMoreEntity() {

    }

    /**
     * Fields are read back in the order writeToParcel wrote them: title, id, hasMore as long, then
     * type as int. Changing one side without the other misreads every field that follows.
     */
    protected TitleMoreEntity(Parcel in) {
        colomnTitle = in.readString();
        colomnId = in.readString();
        hasMore = in.readLong();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colomnTitle);
        dest.writeString(colomnId);
        dest.writeLong(hasMore);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TitleMoreEntity> CREATOR = new Creator<TitleMoreEntity>() {
        @Override
        public TitleMoreEntity createFromParcel(Parcel in) {
            return new TitleMoreEntity(in);
        }

        @Override
        public TitleMoreEntity[] newArray(int size) {
            return new TitleMoreEntity[size];
        }
    };

}
