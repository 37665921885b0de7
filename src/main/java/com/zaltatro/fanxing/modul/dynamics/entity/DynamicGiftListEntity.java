/*
 * Data holder pairing the current user's gift text and avatar with a list of users. Each user has
 * a name, avatar, kugouId, status, text, a show flag and a gift list. Each gift in that list
 * carries a count and an image.
 */
package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class DynamicGiftListEntity implements BaseEntity {
    public String myGift = "";
    public String myUserLogo = "";

    public List<UserGiftEntity> list = new ArrayList<>();

    public static class UserGiftEntity implements BaseEntity {
        public String userName = "";
        public String userLogo = "";
        public long kugouId;
        public int mysticStatus;
        public String content = "";
        public boolean isGiftShow = false;
        public List<GiftEntity> gifts = new ArrayList<>();
    }

    public static class GiftEntity implements BaseEntity {
        /**
         * The gift count is kept as a String, not a number.
         */
        public String giftNum = "";
        public String giftMobileImage = "";
    }
}
