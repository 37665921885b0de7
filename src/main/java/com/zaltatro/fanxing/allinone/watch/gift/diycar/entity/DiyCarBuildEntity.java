/*
 * Reply of listUserRockets: the cars the user has built, how many may be built, and the user's
 * info.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.util.List;

/**
 * 用户造过的 DIY 座驾列表（listUserRockets 的应答）：每辆车、最多可造的数量、用户信息
 */
public class DiyCarBuildEntity implements BaseResponse {

    /**
     * One entry per built car; the entry with isNew set is the "build a new one" slot at the end.
     */
    public List<DiyCarBuildItemEntity> makeList;
    /**
     * Upper bound on how many cars the user may build.
     */
    public int maxMakeNum;
    public UserInfo userInfo;

    /**
     * 一辆造好的车：makeId、它作为哪个礼物送出、部件；typeValue 1 为礼物栏默认的车，
     * enableCustom 0 为不可改装的系统车，isNew 为列表末尾的“新造一辆”
     */
    public static class DiyCarBuildItemEntity implements BaseResponse {
        /**
         * The "" defaults stand when the JSON lacks these keys, because Gson keeps the values set
         * by the no-arg constructor.
         */
        public String makeId = "";
        public long giftId;
        public String giftName = "";
        public String giftIcon = "";
        public long giftPrice;
        public List<DiyCarPartEntity> parts;
        public int typeValue;
        public int enableCustom;
        public int source;
        public boolean isNew;

        /** The car's id: the gift it is sent as. */
        public long getId() {
            // A car is identified by the gift it is sent as, not by makeId.
            return giftId;
        }
    }

    public static class UserInfo implements BaseResponse {
        public int mysticStatus;
    }
}
