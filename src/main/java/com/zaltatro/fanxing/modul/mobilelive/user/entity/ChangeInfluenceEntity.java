package com.zaltatro.fanxing.modul.mobilelive.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * Influence change result; msg and logoTpl default to empty strings rather than null.
 */
public class ChangeInfluenceEntity implements BaseEntity {
    public int stat;
    public String msg = "";
    public String logoTpl = "";
}
