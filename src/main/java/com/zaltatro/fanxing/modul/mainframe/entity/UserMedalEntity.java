package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A medal of a user, as the medal list answers it; medal 1 marks a short-video master.
 */
public class UserMedalEntity implements BaseEntity {
    public long medalId;
}
