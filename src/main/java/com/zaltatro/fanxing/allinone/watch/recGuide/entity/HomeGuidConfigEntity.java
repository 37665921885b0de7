package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 首页引导的配置：x3 周期内最多展示 x4 次，x5 触发等待（秒），x6 触发所需的可见房间数，
 * x7 / x8 关注引导的最近关注数与关注总数上限
 */
public class HomeGuidConfigEntity implements BaseEntity {
    public int x3;
    public int x4;
    public int x5;
    public int x6;
    public int x7;
    public int x8;
}
