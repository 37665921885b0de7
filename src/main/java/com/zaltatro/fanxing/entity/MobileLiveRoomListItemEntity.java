/*
 * Holds what a room list knows about one room, so that the room can be entered with it, and passes
 * that between components as a Parcelable. The protected constructor and writeToParcel must handle
 * the same fields in the same order and with the same types. roomCast and liveCast are not among
 * those fields, so a copy rebuilt from a Parcel holds 0 for both. Equality and hashing use roomId
 * alone.
 */
package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * One room of a room list that a live room is entered with.
 */
public class MobileLiveRoomListItemEntity implements Parcelable {
    private long roomId;
    private long kugouId;
    private String nickName;
    private String posterUrl;
    private LiveRoomType roomType;
    private int isPk;
    private int liveMode;
    private int streamType;
    private boolean follow;
    private boolean haveSeenFlag;
    private boolean officialChannelRoom;
    private boolean isHomeRightFollowToRoom;
    private String recomJson;
    private String indexRoomType;
    private int roomCast;
    private int liveCast;
    /** Where the room was found (the more tab's recommended stars give theirs), and the style of the room's top-right corner. */
    private int source;
    private int roomRightTopType;

    public MobileLiveRoomListItemEntity() {
    }

    protected MobileLiveRoomListItemEntity(Parcel in) {
        roomId = in.readLong();
        kugouId = in.readLong();
        nickName = in.readString();
        posterUrl = in.readString();
        int type = in.readInt();
        // -1 stands for a null roomType; any other number is an ordinal written by writeToParcel,
        // so 1 becomes MOBILE.
        roomType = type < 0 ? null : LiveRoomType.values()[type];
        isPk = in.readInt();
        liveMode = in.readInt();
        streamType = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        follow = in.readByte() != 0;
        haveSeenFlag = in.readByte() != 0;
        officialChannelRoom = in.readByte() != 0;
        isHomeRightFollowToRoom = in.readByte() != 0;
        recomJson = in.readString();
        indexRoomType = in.readString();
        // source and roomRightTopType come last, after the strings, which matches the end of
        // writeToParcel.
        source = in.readInt();
        roomRightTopType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomId);
        dest.writeLong(kugouId);
        dest.writeString(nickName);
        dest.writeString(posterUrl);
        // The enum is written as its ordinal so that it fits one int; a null roomType is written
        // as -1.
        dest.writeInt(roomType == null ? -1 : roomType.ordinal());
        dest.writeInt(isPk);
        dest.writeInt(liveMode);
        dest.writeInt(streamType);
        dest.writeByte((byte) (follow ? 1 : 0));
        dest.writeByte((byte) (haveSeenFlag ? 1 : 0));
        dest.writeByte((byte) (officialChannelRoom ? 1 : 0));
        dest.writeByte((byte) (isHomeRightFollowToRoom ? 1 : 0));
        dest.writeString(recomJson);
        dest.writeString(indexRoomType);
        dest.writeInt(source);
        dest.writeInt(roomRightTopType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild entries, and arrays of them, from a Parcel.
     */
    public static final Creator<MobileLiveRoomListItemEntity> CREATOR = new Creator<MobileLiveRoomListItemEntity>() {
        @Override
        public MobileLiveRoomListItemEntity createFromParcel(Parcel in) {
            return new MobileLiveRoomListItemEntity(in);
        }

        @Override
        public MobileLiveRoomListItemEntity[] newArray(int size) {
            return new MobileLiveRoomListItemEntity[size];
        }
    };

    public long getRoomId() {
        return roomId;
    }

    /**
     * roomId is also the identity used by equals and hashCode. Changing it on an entry held in a
     * HashSet or used as a map key leaves the entry filed under its old hash.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setRoomType(LiveRoomType roomType) {
        this.roomType = roomType;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setRoomCast(int roomCast) {
        this.roomCast = roomCast;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getRoomRightTopType() {
        return roomRightTopType;
    }

    public void setRoomRightTopType(int roomRightTopType) {
        this.roomRightTopType = roomRightTopType;
    }

    public void setLiveCast(int liveCast) {
        this.liveCast = liveCast;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isHaveSeenFlag() {
        return haveSeenFlag;
    }

    public void setHaveSeenFlag(boolean haveSeenFlag) {
        this.haveSeenFlag = haveSeenFlag;
    }

    public void setOfficialChannelRoom(boolean officialChannelRoom) {
        this.officialChannelRoom = officialChannelRoom;
    }

    public void setIsHomeRightFollowToRoom(boolean isHomeRightFollowToRoom) {
        this.isHomeRightFollowToRoom = isHomeRightFollowToRoom;
    }

    public String getRecomJson() {
        return recomJson;
    }

    public String getIndexRoomType() {
        return indexRoomType;
    }

    /** The same room: lists drop a room they already hold by its id. */
    @Override
    public boolean equals(Object o) {
        // Only roomId is compared, so two entries for room 5 with different names, posters or
        // flags are equal. Null and objects of other types are never equal.
        return o instanceof MobileLiveRoomListItemEntity && ((MobileLiveRoomListItemEntity) o).roomId == roomId;
    }

    @Override
    public int hashCode() {
        // Folds the long into an int the way Long.hashCode does, so equal ids give equal hashes.
        // Example: roomId 4294967297 (2^32 + 1) XOR 1 gives 2^32, which casts to 0.
        return (int) (roomId ^ (roomId >>> 32));
    }
}
