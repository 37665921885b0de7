/*
 * Holds a chat partner's room, live flag and online flag, and can cross process or Bundle
 * boundaries as a Parcelable. The entity writes and reads exactly three ints, in one fixed order.
 * isEmpty treats a status whose three values are all zero as absent.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 会话对象的状态：所在直播间、是否在播、是否在线（全为 0 时视为没有状态）
 */
public class MsgCenterStatusEntity implements Parcelable, BaseEntity {
    public int roomId;
    public int liveStatus;
    public int onlineStatus;

    public MsgCenterStatusEntity() {
    }

    /**
     * Reads roomId, liveStatus and onlineStatus in the order writeToParcel writes them. Changing
     * only one of the two orders would swap the values.
     */
    protected MsgCenterStatusEntity(Parcel in) {
        roomId = in.readInt();
        liveStatus = in.readInt();
        onlineStatus = in.readInt();
    }

    /**
     * Example: roomId 0, liveStatus 0 and onlineStatus 1 is not empty; only the case with all
     * three at 0 is.
     */
    public boolean isEmpty() {
        return roomId == 0 && liveStatus == 0 && onlineStatus == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomId);
        dest.writeInt(liveStatus);
        dest.writeInt(onlineStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this Creator to rebuild an entity from a Parcel through the protected
     * constructor.
     */
    public static final Creator<MsgCenterStatusEntity> CREATOR = new Creator<MsgCenterStatusEntity>() {
        @Override
        public MsgCenterStatusEntity createFromParcel(Parcel in) {
            return new MsgCenterStatusEntity(in);
        }

        @Override
        public MsgCenterStatusEntity[] newArray(int size) {
            return new MsgCenterStatusEntity[size];
        }
    };
}
