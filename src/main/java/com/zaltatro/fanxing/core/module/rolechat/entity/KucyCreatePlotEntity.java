package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 开启剧情
 */
public class KucyCreatePlotEntity implements BaseEntity {

}
