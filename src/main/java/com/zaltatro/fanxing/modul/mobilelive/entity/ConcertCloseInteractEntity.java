package com.zaltatro.fanxing.modul.mobilelive.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The interactions that a concert closes: their ids, comma separated (Gson).
 */
public class ConcertCloseInteractEntity implements BaseEntity {
    public String closeEnums = "";
}
