/*
 * Entity holding one area code field, defaulting to an empty string.
 */
package com.zaltatro.fanxing.core.location.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一个省份：areaId 为找同城用的地区码
 */
public class ProvinceInfo implements BaseEntity {
    public String areaId = "";
}
