/*
 * Snapshots, at construction, which anchor and room the user is viewing and whether they follow
 * them, for FollowBiHelper's follow report. In official-channel mode, the current anchor and room
 * come from OfficialChannelManager and LiveRoomConfig's star fills the ocSing fields. Otherwise,
 * LiveRoomConfig supplies the current anchor, room and follow state, and the ocSing fields stay 0
 * and false. The values do not track later room changes, so a new instance is needed for each
 * report. The setters let a caller override any field after construction.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;

public class FollowParamP3Extend implements BaseResponse {

    /**
     * 当前主播Id
     */
    private long curUserId;
    /**
     * 当前直播间房间号
     */
    private long curRoomId;
    /**
     * 当前用户是否已经关注的的主播
     */
    private boolean curIsFollow;
    /**
     * 点歌台主播Id
     */
    private long ocSingUserId;
    /**
     * 点歌台主播是否已关注
     */
    private boolean ocSingIsFollow;

    public FollowParamP3Extend() {
        // The mode is checked once here, so an instance built before a mode switch keeps the old
        // branch's values.
        if (LiveRoomConfig.isOfficialChannelMode()) {
            this.curUserId = OfficialChannelManager.getCurStarUserId();
            // The room id stays 0 when the channel has no current room.
            if (OfficialChannelManager.getCurrentRoom() != null) {
                this.curRoomId = OfficialChannelManager.getCurrentRoom().getRoomId();
            }
            this.curIsFollow = OfficialChannelManager.isCurStarFollowed();
            // Here LiveRoomConfig's star fills the ocSing fields, the reverse of the else branch,
            // where it is the current anchor.
            this.ocSingIsFollow = LiveRoomConfig.isStarFollowed();
            this.ocSingUserId = LiveRoomConfig.getStarUserId();
        } else {
            this.curUserId = LiveRoomConfig.getStarUserId();
            this.curRoomId = LiveRoomConfig.getRoomId();
            this.curIsFollow = LiveRoomConfig.isStarFollowed();
        }
    }

    public long getCurUserId() {
        return curUserId;
    }

    public void setCurUserId(long curUserId) {
        this.curUserId = curUserId;
    }

    public long getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(long curRoomId) {
        this.curRoomId = curRoomId;
    }

    public boolean isCurIsFollow() {
        return curIsFollow;
    }

    public void setCurIsFollow(boolean curIsFollow) {
        this.curIsFollow = curIsFollow;
    }

    public long getOcSingUserId() {
        return ocSingUserId;
    }

    public void setOcSingUserId(long ocSingUserId) {
        this.ocSingUserId = ocSingUserId;
    }

    public boolean isOcSingIsFollow() {
        return ocSingIsFollow;
    }

    public void setOcSingIsFollow(boolean ocSingIsFollow) {
        this.ocSingIsFollow = ocSingIsFollow;
    }

    /**
     * This prints all five fields, so it reflects any setter overrides made after construction.
     */
    @Override
    public String toString() {
        return "FollowParamP3Extend{" +
                "curUserId=" + curUserId +
                ", curRoomId=" + curRoomId +
                ", curIsFollow=" + curIsFollow +
                ", ocSingUserId=" + ocSingUserId +
                ", ocSingIsFollow=" + ocSingIsFollow +
                '}';
    }
}
