/*
 * Rank entry extending RankInfo with an integer star level and a heat value.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;

public class AbsStarInfo extends RankInfo {
    public int starLevel;//": "星级",
    public int hot;//": "热度"
}
