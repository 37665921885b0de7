package com.zaltatro.fanxing.allinone.watch.starlight.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;

/**
 * The hour rank of the star light list.
 */
public class HourRankListEntity implements BaseResponse {

    /** One anchor of the rank: who, the stars spent on them, and whether they are live now. */
    public static class UserEntity implements BaseResponse {
        public long userId;
        public long kugouId;
        public int roomId;
        public String nickName;
        public String userLogo;
        public int level;
        public double cost;
        public boolean isFollow;
        /** 0 not live, 1 live on PC, 2 live on mobile. */
        public int status;
        public int isOfficialSinger;
        public SingerExtEntity singerExt;

        public long getKugouId() {
            return kugouId;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public boolean isLiving() {
            return status == 1 || status == 2;
        }

        public boolean isOfficialSinger() {
            return isOfficialSinger == 1;
        }

        public SingerExtEntity getSingerExt() {
            return singerExt;
        }
    }
}
