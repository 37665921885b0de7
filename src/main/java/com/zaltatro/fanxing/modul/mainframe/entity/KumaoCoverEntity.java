package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** One cover picture of a Kumao star (imgType 10: the last checked cover). */
public class KumaoCoverEntity implements BaseEntity {
    public String url;
    public int imgType;
}
