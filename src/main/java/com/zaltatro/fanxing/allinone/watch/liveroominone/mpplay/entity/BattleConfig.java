/*
 * Holds battle gift settings as public fields; giftInfo and its two strings start non-null, so a
 * fresh instance reads without null checks.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class BattleConfig implements BaseEntity {
    public GiftInfo giftInfo = new GiftInfo();

    public static class GiftInfo implements BaseEntity {
        public int giftId;
        public int exchangeCoin;
        public String giftName = "";
        public String giftPic = "";
        public int giftPrice;
    }
}
