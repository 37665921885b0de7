/*
 * Rank entry adding an icon string, a long total and an int rank position.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;

public class PraiseVoInfo extends RankInfo {
    public String starIcon;
    public long total;
    public int rank;
}
