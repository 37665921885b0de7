package com.zaltatro.fanxing.modul.livehall.entity;

/**
 * Where a row of the follow tab's list points: the index into the followed anchors, or, when
 * isRecommandData, into the recommended ones below them.
 */
public class FollowTabDataConfig {
    public int postion;
    public boolean isRecommandData;
}
