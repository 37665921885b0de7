/*
 * One star's chorus score, keyed by that star's kugouId, with the star count in score.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 合唱PK里一位主播的得分（Gson 解析）：score 为 1 或 2 颗星。
 */
public class PkChorusScoreEntity implements BaseEntity {
    public long kugouId;
    public int score;
}
