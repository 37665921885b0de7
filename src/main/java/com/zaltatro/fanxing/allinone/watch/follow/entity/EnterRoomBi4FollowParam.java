/*
 * Extends FollowBiEntity's follow statistic parameters with the room and PK fields; each field has
 * only a setter in this class.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

/**
 * 由进房埋点实体转成的关注埋点参数，加上当前房间与 PK 的状态。
 */
public class EnterRoomBi4FollowParam extends FollowBiEntity {

    /**
     * Every field stays 0 until its setter is called, which matters for any setter a caller skips.
     */
    private int isPk;
    private long aid;
    private long rid;
    private int room_isfollow;
    private int channel_isfollow;
    private long channel_aid;

    public void setIsPk(int isPk) {
        this.isPk = isPk;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setRoom_isfollow(int room_isfollow) {
        this.room_isfollow = room_isfollow;
    }

    public void setChannel_isfollow(int channel_isfollow) {
        this.channel_isfollow = channel_isfollow;
    }

    public void setChannel_aid(long channel_aid) {
        this.channel_aid = channel_aid;
    }
}
