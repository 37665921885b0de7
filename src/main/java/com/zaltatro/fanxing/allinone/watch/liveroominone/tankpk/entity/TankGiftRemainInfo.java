package com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * What is left of one tank PK gift (/tank/pk/giftBalance); two are equal when they are of the same gift.
 */
public class TankGiftRemainInfo implements BaseEntity {
    public int giftId;
    public int remainNum;

    public TankGiftRemainInfo() {
    }

    public TankGiftRemainInfo(int giftId) {
        this.giftId = giftId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TankGiftRemainInfo && ((TankGiftRemainInfo) o).giftId == giftId;
    }

    @Override
    public int hashCode() {
        return giftId;
    }
}
