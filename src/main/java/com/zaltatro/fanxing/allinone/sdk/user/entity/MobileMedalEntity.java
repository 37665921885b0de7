package com.zaltatro.fanxing.allinone.sdk.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * The medal service's answer: code 0 on success, and the user's medals under data.
 */
public class MobileMedalEntity implements BaseEntity {

    public int code;
    public List<MedalEntity> data;
}
