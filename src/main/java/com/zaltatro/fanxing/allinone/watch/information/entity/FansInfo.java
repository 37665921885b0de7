/*
 * Represents one fan or followed user in a list, with profile, level, room and live-state fields,
 * and exposes them through the FollowUserInfo accessors. Integer flags become booleans by
 * comparing with 1. The live and channel-room checks both read liveStatus. The party and star-king
 * views are built from the party-room object and the star VIP fields.
 */
package com.zaltatro.fanxing.allinone.watch.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.PartyRoomStatus;
import com.zaltatro.fanxing.allinone.watch.category.entity.StarKingEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.BaseIntimacyEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

public class FansInfo extends BaseIntimacyEntity implements BaseResponse, FollowUserInfo {
    public static final int LIVE_STATUS_LIVE = 1;
    public static final int LIVE_STATUS_OFFLINE = 0;
    public static final int LIVE_STATUS_PAUSE_LIVE = 2;
    public long addTime;
    public int fansCount;
    public int isFollow;
    private int isOfficialSinger;
    private int isPk;
    public long kugouId;
    public int mysticStatus;
    public String nickName;
    public String richIcon;
    public int richLevel;
    public int roomId;
    public SingerExtEntity singerExt;
    public String starIcon;
    public int starLevel;
    public int starvipLevel;
    public int starvipType;
    public long userId;
    public String userLogo;
    public int isLive = 0;
    /**
     * Starts at -1, so isLiving and isChannelRoom both return false until a status is assigned.
     */
    public int liveStatus = -1;
    public String kingName = "";
    /**
     * Set to a fresh object by default, but the field is public and may be replaced with null,
     * which is why isPartyRoom checks for null first.
     */
    public PartyRoomStatus partyRoom = new PartyRoomStatus();

    public int getIsPk() {
        return this.isPk;
    }

    @Override
    public String getUserLogo() {
        return this.userLogo;
    }

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    @Override
    public boolean isOfficialSinger() {
        // Only the value 1 means official; 0, 2 or any other value gives false.
        return this.isOfficialSinger == 1;
    }

    @Override
    public String getNickname() {
        return this.nickName;
    }

    @Override
    public boolean isStar() {
        // Always false for this type, whatever its level fields hold.
        return false;
    }

    public boolean isFollow() {
        return this.isFollow == 1;
    }

    @Override
    public boolean isLiving() {
        // Any positive status counts as live: 1 (live), 2 (paused) and 3 (channel room) all give
        // true, while 0 (offline) and the default -1 give false.
        return this.liveStatus > 0;
    }

    public boolean isPartyRoom() {
        return this.partyRoom != null && this.partyRoom.isPartting();
    }

    @Override
    public PartyRoomStatus getPartyRoomStatus() {
        return this.partyRoom;
    }

    @Override
    public int getStarLevel() {
        return this.starLevel;
    }

    // Live status 3 marks a channel room
    @Override
    public boolean isChannelRoom() {
        return this.liveStatus == 3;
    }

    @Override
    public StarKingEntity getStarKingEntity() {
        // Builds a new StarKingEntity on each call from the current VIP level, VIP type and king
        // name.
        return StarKingEntity.createEntity(this.starvipLevel, this.starvipType, this.kingName);
    }

    @Override
    public SingerExtEntity getSingerExtEntity() {
        return this.singerExt;
    }

    @Override
    public String getRoomLabel() {
        return null;
    }

    @Override
    public int getRichLevel() {
        return this.richLevel;
    }
}
