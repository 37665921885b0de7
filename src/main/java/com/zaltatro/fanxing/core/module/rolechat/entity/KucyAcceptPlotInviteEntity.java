package com.zaltatro.fanxing.core.module.rolechat.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 接受剧情邀请
 */
public class KucyAcceptPlotInviteEntity implements BaseEntity {

}
