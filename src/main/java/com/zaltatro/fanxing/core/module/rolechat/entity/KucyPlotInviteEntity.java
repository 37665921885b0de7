package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 主动邀请用户进入剧情
 */
public class KucyPlotInviteEntity implements BaseEntity {

}
