package com.zaltatro.fanxing.allinone.watch.beanFan.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The user's bean fan membership that ends soonest, shown on the home page: the star (nickname,
 * logo, kugou id, room) and when it ends.
 */
public class BeanFanExpireInHomePageEntity implements BaseEntity {
    public long fromKugouId;
    public long toKugouId;
    public int roomId;
    public String starNickName = "";
    public String starUserLogo = "";
    /** When the membership ends (s or ms). */
    public long endTime;
}
