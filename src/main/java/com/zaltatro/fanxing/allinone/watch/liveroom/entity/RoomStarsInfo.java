/*
 * Captures a room id and its star's kugou and user ids so they can travel between screens as a
 * Parcelable. getCurrentRoomStarsInfo reads LiveRoomConfig at call time and returns a snapshot, or
 * null when no room id above zero is set. writeToParcel and the Parcel constructor move the three
 * fields in one fixed order: the int roomId, then starKugouId and starUserId as longs.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 打开个人页、举报页时带上的所在直播间与主播信息（Intent 里的 KEY_STARS_INFO）。
 */
public class RoomStarsInfo implements Parcelable {

    private int roomId;
    private long starKugouId;
    private long starUserId;

    public RoomStarsInfo(int roomId, long starKugouId, long starUserId) {
        this.roomId = roomId;
        this.starKugouId = starKugouId;
        this.starUserId = starUserId;
    }

    protected RoomStarsInfo(Parcel in) {
        // The read order must match writeToParcel: an int and then two longs. Reading in a
        // different order would mix up the ids.
        roomId = in.readInt();
        starKugouId = in.readLong();
        starUserId = in.readLong();
    }

    /** 当前所在直播间的信息；不在直播间时为 null */
    public static RoomStarsInfo getCurrentRoomStarsInfo() {
        // A room id of zero or below counts as no room, so callers must handle a null result.
        if (LiveRoomConfig.getRoomId() <= 0) {
            return null;
        }
        // The three values are copied as primitives, so later changes in LiveRoomConfig do not
        // reach this snapshot.
        return new RoomStarsInfo(LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarKugouId(), LiveRoomConfig.getStarUserId());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(roomId);
        dest.writeLong(starKugouId);
        dest.writeLong(starUserId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its name, CREATOR, when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<RoomStarsInfo> CREATOR = new Creator<RoomStarsInfo>() {
        @Override
        public RoomStarsInfo createFromParcel(Parcel in) {
            return new RoomStarsInfo(in);
        }

        @Override
        public RoomStarsInfo[] newArray(int size) {
            return new RoomStarsInfo[size];
        }
    };
}
