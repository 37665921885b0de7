/*
 * Each row of a week-star gift list has private fields written through setters. Only giftNum,
 * nickName and userLogo have getters here. The string fields start as "", so they read as empty
 * rather than null until a setter changes them.
 */
package com.zaltatro.fanxing.allinone.watch.starlight.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A week-star gift's rank list; UserEntity is one row of it (a star by gifts received, or a fan
 * by diamonds given).
 */
public class WeekStarGiftRankListEntity implements BaseResponse {

    public static class UserEntity implements BaseResponse {
        /**
         * Read back through getGiftNum; 0 until set.
         */
        private int giftNum;
        private int isLive;
        private String nickName = "";
        private String userLogo = "";
        private int roomId;
        private int rank;
        private int starvipLevel;
        /**
         * starvipType, starvipLevel and mysticStatus are the three values that
         * StarDiamondHelper.isMysticOn takes.
         */
        private int starvipType;
        private String kingName = "";
        private int mysticStatus;
        /**
         * A long, unlike roomId, which is an int here.
         */
        private long kugouId;
        private int richLevel;

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public void setIsLive(int isLive) {
            this.isLive = isLive;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserLogo() {
            return userLogo;
        }

        /**
         * Accepts null, which replaces the "" default, so getNickName can return null after this
         * call.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Accepts null in the same way, so getUserLogo can return null afterwards.
         */
        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setStarvipLevel(int starvipLevel) {
            this.starvipLevel = starvipLevel;
        }

        public void setStarvipType(int starvipType) {
            this.starvipType = starvipType;
        }

        public void setKingName(String kingName) {
            this.kingName = kingName;
        }

        public void setMysticStatus(int mysticStatus) {
            this.mysticStatus = mysticStatus;
        }

        public void setKugouId(long kugouId) {
            this.kugouId = kugouId;
        }

        public void setRichLevel(int richLevel) {
            this.richLevel = richLevel;
        }
    }
}
