package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A contact of the contact list (ContractAdapter): avatar, name, levels, friend mark, live and
 * online state, sex (0 unknown, 1 male, 2 female) and age.
 */
public class ContractEntity implements BaseEntity {
    public String userLogo = "";
    public String nickName = "";
    public int starLevel;
    public int richLevel;
    public int arliveRichLevel;
    /** 1: a friend (both follow each other) */
    public int isFriend;
    public int liveStatus;
    public int onlineStatus;
    public int sex;
    public int age;
}
