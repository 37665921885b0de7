package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** The cover pictures of a Kumao star. */
public class KumaoCoverReponse implements BaseEntity {
    public List<KumaoCoverEntity> imgs;
}
