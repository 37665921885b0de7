/*
 * Holds a lighter follow-list entry and presents it through FollowUserInfo with public fields
 * only. Several interface answers are fixed rather than stored: never followed, never a channel
 * room, never a star, no intimacy data and an empty room label. Live state comes from isLive, and
 * party-room state from the partyRoom object.
 */
package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.category.entity.PartyRoomStatus;
import com.zaltatro.fanxing.allinone.watch.category.entity.StarKingEntity;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowUserInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

public class FollowInfo implements BaseResponse, FollowUserInfo {
    public int fansCount;
    public int followCount;
    public long followUserId;
    public int isEach;
    public int isLive;
    public int isOfficialSinger;
    public long kugouId;
    public int mysticStatus;
    /**
     * No default here, so getNickname() returns null unless a value is assigned.
     */
    public String nickName;
    public String richIcon;
    public int richLevel;
    public int arliveRichLevel;
    public int roomId;
    public SingerExtEntity singerExt;
    public String starIcon;
    public int starLevel;
    public int starvipLevel;
    public int starvipType;
    public String userLogo;
    public String kingName = "";
    public PartyRoomStatus partyRoom = new PartyRoomStatus();

    /**
     * Guards against a null partyRoom, since the public field can be overwritten. A null field
     * yields false instead of failing.
     */
    public boolean isPartyRoom() {
        PartyRoomStatus partyRoomStatus = this.partyRoom;
        return partyRoomStatus != null && partyRoomStatus.isPartting();
    }

    @Override
    public boolean isOfficialSinger() {
        return this.isOfficialSinger == 1;
    }

    /**
     * Always false regardless of field values. This type stores no follow flag of its own.
     */
    public boolean isFollow() {
        return false;
    }

    @Override
    public String getUserLogo() {
        return this.userLogo;
    }

    @Override
    public String getNickname() {
        return this.nickName;
    }

    @Override
    public SingerExtEntity getSingerExtEntity() {
        return this.singerExt;
    }

    @Override
    public int getRichLevel() {
        return this.richLevel;
    }

    /**
     * Only exactly 1 counts as living. This differs from AllFollowInfo, which accepts any positive
     * status.
     */
    @Override
    public boolean isLiving() {
        return this.isLive == 1;
    }

    @Override
    public PartyRoomStatus getPartyRoomStatus() {
        return this.partyRoom;
    }

    @Override
    public int getStarLevel() {
        return this.starLevel;
    }

    @Override
    public StarKingEntity getStarKingEntity() {
        // Builds a new entity on each call from the current public fields.
        return StarKingEntity.createEntity(this.starvipLevel, this.starvipType, this.kingName);
    }

    /**
     * Always null, so callers of the interface must handle a missing intimacy value for this type.
     */
    @Override
    public IntimacyVo getIntimacyVo() {
        return null;
    }

    @Override
    public String getRoomLabel() {
        return "";
    }

    @Override
    public boolean isChannelRoom() {
        return false;
    }

    @Override
    public boolean isStar() {
        return false;
    }
}
