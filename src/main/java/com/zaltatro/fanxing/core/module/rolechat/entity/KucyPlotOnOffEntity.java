package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 剧情上、下线请求
 */
public class KucyPlotOnOffEntity implements BaseEntity {

}
