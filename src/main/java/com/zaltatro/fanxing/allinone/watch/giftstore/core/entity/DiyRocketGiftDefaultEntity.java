package com.zaltatro.fanxing.allinone.watch.giftstore.core.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.modul.absdressup.entity.DiyCarPartEntity;

import java.util.List;

/**
 * The user's default DIY car in the gift bar: the built car (its make id, the gift it is sent as,
 * and its parts).
 */
public class DiyRocketGiftDefaultEntity implements BaseEntity {
    public DiyCarGiftEntity aircraft;

    public static class DiyCarGiftEntity implements BaseEntity {
        public String makeId;
        public GiftInfo giftInfo;
        public List<DiyCarPartEntity> partsList;
    }

    public static class GiftInfo implements BaseEntity {
        public long giftId;
        public String giftName;
        public String giftIcon;
        public long giftPrice;
    }
}
