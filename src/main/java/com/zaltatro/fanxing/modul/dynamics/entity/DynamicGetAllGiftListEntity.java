/*
 * Data holder for a list of gifts, each with an id, a price, a name and a mobile image. The list
 * and the strings start empty rather than null.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DynamicGetAllGiftListEntity implements BaseEntity {
    public List<GiftEntity> gifts = new ArrayList<>();

    public class GiftEntity implements BaseEntity {
        public int giftId;
        public int giftPrice;
        public String giftName = "";
        public String giftMobileImage = "";
    }
}
