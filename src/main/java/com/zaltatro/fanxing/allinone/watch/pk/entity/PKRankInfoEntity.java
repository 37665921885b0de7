package com.zaltatro.fanxing.allinone.watch.pk.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A user's PK rank (segment): whether it shows, its name and icon, and the stars held in it.
 */
public class PKRankInfoEntity implements BaseEntity {

    public int show;
    public String levelName;
    public String levelIcon;
    public int curStars;

    public boolean isShow() {
        return show == 1;
    }

    public String getRankDesc() {
        return levelName == null ? "" : levelName;
    }
}
