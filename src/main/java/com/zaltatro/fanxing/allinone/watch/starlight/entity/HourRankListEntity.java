package com.zaltatro.fanxing.allinone.watch.starlight.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;

/**
 * The hour rank of the star light list.
 */
public class HourRankListEntity implements BaseResponse {

    /** One anchor of the rank (a RankInfo): who, the stars spent on them, and whether they are live now. */
    public static class UserEntity extends RankInfo implements BaseResponse {
        public double cost;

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
    }
}
