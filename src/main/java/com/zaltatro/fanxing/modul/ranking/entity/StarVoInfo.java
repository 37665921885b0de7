/*
 * Rank entry adding an icon string, a long cost value and an int rank position; HourStarInfo
 * builds on it.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;

public class StarVoInfo extends RankInfo {
    public String starIcon;//": "头像",
    public long cost;//": "价值",
    public int rank;//": 排名
}
