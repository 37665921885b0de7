/*
 * Holds a star's standing on a week-star gift list together with the gift. The fields are private
 * and written through setters, with no getters in this class. The strings start as "", and
 * giftInfo stays null until it is set.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The star's place on a week-star gift's list: current rank, score, the score still needed for
 * first place, the star, and the gift.
 */
public class WeekStarToBeNumberOneEntity implements BaseResponse {

    /**
     * A plain holder with public fields; the string fields default to "".
     */
    public static class GiftInfoEntity implements BaseResponse {
        public int giftId;
        public String giftIcon = "";
        public String giftName = "";
        public int giftPrice;
    }

    private int curRank;
    /**
     * The score still missing for first place, as the server sends it; nothing here derives it
     * from curScore.
     */
    private int needScore;
    private int curScore;
    private String nickName = "";
    private int roomId;
    private String userLogo = "";
    private GiftInfoEntity giftInfo;

    public void setCurRank(int curRank) {
        this.curRank = curRank;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    public void setCurScore(int curScore) {
        this.curScore = curScore;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    /**
     * Nothing sets a default, so giftInfo stays null unless this is called.
     */
    public void setGiftInfo(GiftInfoEntity giftInfo) {
        this.giftInfo = giftInfo;
    }
}
