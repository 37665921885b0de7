/*
 * Holds one boss-team red packet as plain public fields and lets it cross Android component
 * boundaries as a Parcelable. The protected constructor reads the values back in exactly the order
 * that writeToParcel writes them. CREATOR is how a Parcel reaches that constructor, so all three
 * must change together.
 */
package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet that a boss team (a star's fan group) sends out in a room: the group, who sent it
 * and for which star, its coins and count, and its time window.
 */
public class TeamPacketEntity implements Parcelable {
    public int redPacketId;
    public int callId;
    public int coin;
    public int redPacketNum;
    public int mysticStatus;
    public int roomId;
    public int senderRole;
    public long bossGroupId;
    public String bossGroupName;
    public int bossTeamIsFrozen;
    public String groupLogo;
    public long currentTime;
    public long endTime;
    public long leftTime;
    public long masterKugouId;
    public long masterUserId;
    public String masterNickname;
    public String masterLogo;
    public long senderKugouId;
    public long senderUserId;
    public String senderNickname;
    public String senderLogo;
    public long starKugouId;
    public String starNickname;
    public String starLogo;
    public String postscript;

    /**
     * Leaves every number at zero and every string null; callers fill the public fields
     * afterwards.
     */
    public TeamPacketEntity() {
    }

    /**
     * Reads with the same order and widths as writeToParcel. A field added to one side must be
     * added at the same position on the other, or every later value shifts and is misread.
     */
    protected TeamPacketEntity(Parcel in) {
        redPacketId = in.readInt();
        callId = in.readInt();
        coin = in.readInt();
        redPacketNum = in.readInt();
        mysticStatus = in.readInt();
        roomId = in.readInt();
        senderRole = in.readInt();
        bossGroupId = in.readLong();
        bossGroupName = in.readString();
        bossTeamIsFrozen = in.readInt();
        groupLogo = in.readString();
        currentTime = in.readLong();
        endTime = in.readLong();
        leftTime = in.readLong();
        masterKugouId = in.readLong();
        masterUserId = in.readLong();
        masterNickname = in.readString();
        masterLogo = in.readString();
        senderKugouId = in.readLong();
        senderUserId = in.readLong();
        senderNickname = in.readString();
        senderLogo = in.readString();
        starKugouId = in.readLong();
        starNickname = in.readString();
        starLogo = in.readString();
        postscript = in.readString();
    }

    /**
     * flags is not used. Strings go through writeString, which also carries null, so an unset
     * string field comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(redPacketId);
        dest.writeInt(callId);
        dest.writeInt(coin);
        dest.writeInt(redPacketNum);
        dest.writeInt(mysticStatus);
        dest.writeInt(roomId);
        dest.writeInt(senderRole);
        dest.writeLong(bossGroupId);
        dest.writeString(bossGroupName);
        dest.writeInt(bossTeamIsFrozen);
        dest.writeString(groupLogo);
        dest.writeLong(currentTime);
        dest.writeLong(endTime);
        dest.writeLong(leftTime);
        dest.writeLong(masterKugouId);
        dest.writeLong(masterUserId);
        dest.writeString(masterNickname);
        dest.writeString(masterLogo);
        dest.writeLong(senderKugouId);
        dest.writeLong(senderUserId);
        dest.writeString(senderNickname);
        dest.writeString(senderLogo);
        dest.writeLong(starKugouId);
        dest.writeString(starNickname);
        dest.writeString(starLogo);
        dest.writeString(postscript);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs a public static field with exactly this name. newArray only allocates, so
     * its slots stay null.
     */
    public static final Creator<TeamPacketEntity> CREATOR = new Creator<TeamPacketEntity>() {
        @Override
        public TeamPacketEntity createFromParcel(Parcel in) {
            return new TeamPacketEntity(in);
        }

        @Override
        public TeamPacketEntity[] newArray(int size) {
            return new TeamPacketEntity[size];
        }
    };
}
