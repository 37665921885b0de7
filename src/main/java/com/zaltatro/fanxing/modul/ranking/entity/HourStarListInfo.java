/*
 * Carries two lists of HourStarInfo entries, lastHour and thisHour, each of which may be null when
 * absent.
 */
package com.zaltatro.fanxing.modul.ranking.entity;

import com.zaltatro.fanxing.allinone.watch.ranking.entity.RankInfo;

import java.util.List;

public class HourStarListInfo extends RankInfo {
    public List<HourStarInfo> lastHour;
    public List<HourStarInfo> thisHour;
}
