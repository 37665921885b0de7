/*
 * Carries one recommended live room for a left/right slide list. It holds the room, user and image
 * data, recommendation data such as the play uuid and the raw recommendation JSON, and playback
 * data such as the time the room was slid to. Fields are public and also reachable through getters
 * and setters. Only setInterval returns this, so it alone can be chained.
 */
package com.zaltatro.fanxing.allinone.watch.promote.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.entity.TagEntity;

/**
 * app直播主播推荐数据类(左右滑动推荐直播间)
 */
public class SlideRoomListEntity implements BaseEntity {

    /**
     * Recommendation type codes; this class only declares them, and none of its fields or methods
     * use them.
     */
    public static final int RECOMMEND_TYPE_BI = 16; // BI推荐
    public static final int RECOMMEND_TYPE_HOT = 7; // 热门推荐
    public static final int RECOMMEND_TYPE_AudienceBuying = 21; // 观众抢购
    public static final int RECOMMEND_TYPE_GUESS_LIKE = 26; //猜你喜欢
    /**
     * 直播间id
     */
    public long roomId;
    /**
     * 主播酷狗id
     */
    public long kugouId;
    /**
     * 主播用户id
     */
    public long userId;
    /**
     * 直播间图片地址
     */
    public String imgPath = "";
    /**
     * 主播昵称
     */
    public String nickName;
    /**
     * 推荐主播的标签
     */
    public TagEntity tag;
    /**
     * app直播推荐推过来的uuid
     */
    public String playuuid;
    /**
     * 滑动到这个房间的时间
     */
    public long playedTime;
    /**
     * 音乐类型，0：DJ，1：乐队
     */
    public int musicType;

    /**
     * 提醒间隔时间 单位s
     */
    public int interval;
    /**
     * 普通直播还是畅玩直播
     */
    public int liveCast;

    /**
     * 第三方直播间id
     */
    public int roomCast;


    /**
     * 左右滑动房间id
     */
    public int business;

    /**
     * 推荐原内容的JSONString方便透传给statistics
     */
    public String recomJson = "";

    /**
     * 用于标识是否为猜你喜欢
     */
    public boolean isGuessLike;

    /**
     * playuuid, nickName and tag start out null, unlike imgPath and recomJson, which default to
     * empty strings.
     */
    public String getPlayuuid() {
        return playuuid;
    }

    public void setPlayuuid(String playuuid) {
        this.playuuid = playuuid;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Returning this lets the call be used as an expression: new
     * SlideRoomListEntity().setInterval(30) yields the entity with an interval of 30 seconds.
     */
    public SlideRoomListEntity setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    public int getLiveCast() {
        return liveCast;
    }

    public void setLiveCast(int liveCast) {
        this.liveCast = liveCast;
    }

    public int getRoomCast() {
        return roomCast;
    }

    public void setRoomCast(int roomCast) {
        this.roomCast = roomCast;
    }

    public String getRecomJson() {
        return recomJson;
    }

    public void setRecomJson(String recomJson) {
        this.recomJson = recomJson;
    }

    /**
     * Only roomId, kugouId, userId and imgPath are printed. For example, roomId 5, kugouId 7,
     * userId 9 and imgPath "a.jpg" give SlideRoomListEntity{roomId=5, kugouId=7, userId=9,
     * imgPath='a.jpg'}. The nickname, tag, uuid and other fields are left out.
     */
    @Override
    public String toString() {
        return "SlideRoomListEntity{" +
                "roomId=" + roomId +
                ", kugouId=" + kugouId +
                ", userId=" + userId +
                ", imgPath='" + imgPath + '\'' +
                '}';
    }
}
