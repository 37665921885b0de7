package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 编辑剧情请求
 */
public class KucyEditPlotEntity implements BaseEntity {

}
