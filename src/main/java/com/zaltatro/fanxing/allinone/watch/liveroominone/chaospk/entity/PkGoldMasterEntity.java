/*
 * votes is a long, so large totals fit, and logo has no default and may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 乱斗PK贡献榜的一位粉丝（Gson 解析）：头像与贡献的票数。
 */
public class PkGoldMasterEntity implements BaseEntity {
    public String logo;
    public long votes;
}
