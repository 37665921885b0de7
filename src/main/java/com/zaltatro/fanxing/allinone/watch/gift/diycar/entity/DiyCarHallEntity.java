/*
 * One page of the car hall: the custom cars the room has received, each with its gift, parts and
 * sender.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.util.List;

/**
 * 座驾大厅的一页：房间里收到过的定制座驾，每辆带着礼物信息、部件和送礼人
 */
public class DiyCarHallEntity implements BaseResponse {

    /**
     * Null when the reply has no list, so callers must check before iterating.
     */
    public List<DiyCarHallDetail> list;

    public static class DiyCarHallDetail implements BaseResponse {
        public GiftInfo giftInfo;
        /**
         * How many of this car the room has received.
         */
        public int receiveNum;
        public List<DiyCarPartEntity> parts;
        public UserInfo user;
    }

    public static class GiftInfo implements BaseResponse {
        public long giftPrice;
        public String giftIcon;
    }

    /**
     * 送礼人；isStarVipHide 为星钻俱乐部的隐身
     */
    public static class UserInfo implements BaseResponse {
        /**
         * userId and kugouId are two separate ids of the same sender.
         */
        public long userId;
        public long kugouId;
        public String userLogo;
        public boolean isStarVipHide;
    }
}
