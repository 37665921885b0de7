/*
 * Data holders for the first-recharge award. FirstRechargeAwardConfig wraps the list of prize
 * items, and RechargeUtils.checkFirstRecharge treats a null or empty awardList as nothing to show.
 * The outer class has no fields of its own.
 */
package com.zaltatro.fanxing.core.modul.recharge.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * 首充奖励配置：到账弹窗列出 awardList 中的奖品
 */
public class FirstRechargeConfigEntity implements BaseEntity {

    public static class FirstRechargeAwardConfig implements BaseEntity {
        public List<FirstRechargePrizeItem> awardList;
    }

    /** 一件奖品；awardType 为 "gift" 时 id 是礼物 id */
    public static class FirstRechargePrizeItem implements BaseEntity {
        public long id;
        public String awardType;
        public String name;
        public String pic;
        public String whereDesc;
        public String tips;
    }
}
