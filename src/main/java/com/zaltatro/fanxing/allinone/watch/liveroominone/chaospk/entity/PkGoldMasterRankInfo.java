/*
 * Either list may be null. toString counts a null list as 0 entries and prints only the sizes,
 * never the fans themselves.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 乱斗PK双方的贡献榜前几名（Gson 解析）：master 为发起方，competitor 为对手方。
 */
public class PkGoldMasterRankInfo implements BaseEntity {
    public List<PkGoldMasterEntity> master;
    public List<PkGoldMasterEntity> competitor;

    @Override
    public String toString() {
        return "PkGoldMasterRankInfo{master=" + (master != null ? master.size() : 0)
                + ", competitor=" + (competitor != null ? competitor.size() : 0) + "}";
    }
}
