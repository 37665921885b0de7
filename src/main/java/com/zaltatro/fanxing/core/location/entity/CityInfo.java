/*
 * Entity holding one city code field, defaulting to an empty string.
 */
package com.zaltatro.fanxing.core.location.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 一个城市：gaodeCode 为高德的城市编码
 */
public class CityInfo implements BaseEntity {
    public String gaodeCode = "";
}
