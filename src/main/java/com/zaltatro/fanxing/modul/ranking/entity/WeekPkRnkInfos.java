/*
 * Groups PkRankInfo entries into a last-week list and a current-week list, the same shape as
 * WeekPkFanRankInfos.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/***
 * 周榜pk榜实体模型
 */
public class WeekPkRnkInfos implements BaseEntity {


    public List<PkRankInfo> lastWeek; //上周周榜
    public List<PkRankInfo> currentWeek; //本周周榜
}
