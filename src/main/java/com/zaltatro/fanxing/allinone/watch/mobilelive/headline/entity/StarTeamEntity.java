/*
 * Adds to HeadlineEntity the renewal flag, the team level's name and icon, the month and the coins
 * paid.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

/**
 * 开通或续费星际战队上头条
 */
public class StarTeamEntity extends HeadlineEntity {
    public boolean renewals;
    public String starTeamLevelName;
    public String starTeamLevelIcon;
    public int month;
    /** 实付的星币 */
    public int actualCoin;
}
