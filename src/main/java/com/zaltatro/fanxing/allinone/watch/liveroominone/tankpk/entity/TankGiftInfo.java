package com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The tank PK's gift list (/tank/pk/giftList): the gifts that may be sent for the PK.
 */
public class TankGiftInfo implements BaseEntity {
    public List<TankGiftItem> list;

    public static class TankGiftItem implements BaseEntity {
        public int id;
        public String name = "";
        public String image = "";
        public String imageTrans = "";
        public String mobileImage = "";
        public long price;
        public String desc = "";
        /** The PK's whole stock of the gift. */
        public int totalStock;
        /** What is left of it for the user (the stock request or its push); -1 until one is known. */
        public int remainNum = -1;
        /** The gift picked in the panel's grid. */
        public boolean isSelect;
    }
}
